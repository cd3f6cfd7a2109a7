/*
 * Gives typed access to the five child views of the view_wifi_connected_dialog layout, whose root
 * is a LinearLayout. inflate builds the tree and passes the root to bind. bind looks up each id in
 * order and returns an instance only when all five are found; otherwise it throws with the first
 * missing id's resource name.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * The field set differs from the connect dialog binding, but wifiSecurity and wifiStrength resolve
 * the same id names, R.id.wifi_security and R.id.wifi_strength.
 */
public final class ViewWifiConnectedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewLinkSpeed;

  @NonNull
  public final TextView wifiIpAddress;

  @NonNull
  public final TextView wifiLinkSpeed;

  @NonNull
  public final TextView wifiSecurity;

  @NonNull
  public final TextView wifiStrength;

  private ViewWifiConnectedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewLinkSpeed, @NonNull TextView wifiIpAddress,
      @NonNull TextView wifiLinkSpeed, @NonNull TextView wifiSecurity,
      @NonNull TextView wifiStrength) {
    this.rootView = rootView;
    this.viewLinkSpeed = viewLinkSpeed;
    this.wifiIpAddress = wifiIpAddress;
    this.wifiLinkSpeed = wifiLinkSpeed;
    this.wifiSecurity = wifiSecurity;
    this.wifiStrength = wifiStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiConnectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiConnectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here; attaching happens below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.view_wifi_connected_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiConnectedDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if wifi_link_speed and wifi_strength are both missing, only
    // wifi_link_speed is reported.
    missingId: {
      id = R.id.view_link_speed;
      LinearLayout viewLinkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkSpeed == null) {
        break missingId;
      }

      id = R.id.wifi_ip_address;
      TextView wifiIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (wifiIpAddress == null) {
        break missingId;
      }

      id = R.id.wifi_link_speed;
      TextView wifiLinkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (wifiLinkSpeed == null) {
        break missingId;
      }

      id = R.id.wifi_security;
      TextView wifiSecurity = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecurity == null) {
        break missingId;
      }

      id = R.id.wifi_strength;
      TextView wifiStrength = ViewBindings.findChildViewById(rootView, id);
      if (wifiStrength == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws after all five lookups pass.
      return new ViewWifiConnectedDialogBinding((LinearLayout) rootView, viewLinkSpeed,
          wifiIpAddress, wifiLinkSpeed, wifiSecurity, wifiStrength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
