package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;
import com.quanetia.android.launcher.utils.gui.ArcProgress;

/**
 * Wraps the device_data_information_fragment layout, a ConstraintLayout holding two ArcProgress
 * views. bind finds arc_memory and then arc_storage in that order, and stores them with the root
 * in final fields. The first one not found stops the method with a NullPointerException naming its
 * id. The inflate overloads produce the view tree and pass it to bind.
 */
public final class DeviceDataInformationFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found first in bind. When both arcs are absent, only this id is reported.
     */
    @NonNull
    public final ArcProgress arcMemory;

    /**
     * Looked up only after arcMemory succeeds. When it alone is missing, the message names
     * arc_storage.
     */
    @NonNull
    public final ArcProgress arcStorage;

    private DeviceDataInformationFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ArcProgress arcMemory, @NonNull ArcProgress arcStorage) {
        this.rootView = rootView;
        this.arcMemory = arcMemory;
        this.arcStorage = arcStorage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceDataInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDataInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attach false so the root is returned directly. When attachToParent is true,
        // addView below adds it and needs a non-null parent.
        View root = inflater.inflate(R.layout.device_data_information_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceDataInformationFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is overwritten before each lookup, so after a break it holds the id of the view
            // that was not found.
            id = R.id.arc_memory;
            ArcProgress arcMemory = ViewBindings.findChildViewById(rootView, id);
            if (arcMemory == null) {
                break missingId;
            }

            id = R.id.arc_storage;
            ArcProgress arcStorage = ViewBindings.findChildViewById(rootView, id);
            if (arcStorage == null) {
                break missingId;
            }

            // Reached only with both arcs non-null. The cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new DeviceDataInformationFragmentBinding((ConstraintLayout) rootView, arcMemory,
                    arcStorage);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
