/*
 * Wraps the attendance_events_dialog layout, a LinearLayout root that contains a ListView. The
 * root is exposed twice: through getRoot and through the baseLayout field, which is the same
 * object. Creating the view tree, through either inflate form or bind on an existing tree, always
 * ends in bind. bind insists that the list exists and throws otherwise.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class AttendanceEventsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView attendanceEventList;

    /**
     * Not a separate child: bind fills it with rootView itself. Changes made through baseLayout
     * therefore apply to the object that getRoot returns.
     */
    @NonNull
    public final LinearLayout baseLayout;

    private AttendanceEventsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ListView attendanceEventList, @NonNull LinearLayout baseLayout) {
        this.rootView = rootView;
        this.attendanceEventList = attendanceEventList;
        this.baseLayout = baseLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttendanceEventsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceEventsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root can be returned and bound. The optional addView
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.attendance_events_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceEventsDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.attendanceEventList;
            // The only lookup, so the exception below can only name attendanceEventList.
            ListView attendanceEventList = ViewBindings.findChildViewById(rootView, id);
            if (attendanceEventList == null) {
                break missingId;
            }

            // A cast, not a lookup, so this view cannot be missing. A root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout baseLayout = (LinearLayout) rootView;

            return new AttendanceEventsDialogBinding((LinearLayout) rootView, attendanceEventList,
                    baseLayout);
        }
        // Resolves the id that failed into its resource name, so the message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
