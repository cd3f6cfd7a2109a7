/*
 * Binds the new_deparment_view layout, which consists of one EditText with no children. inflate
 * builds it and bind wraps it, so rootView and deparmentName refer to the same view, and its text
 * can be read through either field.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanetia.android.launcher.R;

public final class NewDeparmentViewBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText deparmentName;

  private NewDeparmentViewBinding(@NonNull EditText rootView, @NonNull EditText deparmentName) {
    this.rootView = rootView;
    this.deparmentName = deparmentName;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDeparmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDeparmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_deparment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDeparmentViewBinding bind(@NonNull View rootView) {
    // The check is explicit because the annotation is not enforced; a null root fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EditText deparmentName = (EditText) rootView;

    return new NewDeparmentViewBinding((EditText) rootView, deparmentName);
  }
}
