/*
 * Binds the keyboard_dialog layout: a LinearLayout root containing two buttons, two edit texts and
 * two nested LinearLayouts. inflate produces the tree and defers to bind, which checks six
 * children by ID in a fixed order and throws with the resource name of the first one that is
 * absent. The root is exposed twice, as rootView through getRoot and as baseLayout.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class KeyboardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not through a lookup.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout layoutEditTexts;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText pin;

  private KeyboardDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull Button cancel, @NonNull LinearLayout layoutEditTexts, @NonNull Button ok,
      @NonNull EditText password, @NonNull LinearLayout passwordLayout, @NonNull EditText pin) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.cancel = cancel;
    this.layoutEditTexts = layoutEditTexts;
    this.ok = ok;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.pin = pin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.keyboard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast because findChildViewById searches only the root's children and
      // would never match the root itself.
      LinearLayout baseLayout = (LinearLayout) rootView;

      // Lookups run in the order cancel, layout_edit_texts, ok, password, password_layout, pin; id
      // always holds the view currently being searched, so a break reports that view.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.layout_edit_texts;
      LinearLayout layoutEditTexts = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditTexts == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      return new KeyboardDialogBinding((LinearLayout) rootView, baseLayout, cancel, layoutEditTexts,
          ok, password, passwordLayout, pin);
    }
    // For example, if every view except pin is present, id is R.id.pin and the message carries the
    // resource name of pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
