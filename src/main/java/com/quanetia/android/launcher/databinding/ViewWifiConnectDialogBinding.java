/*
 * Binds the view_wifi_connect_dialog layout to typed fields, so callers reach its twenty input,
 * checkbox, spinner, container and text views without doing their own id lookups. Both inflate
 * overloads build the view tree from the layout and pass its root to bind. bind resolves every
 * child id in a fixed order, then either returns a fully populated instance or throws naming the
 * first id it could not find. An instance holds nothing beyond these final view references and its
 * ScrollView root.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * Instances come only from bind, since the constructor is private, and every public field is final
 * and non-null once bind returns.
 */
public final class ViewWifiConnectDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText bypass;

  @NonNull
  public final CheckBox checkBoxAdvancedOptions;

  @NonNull
  public final EditText dns1;

  @NonNull
  public final EditText dns2;

  @NonNull
  public final EditText gateway;

  @NonNull
  public final EditText ipAddress;

  @NonNull
  public final EditText networkPrefix;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText proxyHostname;

  @NonNull
  public final EditText proxyPort;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Spinner spinnerIpSettings;

  @NonNull
  public final Spinner spinnerProxySettings;

  @NonNull
  public final LinearLayout viewAdvancedOption;

  @NonNull
  public final LinearLayout viewIp;

  @NonNull
  public final LinearLayout viewProxy;

  @NonNull
  public final LinearLayout wifiPasswordCheck;

  @NonNull
  public final LinearLayout wifiPasswordText;

  @NonNull
  public final TextView wifiSecurity;

  @NonNull
  public final TextView wifiStrength;

  /**
   * Stores references only; bind has already null-checked each argument, so no check repeats here.
   */
  private ViewWifiConnectDialogBinding(@NonNull ScrollView rootView, @NonNull EditText bypass,
      @NonNull CheckBox checkBoxAdvancedOptions, @NonNull EditText dns1, @NonNull EditText dns2,
      @NonNull EditText gateway, @NonNull EditText ipAddress, @NonNull EditText networkPrefix,
      @NonNull EditText password, @NonNull EditText proxyHostname, @NonNull EditText proxyPort,
      @NonNull CheckBox showPassword, @NonNull Spinner spinnerIpSettings,
      @NonNull Spinner spinnerProxySettings, @NonNull LinearLayout viewAdvancedOption,
      @NonNull LinearLayout viewIp, @NonNull LinearLayout viewProxy,
      @NonNull LinearLayout wifiPasswordCheck, @NonNull LinearLayout wifiPasswordText,
      @NonNull TextView wifiSecurity, @NonNull TextView wifiStrength) {
    this.rootView = rootView;
    this.bypass = bypass;
    this.checkBoxAdvancedOptions = checkBoxAdvancedOptions;
    this.dns1 = dns1;
    this.dns2 = dns2;
    this.gateway = gateway;
    this.ipAddress = ipAddress;
    this.networkPrefix = networkPrefix;
    this.password = password;
    this.proxyHostname = proxyHostname;
    this.proxyPort = proxyPort;
    this.showPassword = showPassword;
    this.spinnerIpSettings = spinnerIpSettings;
    this.spinnerProxySettings = spinnerProxySettings;
    this.viewAdvancedOption = viewAdvancedOption;
    this.viewIp = viewIp;
    this.viewProxy = viewProxy;
    this.wifiPasswordCheck = wifiPasswordCheck;
    this.wifiPasswordText = wifiPasswordText;
    this.wifiSecurity = wifiSecurity;
    this.wifiStrength = wifiStrength;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiConnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiConnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can build the root's
    // LayoutParams from it, while false stops the inflater from adding the root itself.
    View root = inflater.inflate(R.layout.view_wifi_connect_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws even though the root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewWifiConnectDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break leaves id holding the failing lookup's id; for example, if dns1 and dns2 are both
    // absent, bind stops at dns1 and reports it, never reaching dns2.
    missingId: {
      id = R.id.bypass;
      // The lookup searches under rootView, and a view found with this id but of a different
      // widget class fails with ClassCastException at this assignment rather than yielding null.
      EditText bypass = ViewBindings.findChildViewById(rootView, id);
      if (bypass == null) {
        break missingId;
      }

      id = R.id.check_box_advanced_options;
      CheckBox checkBoxAdvancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAdvancedOptions == null) {
        break missingId;
      }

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

      id = R.id.network_prefix;
      EditText networkPrefix = ViewBindings.findChildViewById(rootView, id);
      if (networkPrefix == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.proxy_hostname;
      EditText proxyHostname = ViewBindings.findChildViewById(rootView, id);
      if (proxyHostname == null) {
        break missingId;
      }

      id = R.id.proxy_port;
      EditText proxyPort = ViewBindings.findChildViewById(rootView, id);
      if (proxyPort == null) {
        break missingId;
      }

      id = R.id.show_password;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.spinner_ip_settings;
      Spinner spinnerIpSettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIpSettings == null) {
        break missingId;
      }

      id = R.id.spinner_proxy_settings;
      Spinner spinnerProxySettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProxySettings == null) {
        break missingId;
      }

      id = R.id.view_advanced_option;
      LinearLayout viewAdvancedOption = ViewBindings.findChildViewById(rootView, id);
      if (viewAdvancedOption == null) {
        break missingId;
      }

      id = R.id.view_ip;
      LinearLayout viewIp = ViewBindings.findChildViewById(rootView, id);
      if (viewIp == null) {
        break missingId;
      }

      id = R.id.view_proxy;
      LinearLayout viewProxy = ViewBindings.findChildViewById(rootView, id);
      if (viewProxy == null) {
        break missingId;
      }

      id = R.id.wifi_password_check;
      LinearLayout wifiPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordCheck == null) {
        break missingId;
      }

      id = R.id.wifi_password_text;
      LinearLayout wifiPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordText == null) {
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

      // The cast requires rootView to be a ScrollView, as the layout root is; a root of another
      // type throws ClassCastException only after every lookup has succeeded.
      return new ViewWifiConnectDialogBinding((ScrollView) rootView, bypass, checkBoxAdvancedOptions,
          dns1, dns2, gateway, ipAddress, networkPrefix, password, proxyHostname, proxyPort,
          showPassword, spinnerIpSettings, spinnerProxySettings, viewAdvancedOption, viewIp,
          viewProxy, wifiPasswordCheck, wifiPasswordText, wifiSecurity, wifiStrength);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/proxy_port and identifies the id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
