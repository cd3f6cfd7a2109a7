/*
 * Gives typed access to the icon and the label inside the item_setting layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * required child by ID and builds the holder, and it can also be called directly on a tree
 * inflated elsewhere. All three fields are final, so the holder keeps the views that existed when
 * bind ran.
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

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSetting;

  @NonNull
  public final TextView nameSetting;

  private ItemSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSetting,
      @NonNull TextView nameSetting) {
    this.rootView = rootView;
    this.iconSetting = iconSetting;
    this.nameSetting = nameSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it; attaching happens
    // in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.icon_setting;
      ImageView iconSetting = ViewBindings.findChildViewById(rootView, id);
      if (iconSetting == null) {
        break missingId;
      }

      id = R.id.name_setting;
      TextView nameSetting = ViewBindings.findChildViewById(rootView, id);
      if (nameSetting == null) {
        break missingId;
      }

      return new ItemSettingBinding((LinearLayout) rootView, iconSetting, nameSetting);
    }
    // getResourceName turns the integer ID into its package:type/entry name; for example, if
    // icon_setting exists but name_setting does not, the message ends with the resource name of
    // name_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
