/*
 * Binds the employee-detail layout: a ScrollView root holding three text fields, a photo, five
 * credential image buttons and a Save button. inflate() builds the view tree from the layout and
 * hands it to bind(). bind() resolves the ten children by id in a fixed order and builds the
 * binding only if every one is present; otherwise it throws, naming the first absent id. The
 * binding holds only these view references and keeps no other state.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_detail.xml: code, name, role, photo, one image button per credential and Save.
 */
public final class FragmentEmployeeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView buttonCard;

  @NonNull
  public final ImageView buttonFace;

  @NonNull
  public final ImageView buttonFinger;

  @NonNull
  public final ImageView buttonPalm;

  @NonNull
  public final ImageView buttonPassword;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText editTextCode;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final ImageView photoView;

  /**
   * Declared as EditText, like the code and name fields, so bind() needs the layout's textRole
   * view to be an EditText; a view of another type fails the assignment with a ClassCastException.
   */
  @NonNull
  public final EditText textRole;

  private FragmentEmployeeDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView buttonCard, @NonNull ImageView buttonFace, @NonNull ImageView buttonFinger, @NonNull ImageView buttonPalm, @NonNull ImageView buttonPassword, @NonNull Button buttonSave, @NonNull EditText editTextCode, @NonNull EditText editTextName, @NonNull ImageView photoView, @NonNull EditText textRole) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.buttonFace = buttonFace;
    this.buttonFinger = buttonFinger;
    this.buttonPalm = buttonPalm;
    this.buttonPassword = buttonPassword;
    this.buttonSave = buttonSave;
    this.editTextCode = editTextCode;
    this.editTextName = editTextName;
    this.photoView = photoView;
    this.textRole = textRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root gets no layout parameters from a container and is
    // never attached; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater in every case. A true attachToParent is honoured by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_employee_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. On the first null, the
    // labelled break exits with id naming that view, and the later views are not checked. For
    // example, if buttonFace is absent, id is R.id.buttonFace and the message ends with a name of
    // the form package:id/buttonFace.
    missingId: {
      id = R.id.buttonCard;
      ImageView buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.buttonFace;
      ImageView buttonFace = ViewBindings.findChildViewById(rootView, id);
      if (buttonFace == null) {
        break missingId;
      }

      id = R.id.buttonFinger;
      ImageView buttonFinger = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinger == null) {
        break missingId;
      }

      id = R.id.buttonPalm;
      ImageView buttonPalm = ViewBindings.findChildViewById(rootView, id);
      if (buttonPalm == null) {
        break missingId;
      }

      id = R.id.buttonPassword;
      ImageView buttonPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonPassword == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editTextCode;
      EditText editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.textRole;
      EditText textRole = ViewBindings.findChildViewById(rootView, id);
      if (textRole == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type therefore fails
      // here with a ClassCastException rather than with the missing-view exception.
      return new FragmentEmployeeDetailBinding((ScrollView) rootView, buttonCard, buttonFace, buttonFinger, buttonPalm, buttonPassword, buttonSave, editTextCode, editTextName, photoView, textRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
