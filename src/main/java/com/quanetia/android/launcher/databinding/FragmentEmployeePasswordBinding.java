/*
 * Binds the fragment_employee_password layout, whose root is a LinearLayout, and exposes a save
 * button, two text entry fields and their two labels. The inflate methods inflate the layout and
 * then call bind on its root. bind looks up each of the five children by id and throws at the
 * first one missing, so every field of a returned instance refers to a view. Its root is a
 * LinearLayout, unlike the ConstraintLayout roots of the other bindings here.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_password.xml.
 */
public final class FragmentEmployeePasswordBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so code that reads the root through the ViewBinding
   * interface gets a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final TextView confirmPasswordText;

  @NonNull
  public final TextView passwordText;

  /**
   * Filled from R.id.paswordEt, whose spelling matches this field; the confirmation field comes
   * from R.id.confirmPasswordEt.
   */
  @NonNull
  public final EditText paswordEt;

  private FragmentEmployeePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSave, @NonNull EditText confirmPasswordEt,
      @NonNull TextView confirmPasswordText, @NonNull TextView passwordText,
      @NonNull EditText paswordEt) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.confirmPasswordEt = confirmPasswordEt;
    this.confirmPasswordText = confirmPasswordText;
    this.passwordText = passwordText;
    this.paswordEt = paswordEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters during inflation; the view is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_employee_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out of this labeled block, and the lines after it report whatever id
    // was last assigned.
    missingId: {
      id = R.id.buttonSave;
      // The lookup's result type comes from this variable, so a view with this id that is not a
      // Button throws ClassCastException instead of breaking out.
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEt;
      EditText confirmPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEt == null) {
        break missingId;
      }

      id = R.id.confirmPasswordText;
      TextView confirmPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordText == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.paswordEt;
      EditText paswordEt = ViewBindings.findChildViewById(rootView, id);
      if (paswordEt == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout, because nothing checks the root's type earlier.
      return new FragmentEmployeePasswordBinding((LinearLayout) rootView, buttonSave,
          confirmPasswordEt, confirmPasswordText, passwordText, paswordEt);
    }
    // Resolves the failing id to its resource name; if confirmPasswordText were the first absent
    // view, the message would end with a name ending in id/confirmPasswordText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
