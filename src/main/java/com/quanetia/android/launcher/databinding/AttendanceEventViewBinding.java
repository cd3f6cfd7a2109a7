/*
 * Wraps the attendance_event_view layout, a LinearLayout root holding one required button. The
 * inflate overloads feed bind, which looks the button up once and keeps it in a final field. If
 * the lookup fails, bind stops with an exception that names the id, so a caller never gets a
 * binding with a null button.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class AttendanceEventViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up among rootView's descendants by its id in bind. A binding never exists without it.
     */
    @NonNull
    public final Button attendanceEventName;

    private AttendanceEventViewBinding(@NonNull LinearLayout rootView,
            @NonNull Button attendanceEventName) {
        this.rootView = rootView;
        this.attendanceEventName = attendanceEventName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttendanceEventViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceEventViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation happens with attach false even when attachToParent is true, so the root view
        // is known here. The root is then added by hand, and a null parent in that case fails at
        // addView.
        View root = inflater.inflate(R.layout.attendance_event_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceEventViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.attendanceEventName;
            // findChildViewById searches below rootView. A null result, whether the id is absent
            // or the root has no children, leads to the exception below.
            Button attendanceEventName = ViewBindings.findChildViewById(rootView, id);
            if (attendanceEventName == null) {
                break missingId;
            }

            return new AttendanceEventViewBinding((LinearLayout) rootView, attendanceEventName);
        }
        // Only the break reaches this point. id then names the button, so the message ends with
        // its resource name in the form package:id/attendanceEventName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
