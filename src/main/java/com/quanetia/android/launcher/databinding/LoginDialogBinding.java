/*
 * Binds the login_dialog layout: a ConstraintLayout root with a horizontal Guideline, an info text
 * and a keyboard button. inflate creates the tree and delegates to bind, which casts the root for
 * baseLayout and then searches three children by ID, stopping at the first one missing. The
 * holder's final fields refer to the views in that one tree.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Guideline guideLineHorizontal;

  @NonNull
  public final TextView info;

  @NonNull
  public final Button keyboard;

  private LoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull Guideline guideLineHorizontal,
      @NonNull TextView info, @NonNull Button keyboard) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.guideLineHorizontal = guideLineHorizontal;
    this.info = info;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root suitable layout params without attaching it; the explicit
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a wrong root type throws ClassCastException rather
      // than the missing-view NullPointerException.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      // The Guideline has an ID, so it is required like the visible views; if it is absent, the
      // error names guideLineHorizontal.
      id = R.id.guideLineHorizontal;
      Guideline guideLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guideLineHorizontal == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Button keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      return new LoginDialogBinding((ConstraintLayout) rootView, baseLayout, guideLineHorizontal,
          info, keyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
