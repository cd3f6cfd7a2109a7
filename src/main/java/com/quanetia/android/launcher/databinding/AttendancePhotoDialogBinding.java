/*
 * Wraps the attendance_photo_dialog layout, a LinearLayout root holding an ImageView. Like the
 * other bindings, inflate calls bind, and bind fills final fields or throws. baseLayout is the
 * root itself, and image is the one child that must be found by id.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class AttendancePhotoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, set from a cast in bind rather than found by id.
     */
    @NonNull
    public final LinearLayout baseLayout;

    @NonNull
    public final ImageView image;

    private AttendancePhotoDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout baseLayout, @NonNull ImageView image) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttendancePhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendancePhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only for layout params and adds the root afterwards when asked, which
        // fails if that parent is null.
        View root = inflater.inflate(R.layout.attendance_photo_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendancePhotoDialogBinding bind(@NonNull View rootView) {
        // This cast runs before the image lookup. A root of the wrong type therefore throws
        // ClassCastException even when the image is present, and the missing-id message is never
        // reached.
        LinearLayout baseLayout = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.image;
            // The image is searched for among the root's descendants. A null result jumps past the
            // constructor to the exception.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new AttendancePhotoDialogBinding((LinearLayout) rootView, baseLayout, image);
        }
        // id holds the image id at this point because it is the only id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
