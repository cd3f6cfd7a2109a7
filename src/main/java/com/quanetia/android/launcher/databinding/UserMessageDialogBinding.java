/*
 * Binds the user_message_dialog layout, exposing a title TextView, a ListView for messages and the
 * root LinearLayout. inflate builds the tree, may attach the root to a parent, and then calls
 * bind; bind can also be applied to an existing view. Construction succeeds only when both child
 * views are found. Otherwise a NullPointerException reports the missing ID.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class UserMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, obtained by casting the root in bind rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final ListView messageList;

  @NonNull
  public final TextView messageTitle;

  private UserMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull ListView messageList,
      @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.messageList = messageList;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does it only on request, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.user_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than with the missing-ID message.
      LinearLayout baseLayout = (LinearLayout) rootView;
      id = R.id.message_list;
      ListView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      return new UserMessageDialogBinding((LinearLayout) rootView, baseLayout, messageList,
          messageTitle);
    }
    // Reached only through a break, when id holds the message_list or message_title ID whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
