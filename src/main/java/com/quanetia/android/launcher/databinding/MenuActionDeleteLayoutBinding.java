/*
 * Binds the menu_action_delete_layout: a LinearLayout root holding an image. inflate builds the
 * tree and hands it to bind, which requires image_delete_card among the root's children and
 * exposes the root both as rootView and as layoutMenuActionDelete.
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

public final class MenuActionDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDeleteCard;

  @NonNull
  public final LinearLayout layoutMenuActionDelete;

  private MenuActionDeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageDeleteCard, @NonNull LinearLayout layoutMenuActionDelete) {
    this.rootView = rootView;
    this.imageDeleteCard = imageDeleteCard;
    this.layoutMenuActionDelete = layoutMenuActionDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_action_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionDeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is looked up, so the missingId path can report only image_delete_card.
      id = R.id.image_delete_card;
      ImageView imageDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteCard == null) {
        break missingId;
      }

      // The root doubles as layoutMenuActionDelete; the cast runs only after the image lookup
      // succeeds.
      LinearLayout layoutMenuActionDelete = (LinearLayout) rootView;

      return new MenuActionDeleteLayoutBinding((LinearLayout) rootView, imageDeleteCard,
          layoutMenuActionDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
