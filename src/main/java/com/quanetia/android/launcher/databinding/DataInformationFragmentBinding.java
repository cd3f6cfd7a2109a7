/*
 * Wraps the data_information_fragment layout, whose root is itself a ListView. The binding stores
 * that single view twice, as the private root and as dataInfoList, so no lookup is needed and no
 * missing-id case exists. The inflate forms end in bind, which rejects null and casts.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanetia.android.launcher.R;

public final class DataInformationFragmentBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    /**
     * The same object as rootView and getRoot. There is no separate list inside the root.
     */
    @NonNull
    public final ListView dataInfoList;

    private DataInformationFragmentBinding(@NonNull ListView rootView,
            @NonNull ListView dataInfoList) {
        this.rootView = rootView;
        this.dataInfoList = dataInfoList;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static DataInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DataInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens afterwards through addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.data_information_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DataInformationFragmentBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message rootView, not later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A cast, not a search. A root of another type throws ClassCastException.
        ListView dataInfoList = (ListView)rootView;

        return new DataInformationFragmentBinding((ListView) rootView, dataInfoList);
    }
}
