/*
 * Binds the fragment_employees layout: a RecyclerView for entries, a no-data text, a progress bar
 * and the root exposed as loadingLayout. The inflate methods inflate the layout and pass the root
 * to bind. bind searches for three children by id in a fixed order and throws at the first absent
 * one, so a returned instance has no null fields.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employees.xml.
 */
public final class FragmentEmployeesBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object bind stores in loadingLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView employeeList;

  /**
   * The root itself, not a searched child, so no missing-id error can name it.
   */
  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView nodataTextView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentEmployeesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView employeeList, @NonNull ConstraintLayout loadingLayout,
      @NonNull TextView nodataTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.employeeList = employeeList;
    this.loadingLayout = loadingLayout;
    this.nodataTextView = nodataTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater build layout parameters; the add happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_employees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeesBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup ends this labeled block early, leaving id set to the resource that
    // was not found.
    missingId: {
      id = R.id.employeeList;
      RecyclerView employeeList = ViewBindings.findChildViewById(rootView, id);
      if (employeeList == null) {
        break missingId;
      }

      // Cast after employeeList is found; a root that is not a ConstraintLayout throws
      // ClassCastException here, before nodataTextView and progressBar are searched for.
      ConstraintLayout loadingLayout = (ConstraintLayout) rootView;

      id = R.id.nodataTextView;
      TextView nodataTextView = ViewBindings.findChildViewById(rootView, id);
      if (nodataTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three searched views exist; the second cast yields the same object
      // as loadingLayout.
      return new FragmentEmployeesBinding((ConstraintLayout) rootView, employeeList, loadingLayout,
          nodataTextView, progressBar);
    }
    // With employeeList present and progressBar absent, id is R.id.progressBar, and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
