/*
 * Wraps the inflated employee-card layout, holding its LinearLayout root and the two child views
 * the screen uses. Callers either use inflate(), which builds the view tree and passes it to
 * bind(), or give an existing tree to bind() directly. bind() looks up each required child by id
 * and builds the binding only when all of them are found.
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

/**
 * A view binding class for the layout file fragment_employee_card.xml: the card picture and the prompt under it.
 */
public final class FragmentEmployeeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView putCard;

  @NonNull
  public final ImageView registerCard;

  private FragmentEmployeeCardBinding(@NonNull LinearLayout rootView, @NonNull TextView putCard, @NonNull ImageView registerCard) {
    this.rootView = rootView;
    this.putCard = putCard;
    this.registerCard = registerCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: the parent only supplies layout parameters, and the
    // addView below does the attaching when asked. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_employee_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails the break leaves id on the missing
    // view. The code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.putCard;
      TextView putCard = ViewBindings.findChildViewById(rootView, id);
      if (putCard == null) {
        break missingId;
      }

      id = R.id.registerCard;
      ImageView registerCard = ViewBindings.findChildViewById(rootView, id);
      if (registerCard == null) {
        break missingId;
      }

      return new FragmentEmployeeCardBinding((LinearLayout) rootView, putCard, registerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
