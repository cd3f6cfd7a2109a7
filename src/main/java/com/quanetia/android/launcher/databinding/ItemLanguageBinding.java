/*
 * Wraps the item_language layout, whose whole content is a single TextView, so the root and
 * languageName are the same view. inflate passes the inflated view to bind, which needs no id
 * lookups and only checks and casts the root.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanetia.android.launcher.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView languageName;

  private ItemLanguageBinding(@NonNull TextView rootView, @NonNull TextView languageName) {
    this.rootView = rootView;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null succeeds. Without this
    // check, a null argument would yield a binding whose views are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // languageName is the root itself. A root that is not a TextView throws ClassCastException.
    TextView languageName = (TextView) rootView;

    return new ItemLanguageBinding((TextView) rootView, languageName);
  }
}
