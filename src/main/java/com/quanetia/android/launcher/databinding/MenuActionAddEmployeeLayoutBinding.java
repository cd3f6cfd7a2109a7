/*
 * Binds the menu_action_add_employee_layout: a LinearLayout root with a search field and an image.
 * inflate builds the tree and passes it to bind, which requires edit_text_filter and
 * image_add_user among the root's children and then builds the holder. layoutMenuAddUser and
 * rootView end up as the same root view.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class MenuActionAddEmployeeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx.appcompat SearchView, so the view with this ID in the layout must be
   * that class for the assignment to succeed.
   */
  @NonNull
  public final SearchView editTextFilter;

  @NonNull
  public final ImageView imageAddUser;

  @NonNull
  public final LinearLayout layoutMenuAddUser;

  private MenuActionAddEmployeeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView editTextFilter, @NonNull ImageView imageAddUser,
      @NonNull LinearLayout layoutMenuAddUser) {
    this.rootView = rootView;
    this.editTextFilter = editTextFilter;
    this.imageAddUser = imageAddUser;
    this.layoutMenuAddUser = layoutMenuAddUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionAddEmployeeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionAddEmployeeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done by addView below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.menu_action_add_employee_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionAddEmployeeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_filter;
      SearchView editTextFilter = ViewBindings.findChildViewById(rootView, id);
      if (editTextFilter == null) {
        break missingId;
      }

      id = R.id.image_add_user;
      ImageView imageAddUser = ViewBindings.findChildViewById(rootView, id);
      if (imageAddUser == null) {
        break missingId;
      }

      // The root is taken only after both lookups succeed, so a missing child is reported before
      // any ClassCastException from a wrong root type.
      LinearLayout layoutMenuAddUser = (LinearLayout) rootView;

      return new MenuActionAddEmployeeLayoutBinding((LinearLayout) rootView, editTextFilter,
          imageAddUser, layoutMenuAddUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
