/*
 * Binds the view_wifi_add_network_dialog layout, whose root is a ScrollView, and exposes its entry
 * fields, checkboxes, spinners and grouping LinearLayouts as typed fields. The inflate overloads
 * inflate the layout without letting the inflater attach it, add the root to the parent themselves
 * when asked, and always finish in bind. bind looks up all 19 views in a fixed order and creates
 * the binding only if each lookup succeeds. The first missing view ends the search and produces a
 * NullPointerException carrying its resource name. Each binding holds references into one inflated
 * tree only.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ViewWifiAddNetworkDialogBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns it with that type and callers can use ScrollView
   * methods without casting.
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
  public final EditText networkPrefixAdd;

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
  public final Spinner spinnerSecuritySettings;

  @NonNull
  public final EditText ssid;

  /**
   * The four LinearLayout fields hold whole containers, letting a caller act on a group of fields
   * at once rather than on each field.
   */
  @NonNull
  public final LinearLayout viewAdvancedOption;

  @NonNull
  public final LinearLayout viewIp;

  @NonNull
  public final LinearLayout viewProxy;

  @NonNull
  public final LinearLayout viewSecurity;

  /**
   * Private: instances come only from bind, which passes views it has already checked for null, so
   * every field is non-null as annotated.
   */
  private ViewWifiAddNetworkDialogBinding(@NonNull ScrollView rootView, @NonNull EditText bypass,
      @NonNull CheckBox checkBoxAdvancedOptions, @NonNull EditText dns1, @NonNull EditText dns2,
      @NonNull EditText gateway, @NonNull EditText ipAddress, @NonNull EditText networkPrefixAdd,
      @NonNull EditText password, @NonNull EditText proxyHostname, @NonNull EditText proxyPort,
      @NonNull CheckBox showPassword, @NonNull Spinner spinnerIpSettings,
      @NonNull Spinner spinnerProxySettings, @NonNull Spinner spinnerSecuritySettings,
      @NonNull EditText ssid, @NonNull LinearLayout viewAdvancedOption,
      @NonNull LinearLayout viewIp, @NonNull LinearLayout viewProxy,
      @NonNull LinearLayout viewSecurity) {
    this.rootView = rootView;
    this.bypass = bypass;
    this.checkBoxAdvancedOptions = checkBoxAdvancedOptions;
    this.dns1 = dns1;
    this.dns2 = dns2;
    this.gateway = gateway;
    this.ipAddress = ipAddress;
    this.networkPrefixAdd = networkPrefixAdd;
    this.password = password;
    this.proxyHostname = proxyHostname;
    this.proxyPort = proxyPort;
    this.showPassword = showPassword;
    this.spinnerIpSettings = spinnerIpSettings;
    this.spinnerProxySettings = spinnerProxySettings;
    this.spinnerSecuritySettings = spinnerSecuritySettings;
    this.ssid = ssid;
    this.viewAdvancedOption = viewAdvancedOption;
    this.viewIp = viewIp;
    this.viewProxy = viewProxy;
    this.viewSecurity = viewSecurity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiAddNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiAddNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, while false keeps
    // the inflater from attaching. The explicit addView then attaches only when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_wifi_add_network_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiAddNetworkDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on break, it names the view that was missing. For
    // instance, a layout lacking proxy_port passes nine lookups, fails the tenth, and reports
    // proxy_port; no later view is searched.
    missingId: {
      id = R.id.bypass;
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

      id = R.id.network_prefix_add;
      EditText networkPrefixAdd = ViewBindings.findChildViewById(rootView, id);
      if (networkPrefixAdd == null) {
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
      // findChildViewById returns the type the variable expects. A view with this ID that is not a
      // Spinner therefore fails with ClassCastException, not with the missing-ID message.
      Spinner spinnerIpSettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIpSettings == null) {
        break missingId;
      }

      id = R.id.spinner_proxy_settings;
      Spinner spinnerProxySettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProxySettings == null) {
        break missingId;
      }

      id = R.id.spinner_security_settings;
      Spinner spinnerSecuritySettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSecuritySettings == null) {
        break missingId;
      }

      id = R.id.ssid;
      EditText ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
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

      id = R.id.view_security;
      LinearLayout viewSecurity = ViewBindings.findChildViewById(rootView, id);
      if (viewSecurity == null) {
        break missingId;
      }

      // Only reached when all 19 lookups returned non-null. The cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new ViewWifiAddNetworkDialogBinding((ScrollView) rootView, bypass,
          checkBoxAdvancedOptions, dns1, dns2, gateway, ipAddress, networkPrefixAdd, password,
          proxyHostname, proxyPort, showPassword, spinnerIpSettings, spinnerProxySettings,
          spinnerSecuritySettings, ssid, viewAdvancedOption, viewIp, viewProxy, viewSecurity);
    }
    // Converts the numeric id of the failed lookup to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
