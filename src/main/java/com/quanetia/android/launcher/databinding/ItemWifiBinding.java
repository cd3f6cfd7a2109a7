/*
 * Binds the item_wifi layout: a RelativeLayout root with two text views and an image. inflate
 * creates the tree and passes it to bind, which looks up description, icon_wifi_strength and ssid
 * in that order and stops at the first one missing. The resulting holder keeps final references,
 * so callers set text and image directly on its public fields.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconWifiStrength;

  @NonNull
  public final TextView ssid;

  private ItemWifiBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView iconWifiStrength, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.description = description;
    this.iconWifiStrength = iconWifiStrength;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params; the
    // explicit addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break leaves id at the failing view; for example, with
    // description present but icon_wifi_strength absent, id is R.id.icon_wifi_strength and the
    // ssid lookup never runs.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_wifi_strength;
      ImageView iconWifiStrength = ViewBindings.findChildViewById(rootView, id);
      if (iconWifiStrength == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      return new ItemWifiBinding((RelativeLayout) rootView, description, iconWifiStrength, ssid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing view, even when later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
