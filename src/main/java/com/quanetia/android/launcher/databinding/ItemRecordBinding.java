/*
 * Binds the item_record layout, a LinearLayout row showing an attendance event, a timestamp, an
 * employee's code, name and circular photo, and five ImageView markers for card, face,
 * fingerprint, palm and password grouped in a LinearLayout. An inner FrameLayout completes the
 * row. The inflate overloads inflate the layout detached and then call bind. bind resolves each
 * child by id in declaration order and throws with the resource name of the first one missing.
 * Unlike ItemEmployeeBinding, the identifiers group here is a LinearLayout, view is a FrameLayout,
 * and there is no swipe container or delete label.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;
import com.quanetia.android.launcher.utils.gui.CircleImageView;

public final class ItemRecordBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot. It is separate from every looked-up child because
   * bind finds those by id beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceEvent;

  @NonNull
  public final TextView employeeCode;

  @NonNull
  public final TextView employeeName;

  @NonNull
  public final CircleImageView employeePhoto;

  @NonNull
  public final ImageView hasCard;

  @NonNull
  public final ImageView hasFace;

  @NonNull
  public final ImageView hasFingerprint;

  @NonNull
  public final ImageView hasPalm;

  @NonNull
  public final ImageView hasPassword;

  /**
   * This is a LinearLayout in this layout. ItemEmployeeBinding binds the same id as a
   * ConstraintLayout, so the two layouts must keep these types.
   */
  @NonNull
  public final LinearLayout identifiers;

  @NonNull
  public final TextView timestamp;

  /**
   * The inner FrameLayout with id view. Its type differs from the ConstraintLayout bound under the
   * same id in the employee and attendance items.
   */
  @NonNull
  public final FrameLayout view;

  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView attendanceEvent,
      @NonNull TextView employeeCode, @NonNull TextView employeeName,
      @NonNull CircleImageView employeePhoto, @NonNull ImageView hasCard,
      @NonNull ImageView hasFace, @NonNull ImageView hasFingerprint, @NonNull ImageView hasPalm,
      @NonNull ImageView hasPassword, @NonNull LinearLayout identifiers,
      @NonNull TextView timestamp, @NonNull FrameLayout view) {
    this.rootView = rootView;
    this.attendanceEvent = attendanceEvent;
    this.employeeCode = employeeCode;
    this.employeeName = employeeName;
    this.employeePhoto = employeePhoto;
    this.hasCard = hasCard;
    this.hasFace = hasFace;
    this.hasFingerprint = hasFingerprint;
    this.hasPalm = hasPalm;
    this.hasPassword = hasPassword;
    this.identifiers = identifiers;
    this.timestamp = timestamp;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that parent only gives layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.attendance_event;
      TextView attendanceEvent = ViewBindings.findChildViewById(rootView, id);
      if (attendanceEvent == null) {
        break missingId;
      }

      id = R.id.employee_code;
      TextView employeeCode = ViewBindings.findChildViewById(rootView, id);
      if (employeeCode == null) {
        break missingId;
      }

      id = R.id.employee_name;
      TextView employeeName = ViewBindings.findChildViewById(rootView, id);
      if (employeeName == null) {
        break missingId;
      }

      id = R.id.employee_photo;
      // The generic lookup is cast by this assignment, so a view with this id that is not a
      // CircleImageView throws ClassCastException.
      CircleImageView employeePhoto = ViewBindings.findChildViewById(rootView, id);
      if (employeePhoto == null) {
        break missingId;
      }

      id = R.id.has_card;
      ImageView hasCard = ViewBindings.findChildViewById(rootView, id);
      if (hasCard == null) {
        break missingId;
      }

      id = R.id.has_face;
      ImageView hasFace = ViewBindings.findChildViewById(rootView, id);
      if (hasFace == null) {
        break missingId;
      }

      id = R.id.has_fingerprint;
      ImageView hasFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (hasFingerprint == null) {
        break missingId;
      }

      id = R.id.has_palm;
      ImageView hasPalm = ViewBindings.findChildViewById(rootView, id);
      if (hasPalm == null) {
        break missingId;
      }

      id = R.id.has_password;
      ImageView hasPassword = ViewBindings.findChildViewById(rootView, id);
      if (hasPassword == null) {
        break missingId;
      }

      id = R.id.identifiers;
      // The declared type decides the cast. If this id held a ConstraintLayout in item_record,
      // this line would throw ClassCastException.
      LinearLayout identifiers = ViewBindings.findChildViewById(rootView, id);
      if (identifiers == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.view;
      FrameLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups found their views. The root is cast to
      // LinearLayout, which the layout's top element must be.
      return new ItemRecordBinding((LinearLayout) rootView, attendanceEvent, employeeCode,
          employeeName, employeePhoto, hasCard, hasFace, hasFingerprint, hasPalm, hasPassword,
          identifiers, timestamp, view);
    }
    // id was last set to the lookup that failed. For example, a missing timestamp gives a message
    // ending in R.id.timestamp's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
