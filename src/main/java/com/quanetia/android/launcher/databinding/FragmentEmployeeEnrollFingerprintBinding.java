/*
 * Binds the fingerprint-enrolment layout, a LinearLayout holding three ImageViews. bind() finds
 * finger1, finger2 and finger3 by id in that order. It either returns a binding holding them with
 * the root, or throws naming the first one missing. inflate() only builds the tree and delegates
 * to bind().
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_enroll_fingerprint.xml: one image per capture of the finger.
 */
public final class FragmentEmployeeEnrollFingerprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView finger1;

  @NonNull
  public final ImageView finger2;

  @NonNull
  public final ImageView finger3;

  private FragmentEmployeeEnrollFingerprintBinding(@NonNull LinearLayout rootView, @NonNull ImageView finger1, @NonNull ImageView finger2, @NonNull ImageView finger3) {
    this.rootView = rootView;
    this.finger1 = finger1;
    this.finger2 = finger2;
    this.finger3 = finger3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is done by addView below when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_employee_enroll_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeEnrollFingerprintBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the break leaves id on the view that was not found. For
    // example, a layout lacking finger3 passes the first two checks and reports R.id.finger3's
    // resource name.
    missingId: {
      id = R.id.finger1;
      ImageView finger1 = ViewBindings.findChildViewById(rootView, id);
      if (finger1 == null) {
        break missingId;
      }

      id = R.id.finger2;
      ImageView finger2 = ViewBindings.findChildViewById(rootView, id);
      if (finger2 == null) {
        break missingId;
      }

      id = R.id.finger3;
      ImageView finger3 = ViewBindings.findChildViewById(rootView, id);
      if (finger3 == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of a different type throws a
      // ClassCastException here.
      return new FragmentEmployeeEnrollFingerprintBinding((LinearLayout) rootView, finger1, finger2, finger3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
