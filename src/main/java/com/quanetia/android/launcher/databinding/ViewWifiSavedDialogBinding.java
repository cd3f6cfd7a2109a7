/*
 * Wraps the view_wifi_saved_dialog layout, exposing its LinearLayout root and two text views.
 * inflate creates the tree without letting the inflater attach it, optionally adds it to a parent,
 * then hands it to bind. bind checks both ids and throws naming the first one missing.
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

public final class ViewWifiSavedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wifiSecurity;

  @NonNull
  public final TextView wifiStrength;

  private ViewWifiSavedDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView wifiSecurity,
      @NonNull TextView wifiStrength) {
    this.rootView = rootView;
    this.wifiSecurity = wifiSecurity;
    this.wifiStrength = wifiStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiSavedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container LayoutParams until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiSavedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wifi_saved_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiSavedDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With only two lookups, a missing wifi_security is reported even when wifi_strength is also
    // absent.
    missingId: {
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

      // The cast holds only when rootView is the layout's LinearLayout root; binding a child view
      // instead throws ClassCastException.
      return new ViewWifiSavedDialogBinding((LinearLayout) rootView, wifiSecurity, wifiStrength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
