/*
 * Wraps the fragment_app_details layout, a RelativeLayout root containing a ListView. bind looks
 * the list up once among the root's descendants and builds the binding only if it is found.
 * Otherwise it throws a NullPointerException carrying the resource name of app_details_list. Both
 * inflate overloads call bind after building the tree.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class FragmentAppDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only child this binding requires. A layout without it makes bind throw before any
     * binding exists.
     */
    @NonNull
    public final ListView appDetailsList;

    private FragmentAppDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView appDetailsList) {
        this.rootView = rootView;
        this.appDetailsList = appDetailsList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with no parent, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false in the inflater call. Attaching is left to addView below, which fails if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_app_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_details_list;
            // The list is searched for below the root, so a list that is itself the root would not
            // be found here.
            ListView appDetailsList = ViewBindings.findChildViewById(rootView, id);
            if (appDetailsList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even though
            // the list was found.
            return new FragmentAppDetailsBinding((RelativeLayout) rootView, appDetailsList);
        }
        // Reached only when the list lookup returned null. id then holds R.id.app_details_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
