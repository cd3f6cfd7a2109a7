/*
 * Binds the item_permission layout, a LinearLayout row holding a CheckBox and a TextView for the
 * permission name. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the two children by id and reuses the root itself as permissionLayout.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * This is the same object as the private rootView, exposed under its own name because bind
   * assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView permissionName;

  private ItemPermissionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout permissionLayout, @NonNull TextView permissionName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.permissionLayout = permissionLayout;
    this.permissionName = permissionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root needs no lookup because it is the permission layout. This cast runs between the
      // two lookups, so a wrong root type fails here before permission_name is checked.
      LinearLayout permissionLayout = (LinearLayout) rootView;

      id = R.id.permission_name;
      TextView permissionName = ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      return new ItemPermissionBinding((LinearLayout) rootView, checkBox, permissionLayout,
          permissionName);
    }
    // id is either check_box or permission_name, whichever lookup returned null. Its full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
