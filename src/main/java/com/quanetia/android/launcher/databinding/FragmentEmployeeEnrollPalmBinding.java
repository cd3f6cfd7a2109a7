/*
 * Binds the palm-enrolment layout: a ConstraintLayout root that also serves as palmContainer, a
 * FrameLayout for the camera preview and an enrolment progress bar. bind() takes palmContainer
 * from the root itself, then finds the preview container and the progress bar by id. It returns
 * the binding when both exist and otherwise throws with the missing id's name.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_enroll_palm.xml. palmContainer is the root itself.
 */
public final class FragmentEmployeeEnrollPalmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraPreviewContainer;

  /**
   * Refers to the same object as rootView, so anything done through either field acts on the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout palmContainer;

  @NonNull
  public final ProgressBar pbEnrollProgress;

  private FragmentEmployeeEnrollPalmBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cameraPreviewContainer, @NonNull ConstraintLayout palmContainer, @NonNull ProgressBar pbEnrollProgress) {
    this.rootView = rootView;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.palmContainer = palmContainer;
    this.pbEnrollProgress = pbEnrollProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeEnrollPalmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeEnrollPalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_employee_enroll_palm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeEnrollPalmBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with a
    // ClassCastException even when both children exist. The palmContainer id is never searched for
    // among the children, because that view is the root.
    ConstraintLayout palmContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.cameraPreviewContainer;
      FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainer == null) {
        break missingId;
      }

      id = R.id.pbEnrollProgress;
      ProgressBar pbEnrollProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbEnrollProgress == null) {
        break missingId;
      }

      return new FragmentEmployeeEnrollPalmBinding((ConstraintLayout) rootView, cameraPreviewContainer, palmContainer, pbEnrollProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
