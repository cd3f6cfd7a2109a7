/*
 * Binds the fragment_employee_palm_jaldelor_enroll layout: a camera preview surface, a progress
 * bar and an info text, with the root exposed as palmContainer. The inflate methods inflate the
 * layout and pass its root to bind. bind searches for the three children by id in a fixed order,
 * takes the root as palmContainer between those searches, and throws at the first missing id.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_palm_jaldelor_enroll.xml.
 */
public final class FragmentEmployeePalmJaldelorEnrollBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind stores in palmContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id camera_preview; this is the only id searched for in this layout whose
   * spelling differs from its field name.
   */
  @NonNull
  public final TextureView cameraPreview;

  /**
   * The root itself rather than a searched child, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout palmContainer;

  @NonNull
  public final ProgressBar pbEnrollProgress;

  @NonNull
  public final TextView tvPalmInfo;

  private FragmentEmployeePalmJaldelorEnrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView cameraPreview, @NonNull ConstraintLayout palmContainer,
      @NonNull ProgressBar pbEnrollProgress, @NonNull TextView tvPalmInfo) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.palmContainer = palmContainer;
    this.pbEnrollProgress = pbEnrollProgress;
    this.tvPalmInfo = tvPalmInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeePalmJaldelorEnrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeePalmJaldelorEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout parameters; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_employee_palm_jaldelor_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeePalmJaldelorEnrollBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below with id still set to the resource that was not
    // found.
    missingId: {
      id = R.id.camera_preview;
      TextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // Cast only after camera_preview has been found, so a missing preview is reported before any
      // check of the root's type, which throws ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout palmContainer = (ConstraintLayout) rootView;

      id = R.id.pbEnrollProgress;
      ProgressBar pbEnrollProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbEnrollProgress == null) {
        break missingId;
      }

      id = R.id.tvPalmInfo;
      TextView tvPalmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPalmInfo == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root is cast once more and is the
      // same object as palmContainer.
      return new FragmentEmployeePalmJaldelorEnrollBinding((ConstraintLayout) rootView, cameraPreview,
          palmContainer, pbEnrollProgress, tvPalmInfo);
    }
    // With camera_preview present and tvPalmInfo absent, id is R.id.tvPalmInfo here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
