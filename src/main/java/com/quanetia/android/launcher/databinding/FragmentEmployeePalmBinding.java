/*
 * Binds the fragment_employee_palm layout, exposing its root as fingersPalms together with one
 * guideline and two image views. The inflate methods create the tree and pass its root to bind.
 * bind casts the root first, then finds the three children by id and throws at the first one that
 * is absent, so a returned instance has all fields set.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_palm.xml.
 */
public final class FragmentEmployeePalmBinding implements ViewBinding {
  /**
   * The same object as fingersPalms; bind casts the given root twice and stores it in both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never searched for, since it is the root itself, so a missing-id error can never name it.
   */
  @NonNull
  public final ConstraintLayout fingersPalms;

  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final AppCompatImageView palmLeft;

  @NonNull
  public final AppCompatImageView palmRight;

  private FragmentEmployeePalmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fingersPalms, @NonNull Guideline guidelineHalf,
      @NonNull AppCompatImageView palmLeft, @NonNull AppCompatImageView palmRight) {
    this.rootView = rootView;
    this.fingersPalms = fingersPalms;
    this.guidelineHalf = guidelineHalf;
    this.palmLeft = palmLeft;
    this.palmRight = palmRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeePalmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeePalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; passing attachToParent true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_employee_palm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeePalmBinding bind(@NonNull View rootView) {
    // The cast runs before any id lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when every child is present.
    ConstraintLayout fingersPalms = (ConstraintLayout) rootView;

    int id;
    // A break from any of the three lookups leaves id holding the absent resource: with
    // guidelineHalf and palmLeft present but palmRight absent, id is R.id.palmRight.
    missingId: {
      id = R.id.guidelineHalf;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.palmLeft;
      // The variable's type fixes the lookup's result type, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException.
      AppCompatImageView palmLeft = ViewBindings.findChildViewById(rootView, id);
      if (palmLeft == null) {
        break missingId;
      }

      id = R.id.palmRight;
      AppCompatImageView palmRight = ViewBindings.findChildViewById(rootView, id);
      if (palmRight == null) {
        break missingId;
      }

      return new FragmentEmployeePalmBinding((ConstraintLayout) rootView, fingersPalms, guidelineHalf,
          palmLeft, palmRight);
    }
    // Names the failing id in the exception message, for example a name ending in id/palmRight for
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
