/*
 * Binds the item_employee layout. Its SwipeRevealLayout root holds the employee's code, name,
 * role, a circular photo, five ImageView markers for card, face, fingerprint, palm and password, a
 * ConstraintLayout grouping those markers, a delete label and an inner content ConstraintLayout.
 * The inflate overloads inflate the layout detached, optionally add it to a parent, and then call
 * bind. bind resolves the children by id in declaration order, stops at the first missing one and
 * throws with that id's resource name. The holder is built only after every lookup succeeds.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;
import com.quanetia.android.launcher.utils.gui.CircleImageView;
import com.quanetia.android.launcher.utils.gui.SwipeRevealLayout;

public final class ItemEmployeeBinding implements ViewBinding {
  /**
   * The swipe container at the top of the layout, returned by getRoot. bind casts the root to
   * SwipeRevealLayout, so the layout must have that type at its top.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView employeeCode;

  @NonNull
  public final TextView employeeName;

  @NonNull
  public final CircleImageView employeePhoto;

  @NonNull
  public final TextView employeeRole;

  /**
   * hasCard through hasPassword are five separate views. The binding only exposes them and sets no
   * image or visibility on them.
   */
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

  @NonNull
  public final ConstraintLayout identifiers;

  /**
   * This refers to the same object as rootView, because bind takes it from the root by a cast
   * rather than by an id lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final ConstraintLayout view;

  private ItemEmployeeBinding(@NonNull SwipeRevealLayout rootView, @NonNull TextView delete,
      @NonNull TextView employeeCode, @NonNull TextView employeeName,
      @NonNull CircleImageView employeePhoto, @NonNull TextView employeeRole,
      @NonNull ImageView hasCard, @NonNull ImageView hasFace, @NonNull ImageView hasFingerprint,
      @NonNull ImageView hasPalm, @NonNull ImageView hasPassword,
      @NonNull ConstraintLayout identifiers, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.delete = delete;
    this.employeeCode = employeeCode;
    this.employeeName = employeeName;
    this.employeePhoto = employeePhoto;
    this.employeeRole = employeeRole;
    this.hasCard = hasCard;
    this.hasFace = hasFace;
    this.hasFingerprint = hasFingerprint;
    this.hasPalm = hasPalm;
    this.hasPassword = hasPassword;
    this.identifiers = identifiers;
    this.swipeLayout = swipeLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that parent only supplies layout parameters. It is
    // attached afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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
      // findChildViewById is generic, so the assignment decides the type. A view with this id that
      // is not a CircleImageView throws ClassCastException.
      CircleImageView employeePhoto = ViewBindings.findChildViewById(rootView, id);
      if (employeePhoto == null) {
        break missingId;
      }

      id = R.id.employee_role;
      TextView employeeRole = ViewBindings.findChildViewById(rootView, id);
      if (employeeRole == null) {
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
      ConstraintLayout identifiers = ViewBindings.findChildViewById(rootView, id);
      if (identifiers == null) {
        break missingId;
      }

      // The root is reused as swipeLayout, so no id is tried here. A wrong root type throws
      // ClassCastException before the last lookup runs.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.view;
      ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemEmployeeBinding((SwipeRevealLayout) rootView, delete, employeeCode,
          employeeName, employeePhoto, employeeRole, hasCard, hasFace, hasFingerprint, hasPalm,
          hasPassword, identifiers, swipeLayout, view);
    }
    // id still holds the id whose lookup failed. For example, a layout missing has_palm produces a
    // message naming R.id.has_palm's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
