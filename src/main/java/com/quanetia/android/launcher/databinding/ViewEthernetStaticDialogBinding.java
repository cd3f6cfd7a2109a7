/*
 * Binds the view_ethernet_static_dialog layout, giving direct access to five EditText fields under
 * a LinearLayout root: a static address, a netmask, a gateway and two DNS servers. inflate builds
 * the view tree, attaches it to the parent only when asked, and passes it to bind. bind fetches
 * the fields one by one and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ViewEthernetStaticDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dns1;

  @NonNull
  public final EditText dns2;

  @NonNull
  public final EditText gateway;

  @NonNull
  public final EditText ipAddress;

  @NonNull
  public final EditText netmask;

  private ViewEthernetStaticDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText dns1,
      @NonNull EditText dns2, @NonNull EditText gateway, @NonNull EditText ipAddress,
      @NonNull EditText netmask) {
    this.rootView = rootView;
    this.dns1 = dns1;
    this.dns2 = dns2;
    this.gateway = gateway;
    this.ipAddress = ipAddress;
    this.netmask = netmask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEthernetStaticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEthernetStaticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for resolving layout attributes. The explicit addView attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ethernet_static_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEthernetStaticDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order dns1, dns2, gateway, ip_address, netmask. If gateway and netmask are
    // both absent, the message names gateway, and netmask is never looked up.
    missingId: {
      id = R.id.dns1;
      EditText dns1 = ViewBindings.findChildViewById(rootView, id);
      if (dns1 == null) {
        break missingId;
      }

      id = R.id.dns2;
      EditText dns2 = ViewBindings.findChildViewById(rootView, id);
      if (dns2 == null) {
        break missingId;
      }

      id = R.id.gateway;
      EditText gateway = ViewBindings.findChildViewById(rootView, id);
      if (gateway == null) {
        break missingId;
      }

      id = R.id.ip_address;
      EditText ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.netmask;
      EditText netmask = ViewBindings.findChildViewById(rootView, id);
      if (netmask == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException.
      return new ViewEthernetStaticDialogBinding((LinearLayout) rootView, dns1, dns2, gateway,
          ipAddress, netmask);
    }
    // Reached only through a break, so id is the ID whose lookup just failed. getResourceName
    // gives its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
