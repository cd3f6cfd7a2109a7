/*
 * Wraps the control_numeric_keyboard layout: a ConstraintLayout with a code entry field, five
 * guidelines, ten digit keys, and cancel and ok keys. bind finds every child by id in a fixed
 * order inside one labeled block and exits at the first that is absent. The id variable therefore
 * always holds the id that failed, and the exception names that view. A binding is built only when
 * all seventeen lookups succeed. The root is also exposed as numericKeyboard, the same object
 * getRoot returns.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

public final class ControlNumericKeyboardBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts it to ConstraintLayout twice, once for this field and once
     * for numericKeyboard.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The text field of the layout. It is looked up first, so if it is missing, the exception
     * names it even when other views are missing too.
     */
    @NonNull
    public final EditText etCode;

    /**
     * The five guidelines are required exactly like the buttons. A layout without any one of them
     * makes bind throw, even though no key depends on them in this code.
     */
    @NonNull
    public final Guideline guideHorizontal25;

    @NonNull
    public final Guideline guideHorizontal50;

    @NonNull
    public final Guideline guideHorizontal75;

    @NonNull
    public final Guideline guideVertical33;

    @NonNull
    public final Guideline guideVertical66;

    /**
     * key0 through key9 are filled in ascending order during bind, after the guidelines and before
     * keyCancel and keyOk.
     */
    @NonNull
    public final Button key0;

    @NonNull
    public final Button key1;

    @NonNull
    public final Button key2;

    @NonNull
    public final Button key3;

    @NonNull
    public final Button key4;

    @NonNull
    public final Button key5;

    @NonNull
    public final Button key6;

    @NonNull
    public final Button key7;

    @NonNull
    public final Button key8;

    @NonNull
    public final Button key9;

    @NonNull
    public final Button keyCancel;

    @NonNull
    public final Button keyOk;

    /**
     * Refers to the same view as rootView, so a caller may use either one.
     */
    @NonNull
    public final ConstraintLayout numericKeyboard;

    /**
     * Private, so instances come only from bind after every argument has been found non-null. The
     * argument order must match the call in bind, because most arguments share a type. Swapping
     * two Button arguments would compile but bind the wrong keys.
     */
    private ControlNumericKeyboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etCode, @NonNull Guideline guideHorizontal25,
            @NonNull Guideline guideHorizontal50, @NonNull Guideline guideHorizontal75,
            @NonNull Guideline guideVertical33, @NonNull Guideline guideVertical66,
            @NonNull Button key0, @NonNull Button key1, @NonNull Button key2, @NonNull Button key3,
            @NonNull Button key4, @NonNull Button key5, @NonNull Button key6, @NonNull Button key7,
            @NonNull Button key8, @NonNull Button key9, @NonNull Button keyCancel,
            @NonNull Button keyOk, @NonNull ConstraintLayout numericKeyboard) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.guideHorizontal25 = guideHorizontal25;
        this.guideHorizontal50 = guideHorizontal50;
        this.guideHorizontal75 = guideHorizontal75;
        this.guideVertical33 = guideVertical33;
        this.guideVertical66 = guideVertical66;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyCancel = keyCancel;
        this.keyOk = keyOk;
        this.numericKeyboard = numericKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach false, so the keyboard comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching is done by addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.control_numeric_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlNumericKeyboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before its lookup, so when the lookup fails and breaks out, id
            // names exactly that view.
            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            // Guidelines are looked up by the same descendant search as the other views. A null
            // here stops the remaining key lookups.
            id = R.id.guide_horizontal25;
            Guideline guideHorizontal25 = ViewBindings.findChildViewById(rootView, id);
            if (guideHorizontal25 == null) {
                break missingId;
            }

            id = R.id.guide_horizontal50;
            Guideline guideHorizontal50 = ViewBindings.findChildViewById(rootView, id);
            if (guideHorizontal50 == null) {
                break missingId;
            }

            id = R.id.guide_horizontal75;
            Guideline guideHorizontal75 = ViewBindings.findChildViewById(rootView, id);
            if (guideHorizontal75 == null) {
                break missingId;
            }

            id = R.id.guide_vertical33;
            Guideline guideVertical33 = ViewBindings.findChildViewById(rootView, id);
            if (guideVertical33 == null) {
                break missingId;
            }

            id = R.id.guide_vertical66;
            Guideline guideVertical66 = ViewBindings.findChildViewById(rootView, id);
            if (guideVertical66 == null) {
                break missingId;
            }

            // Digit keys follow the guidelines. For example, if key3 and keyOk are both absent,
            // the loop of checks stops at key3, id equals R.id.key3, and only key3 appears in the
            // message.
            id = R.id.key0;
            Button key0 = ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }

            id = R.id.key1;
            Button key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }

            id = R.id.key2;
            Button key2 = ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key3;
            Button key3 = ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key4;
            Button key4 = ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key5;
            Button key5 = ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key6;
            Button key6 = ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key7;
            Button key7 = ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key8;
            Button key8 = ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }

            id = R.id.key9;
            Button key9 = ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }

            // Cancel and ok come last, so they are reported as missing only when every earlier
            // view was found.
            id = R.id.keyCancel;
            Button keyCancel = ViewBindings.findChildViewById(rootView, id);
            if (keyCancel == null) {
                break missingId;
            }

            id = R.id.keyOk;
            Button keyOk = ViewBindings.findChildViewById(rootView, id);
            if (keyOk == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a lookup, so this view cannot be missing.
            // A root that is not a ConstraintLayout throws ClassCastException here instead.
            ConstraintLayout numericKeyboard = (ConstraintLayout) rootView;

            return new ControlNumericKeyboardBinding((ConstraintLayout) rootView, etCode,
                    guideHorizontal25, guideHorizontal50, guideHorizontal75, guideVertical33,
                    guideVertical66, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
                    keyCancel, keyOk, numericKeyboard);
        }
        // Only the breaks above reach this point. getResourceName turns the failed id into a
        // string of the form package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
