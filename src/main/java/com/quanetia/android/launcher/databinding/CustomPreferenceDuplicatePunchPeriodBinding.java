/*
 * Wraps the custom_preference_duplicate_punch_period layout, exposing only its LinearLayout root.
 * No child view is looked up, so bind cannot fail for a missing id. It fails only on a null view
 * or a root of another type. Both inflate forms end in bind.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanetia.android.launcher.R;

public final class CustomPreferenceDuplicatePunchPeriodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the root is stored, so the binding adds nothing beyond typed access to getRoot.
     */
    private CustomPreferenceDuplicatePunchPeriodBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomPreferenceDuplicatePunchPeriodBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPreferenceDuplicatePunchPeriodBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to the parent only when asked. A null
        // parent in that case fails at addView.
        View root = inflater.inflate(R.layout.custom_preference_duplicate_punch_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPreferenceDuplicatePunchPeriodBinding bind(@NonNull View rootView) {
        // The parameter is marked non-null, but a null still arrives at run time from Java
        // callers. This check makes it fail with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only other possible failure: a root that is not a LinearLayout throws
        // ClassCastException.
        return new CustomPreferenceDuplicatePunchPeriodBinding((LinearLayout) rootView);
    }
}
