/*
 * Binds the menu_tarecords_layout: a LinearLayout root containing an AppCompat SearchView. inflate
 * creates the tree and passes it to bind, which requires edit_text_filter among the root's
 * children and returns a holder with final references to the root and the search view.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class MenuTarecordsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView editTextFilter;

  private MenuTarecordsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView editTextFilter) {
    this.rootView = rootView;
    this.editTextFilter = editTextFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTarecordsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTarecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens next and requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.menu_tarecords_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTarecordsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_filter;
      SearchView editTextFilter = ViewBindings.findChildViewById(rootView, id);
      if (editTextFilter == null) {
        break missingId;
      }

      // The root is cast only after the search view is found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new MenuTarecordsLayoutBinding((LinearLayout) rootView, editTextFilter);
    }
    // Reached only when edit_text_filter is absent, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
