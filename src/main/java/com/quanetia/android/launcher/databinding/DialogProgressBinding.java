/*
 * Wraps the dialog_progress layout, a RelativeLayout root holding a ProgressBar. The root is
 * exposed both as getRoot and as rlProgress, which are the same object. The progress bar is the
 * only view found by id. bind returns a full binding or throws a NullPointerException naming
 * progressBar, and both inflate forms go through bind.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found among the root's descendants in bind. Its absence is the only missing-id failure this
     * class can report.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Assigned from rootView by a cast, so it always equals the object getRoot returns.
     */
    @NonNull
    public final RelativeLayout rlProgress;

    private DialogProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlProgress) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rlProgress = rlProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is added by addView afterwards if
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar;
            // A null result breaks out of the block and skips the constructor.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Needs no lookup because it is the root itself. A root of another type throws
            // ClassCastException here.
            RelativeLayout rlProgress = (RelativeLayout) rootView;

            return new DialogProgressBinding((RelativeLayout) rootView, progressBar, rlProgress);
        }
        // With only one lookup, id is always the progressBar id when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
