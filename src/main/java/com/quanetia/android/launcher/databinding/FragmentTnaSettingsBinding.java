/*
 * Binds the fragment_tna_settings layout to a ListView and a FrameLayout under a LinearLayout
 * root. It uses the same IDs, list_settings and setting, as the system settings binding, but a
 * different layout resource. inflate builds the tree and forwards to bind, which throws naming the
 * first required ID that is absent.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class FragmentTnaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listSettings;

  @NonNull
  public final FrameLayout setting;

  private FragmentTnaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listSettings, @NonNull FrameLayout setting) {
    this.rootView = rootView;
    this.listSettings = listSettings;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTnaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTnaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. The caller's parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tna_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTnaSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.list_settings;
      ListView listSettings = ViewBindings.findChildViewById(rootView, id);
      if (listSettings == null) {
        break missingId;
      }

      // Reached only when list_settings was found, so a failure here always reports setting.
      id = R.id.setting;
      FrameLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentTnaSettingsBinding((LinearLayout) rootView, listSettings, setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
