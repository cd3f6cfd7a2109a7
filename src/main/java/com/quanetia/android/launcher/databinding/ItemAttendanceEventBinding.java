/*
 * Binds the item_attendance_event layout, whose root is a SwipeRevealLayout, to typed fields for
 * its delete label, its name label and its inner ConstraintLayout. The inflate overloads inflate
 * the layout detached, optionally add it to a parent, and then call bind. bind looks up each
 * required child in turn and throws on the first one missing.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;
import com.quanetia.android.launcher.utils.gui.SwipeRevealLayout;

public final class ItemAttendanceEventBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView name;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both. swipeLayout
   * and getRoot() are therefore interchangeable.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final ConstraintLayout view;

  private ItemAttendanceEventBinding(@NonNull SwipeRevealLayout rootView, @NonNull TextView delete,
      @NonNull TextView name, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.delete = delete;
    this.name = name;
    this.swipeLayout = swipeLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attendance_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the swipe layout. The cast runs before the
      // view lookup, so a root of another type throws ClassCastException rather than reporting a
      // missing id.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.view;
      ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemAttendanceEventBinding((SwipeRevealLayout) rootView, delete, name,
          swipeLayout, view);
    }
    // id holds whichever of delete, name or view was not found, because each lookup sets id just
    // before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
