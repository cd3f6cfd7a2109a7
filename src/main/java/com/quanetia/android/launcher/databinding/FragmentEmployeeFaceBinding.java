/*
 * Wraps the inflated fragment_employee_face layout so callers reach its camera frame and four text
 * views through typed fields instead of repeated lookups. Both inflate methods build the view tree
 * and pass its root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * resolves each child by id in a fixed order and throws at the first id it cannot find, so a
 * returned instance never holds a null field.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_face.xml.
 */
public final class FragmentEmployeeFaceBinding implements ViewBinding {
  /**
   * Top of the layout and the value getRoot returns; bind gets it by casting the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout tvCamera;

  @NonNull
  public final TextView tvIdentifyMessageResult;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLiveness;

  @NonNull
  public final TextView tvLivenessResult;

  private FragmentEmployeeFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout tvCamera, @NonNull TextView tvIdentifyMessageResult,
      @NonNull TextView tvLabel, @NonNull TextView tvLiveness,
      @NonNull TextView tvLivenessResult) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
    this.tvIdentifyMessageResult = tvIdentifyMessageResult;
    this.tvLabel = tvLabel;
    this.tvLiveness = tvLiveness;
    this.tvLivenessResult = tvLivenessResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout parameters for the root;
   * adding the view happens separately, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentEmployeeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_employee_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeFaceBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the lines after it, where id still
    // holds the resource that was being searched for.
    missingId: {
      id = R.id.tvCamera;
      // The return type of findChildViewById is inferred from this variable, so a view with this
      // id that is not a FrameLayout throws ClassCastException instead of yielding null.
      FrameLayout tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvIdentifyMessageResult;
      TextView tvIdentifyMessageResult = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyMessageResult == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLiveness;
      TextView tvLiveness = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveness == null) {
        break missingId;
      }

      id = R.id.tvLivenessResult;
      TextView tvLivenessResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessResult == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentEmployeeFaceBinding((ConstraintLayout) rootView, tvCamera,
          tvIdentifyMessageResult, tvLabel, tvLiveness, tvLivenessResult);
    }
    // Turns the failing id into its resource name; with tvLabel absent the message ends in
    // id/tvLabel, because the earlier lookups succeeded and id was last set to R.id.tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
