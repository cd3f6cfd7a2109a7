/*
 * Binds the low_storage_dialog layout: a LinearLayout root with an image and a text view. inflate
 * builds the tree and passes it to bind, which takes the root as baseLayout by cast and then
 * requires ta_app_image and ta_app_name among its children. The holder exposes the root twice,
 * through getRoot and through baseLayout.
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

public final class LowStorageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final ImageView taAppImage;

  @NonNull
  public final TextView taAppName;

  private LowStorageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull ImageView taAppImage,
      @NonNull TextView taAppName) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.taAppImage = taAppImage;
    this.taAppName = taAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowStorageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowStorageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is a separate explicit
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.low_storage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowStorageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root; a non-LinearLayout root throws ClassCastException here.
      LinearLayout baseLayout = (LinearLayout) rootView;

      id = R.id.ta_app_image;
      ImageView taAppImage = ViewBindings.findChildViewById(rootView, id);
      if (taAppImage == null) {
        break missingId;
      }

      // If ta_app_image was found but ta_app_name is absent, id now holds R.id.ta_app_name and the
      // message reports that name.
      id = R.id.ta_app_name;
      TextView taAppName = ViewBindings.findChildViewById(rootView, id);
      if (taAppName == null) {
        break missingId;
      }

      return new LowStorageDialogBinding((LinearLayout) rootView, baseLayout, taAppImage,
          taAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
