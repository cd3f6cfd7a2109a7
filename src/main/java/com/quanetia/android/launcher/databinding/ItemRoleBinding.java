/*
 * Binds the item_role layout, a ConstraintLayout row with a TextView for the role name and an
 * android.widget.Switch. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and then call bind. bind looks up the two children by id and throws, naming the first
 * one not found.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ItemRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * This is the platform Switch, not the SwitchCompat used in FragmentWifiSettingsBinding. The
   * view with id swithcEnabled must be that class or a subclass of it.
   */
  @NonNull
  public final Switch swithcEnabled;

  private ItemRoleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull Switch swithcEnabled) {
    this.rootView = rootView;
    this.name = name;
    this.swithcEnabled = swithcEnabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. Attaching is a separate step, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The field and the id both use the spelling swithcEnabled, so the layout's id must match it
      // exactly.
      id = R.id.swithcEnabled;
      Switch swithcEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swithcEnabled == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a wrong root type
      // throws ClassCastException here.
      return new ItemRoleBinding((ConstraintLayout) rootView, name, swithcEnabled);
    }
    // id is name or swithcEnabled, whichever lookup returned null. Its resource name is added to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
