/*
 * Binds the fragment_records layout to typed fields for a text view, a progress bar and a recycler
 * list, with the layout's root serving as the loading container. inflate builds the tree and
 * passes its root to bind. bind casts the root, looks up the three children by ID in order, and
 * throws naming the first one missing.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class FragmentRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingRecordsLayout;

  @NonNull
  public final TextView nodataTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recordList;

  private FragmentRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingRecordsLayout, @NonNull TextView nodataTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recordList) {
    this.rootView = rootView;
    this.loadingRecordsLayout = loadingRecordsLayout;
    this.nodataTextView = nodataTextView;
    this.progressBar = progressBar;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the call returns the layout root rather than parent; parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_records, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // The root doubles as loadingRecordsLayout, so that field and rootView are the same object.
      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout loadingRecordsLayout = (ConstraintLayout) rootView;

      // Lookup order decides the reported ID: with both nodataTextView and recordList missing, the
      // exception names nodataTextView.
      id = R.id.nodataTextView;
      TextView nodataTextView = ViewBindings.findChildViewById(rootView, id);
      if (nodataTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      return new FragmentRecordsBinding((ConstraintLayout) rootView, loadingRecordsLayout,
          nodataTextView, progressBar, recordList);
    }
    // Reached only through a break, with id holding the last ID searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
