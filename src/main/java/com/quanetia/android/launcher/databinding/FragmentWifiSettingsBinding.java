/*
 * Holds typed references to the views of the fragment_wifi_settings layout so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind resolves each required child by id, one after another, and builds the holder only when
 * every one is found. bind can also be called directly on a view that was inflated elsewhere.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class FragmentWifiSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the given root to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addNetwork;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwitchCompat switchWifi;

  @NonNull
  public final TextView wifiIp;

  @NonNull
  public final TextView wifiState;

  private FragmentWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView addNetwork,
      @NonNull ListView list, @NonNull SwitchCompat switchWifi, @NonNull TextView wifiIp,
      @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.addNetwork = addNetwork;
    this.list = list;
    this.switchWifi = switchWifi;
    this.wifiIp = wifiIp;
    this.wifiState = wifiState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, while the
    // returned view stays the layout's own top view rather than the parent. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_network;
      ImageView addNetwork = ViewBindings.findChildViewById(rootView, id);
      if (addNetwork == null) {
        break missingId;
      }

      // This id comes from the platform's android.R rather than the app's R, so the layout's list
      // must carry that platform id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.switch_wifi;
      SwitchCompat switchWifi = ViewBindings.findChildViewById(rootView, id);
      if (switchWifi == null) {
        break missingId;
      }

      id = R.id.wifi_ip;
      TextView wifiIp = ViewBindings.findChildViewById(rootView, id);
      if (wifiIp == null) {
        break missingId;
      }

      id = R.id.wifi_state;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      return new FragmentWifiSettingsBinding((LinearLayout) rootView, addNetwork, list,
          switchWifi, wifiIp, wifiState);
    }
    // After a break, id still holds the last id tried, so the message names exactly the absent
    // view. For example, a layout lacking wifi_ip yields the full resource name of R.id.wifi_ip in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
