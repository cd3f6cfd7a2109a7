/*
 * Binds the fragment_roles layout, a LinearLayout root holding one ListView, so callers get the
 * list as a typed field. inflate creates the tree and passes its root to bind, which either
 * returns a binding or throws when the list is absent.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class FragmentRolesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView roleList;

  private FragmentRolesBinding(@NonNull LinearLayout rootView, @NonNull ListView roleList) {
    this.rootView = rootView;
    this.roleList = roleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root, not parent, comes back. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_roles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRolesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // This is the only required view, so any failure reports roleList's ID.
      id = R.id.roleList;
      ListView roleList = ViewBindings.findChildViewById(rootView, id);
      if (roleList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentRolesBinding((LinearLayout) rootView, roleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
