/*
 * Wraps the punch_dialog layout so callers reach its text fields and image through typed fields
 * instead of repeated findViewById calls. A caller either inflates the layout through an inflate
 * overload, which always ends in bind, or passes an already inflated root straight to bind. bind
 * resolves every view up front, so a binding exists only when all of them were found. Otherwise it
 * throws, naming the first absent ID. The root LinearLayout doubles as baseLayout, so both fields
 * refer to the same view.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class PunchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceEventName;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final TextView employeeCode;

  @NonNull
  public final TextView employeeName;

  @NonNull
  public final ImageView image;

  private PunchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attendanceEventName, @NonNull LinearLayout baseLayout,
      @NonNull TextView employeeCode, @NonNull TextView employeeName, @NonNull ImageView image) {
    this.rootView = rootView;
    this.attendanceEventName = attendanceEventName;
    this.baseLayout = baseLayout;
    this.employeeCode = employeeCode;
    this.employeeName = employeeName;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes can be resolved against it, and
    // attaching is left to the addView below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.punch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break it names exactly the view whose lookup
    // returned null.
    missingId: {
      id = R.id.attendanceEventName;
      TextView attendanceEventName = ViewBindings.findChildViewById(rootView, id);
      if (attendanceEventName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-ID error.
      LinearLayout baseLayout = (LinearLayout) rootView;

      id = R.id.employeeCode;
      TextView employeeCode = ViewBindings.findChildViewById(rootView, id);
      if (employeeCode == null) {
        break missingId;
      }

      id = R.id.employeeName;
      TextView employeeName = ViewBindings.findChildViewById(rootView, id);
      if (employeeName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new PunchDialogBinding((LinearLayout) rootView, attendanceEventName, baseLayout,
          employeeCode, employeeName, image);
    }
    // getResourceName turns the numeric id back into its package:id/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
