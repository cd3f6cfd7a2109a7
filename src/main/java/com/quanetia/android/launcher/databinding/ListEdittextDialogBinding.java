/*
 * Binds the list_edittext_dialog layout: a LinearLayout root holding a title text, a ListView and
 * an EditText. inflate creates the tree and passes it to bind, which requires all three children
 * by ID and throws for the first one missing. A successful bind returns a holder whose final
 * fields point directly at those views.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ListEdittextDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customText;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView titleDialog;

  private ListEdittextDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText customText,
      @NonNull ListView listview, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.customText = customText;
    this.listview = listview;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attachment follows explicitly, so a
    // null parent combined with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.list_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEdittextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order customText, listview, titleDialog decides which view gets reported when
      // several are absent.
      id = R.id.customText;
      EditText customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ListEdittextDialogBinding((LinearLayout) rootView, customText, listview,
          titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
