/*
 * Binds the item_new_role layout, a LinearLayout root with one required ImageView, image_add_role.
 * The inflate overloads inflate the layout detached, optionally add it to the given parent, and
 * then call bind. bind looks the image up and either builds the holder or throws, naming the
 * missing id.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ItemNewRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAddRole;

  private ItemNewRoleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAddRole) {
    this.rootView = rootView;
    this.imageAddRole = imageAddRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens in a separate step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewRoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. With a
    // single lookup, the only id that can reach that path is image_add_role.
    missingId: {
      id = R.id.image_add_role;
      ImageView imageAddRole = ViewBindings.findChildViewById(rootView, id);
      if (imageAddRole == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, otherwise ClassCastException
      // is thrown.
      return new ItemNewRoleBinding((LinearLayout) rootView, imageAddRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
