/*
 * Holds typed references to the views of the fragment_launcher_keyboard layout, so callers reach
 * them as fields instead of repeating ID lookups. Both inflate overloads build the view tree and
 * hand its root to bind, and a caller with a root it already inflated can call bind directly. bind
 * resolves each required view by ID in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that ID. Two optional views may come back null. Every field is
 * final and set once by the private constructor, and getRoot returns the same root that bind
 * received.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;
import com.quanetia.android.launcher.ui.launcher.NumericKeyBoardControl;

public final class FragmentLauncherKeyboardBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot. bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout apps;

  @NonNull
  public final ImageView appsImage;

  @NonNull
  public final TextureView jaldelorCameraPreview;

  @NonNull
  public final Button attendanceButton;

  @NonNull
  public final Button btnNextMessage;

  @NonNull
  public final Button btnPreviusMessage;

  @NonNull
  public final Button buttonAttendanceEvent1;

  @NonNull
  public final Button buttonAttendanceEvent2;

  @NonNull
  public final Button buttonAttendanceEvent3;

  @NonNull
  public final Button buttonAttendanceEvent4;

  @NonNull
  public final Button buttonAttendanceEvent5;

  @NonNull
  public final Button buttonAttendanceEvent6;

  @NonNull
  public final Button buttonAttendanceEvent7;

  @NonNull
  public final Button buttonAttendanceEvent8;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ConstraintLayout centralPanel;

  @NonNull
  public final TextView clock;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView eventsImage;

  @NonNull
  public final FrameLayout faceCamera;

  /**
   * Guidelines are held like any other view and are just as required: bind throws if any of the
   * four is missing.
   */
  @NonNull
  public final Guideline guideVertical33;

  @NonNull
  public final Guideline guideVertical66;

  @NonNull
  public final Guideline guideVerticalLeft;

  @NonNull
  public final Guideline guideVerticalRight;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ConstraintLayout keyboard;

  @NonNull
  public final ImageView keyboardImage;

  @NonNull
  public final ConstraintLayout leftButtonsLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ConstraintLayout moreEvents;

  /**
   * Typed as NumericKeyBoardControl, so the view under this ID must be that class or a subclass.
   * Otherwise the typed assignment in bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final NumericKeyBoardControl numericKeyboard;

  /**
   * Nullable because bind looks this view up without a null check. It is null whenever the
   * inflated tree has no view with this ID, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout panelLogo;

  @NonNull
  public final ConstraintLayout rightButtonsLayout;

  /**
   * Not a child view but the root itself, so it refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLauncher;

  @NonNull
  public final ConstraintLayout shortcutsLayout;

  /**
   * Nullable for the same reason as panelLogo; its absence does not stop binding.
   */
  @Nullable
  public final TextView textViewVersion;

  /**
   * Private, so instances come only from bind, which has already checked every non-null argument.
   * The constructor just stores the references.
   */
  private FragmentLauncherKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout apps, @NonNull ImageView appsImage,
      @NonNull TextureView jaldelorCameraPreview, @NonNull Button attendanceButton,
      @NonNull Button btnNextMessage, @NonNull Button btnPreviusMessage,
      @NonNull Button buttonAttendanceEvent1, @NonNull Button buttonAttendanceEvent2,
      @NonNull Button buttonAttendanceEvent3, @NonNull Button buttonAttendanceEvent4,
      @NonNull Button buttonAttendanceEvent5, @NonNull Button buttonAttendanceEvent6,
      @NonNull Button buttonAttendanceEvent7, @NonNull Button buttonAttendanceEvent8,
      @NonNull ConstraintLayout buttonsLayout, @NonNull ConstraintLayout centralPanel,
      @NonNull TextView clock, @NonNull ConstraintLayout constraintLayout, @NonNull TextView date,
      @NonNull ImageView eventsImage, @NonNull FrameLayout faceCamera,
      @NonNull Guideline guideVertical33, @NonNull Guideline guideVertical66,
      @NonNull Guideline guideVerticalLeft, @NonNull Guideline guideVerticalRight,
      @NonNull ImageView ivCloud, @NonNull ConstraintLayout keyboard,
      @NonNull ImageView keyboardImage, @NonNull ConstraintLayout leftButtonsLayout,
      @NonNull ImageView logo, @NonNull TextView message, @NonNull TextView messageCount,
      @NonNull ConstraintLayout messageLayout, @NonNull ConstraintLayout moreEvents,
      @NonNull NumericKeyBoardControl numericKeyboard, @Nullable ConstraintLayout panelLogo,
      @NonNull ConstraintLayout rightButtonsLayout, @NonNull ConstraintLayout rootLauncher,
      @NonNull ConstraintLayout shortcutsLayout, @Nullable TextView textViewVersion) {
    this.rootView = rootView;
    this.apps = apps;
    this.appsImage = appsImage;
    this.jaldelorCameraPreview = jaldelorCameraPreview;
    this.attendanceButton = attendanceButton;
    this.btnNextMessage = btnNextMessage;
    this.btnPreviusMessage = btnPreviusMessage;
    this.buttonAttendanceEvent1 = buttonAttendanceEvent1;
    this.buttonAttendanceEvent2 = buttonAttendanceEvent2;
    this.buttonAttendanceEvent3 = buttonAttendanceEvent3;
    this.buttonAttendanceEvent4 = buttonAttendanceEvent4;
    this.buttonAttendanceEvent5 = buttonAttendanceEvent5;
    this.buttonAttendanceEvent6 = buttonAttendanceEvent6;
    this.buttonAttendanceEvent7 = buttonAttendanceEvent7;
    this.buttonAttendanceEvent8 = buttonAttendanceEvent8;
    this.buttonsLayout = buttonsLayout;
    this.centralPanel = centralPanel;
    this.clock = clock;
    this.constraintLayout = constraintLayout;
    this.date = date;
    this.eventsImage = eventsImage;
    this.faceCamera = faceCamera;
    this.guideVertical33 = guideVertical33;
    this.guideVertical66 = guideVertical66;
    this.guideVerticalLeft = guideVerticalLeft;
    this.guideVerticalRight = guideVerticalRight;
    this.ivCloud = ivCloud;
    this.keyboard = keyboard;
    this.keyboardImage = keyboardImage;
    this.leftButtonsLayout = leftButtonsLayout;
    this.logo = logo;
    this.message = message;
    this.messageCount = messageCount;
    this.messageLayout = messageLayout;
    this.moreEvents = moreEvents;
    this.numericKeyboard = numericKeyboard;
    this.panelLogo = panelLogo;
    this.rightButtonsLayout = rightButtonsLayout;
    this.rootLauncher = rootLauncher;
    this.shortcutsLayout = shortcutsLayout;
    this.textViewVersion = textViewVersion;
  }

  /**
   * Meets the ViewBinding contract by returning the root passed to bind, which is the same object
   * as rootLauncher.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the layout is inflated detached, so its root's layout parameters are
   * not derived from any container.
   */
  @NonNull
  public static FragmentLauncherKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentLauncherKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it. Attachment is
    // always false here so that the inflater returns the layout's own root rather than the parent;
    // the root is attached by hand below.
    View root = inflater.inflate(R.layout.fragment_launcher_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so the root is already in the parent if a missing view
    // makes bind throw.
    return bind(root);
  }

  /**
   * Resolves the child views by ID under the given root and returns a new binding. It works on any
   * view tree built from this layout, not only one produced by inflate. It throws
   * NullPointerException naming the first required ID that is not found.
   */
  @NonNull
  public static FragmentLauncherKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    // This block can only be left through a break, because its last statement returns. The order
    // of the lookups below decides which ID is reported when several are missing: with both apps
    // and clock absent, the error names apps.
    missingId: {
      // id must be assigned before each required lookup; otherwise a failure would report the ID
      // of the previous view.
      id = R.id.apps;
      ConstraintLayout apps = ViewBindings.findChildViewById(rootView, id);
      if (apps == null) {
        break missingId;
      }

      id = R.id.apps_image;
      ImageView appsImage = ViewBindings.findChildViewById(rootView, id);
      if (appsImage == null) {
        break missingId;
      }

      // Each lookup assigns into a local typed as the field's class. A view that is found under
      // the ID but has another class fails with ClassCastException instead of the missing-view
      // exception.
      id = R.id.jaldelor_camera_preview;
      TextureView jaldelorCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (jaldelorCameraPreview == null) {
        break missingId;
      }

      id = R.id.attendanceButton;
      Button attendanceButton = ViewBindings.findChildViewById(rootView, id);
      if (attendanceButton == null) {
        break missingId;
      }

      id = R.id.btnNextMessage;
      Button btnNextMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMessage == null) {
        break missingId;
      }

      id = R.id.btnPreviusMessage;
      Button btnPreviusMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviusMessage == null) {
        break missingId;
      }

      // The eight attendance event buttons are checked in numeric order, so a layout lacking
      // buttons 3 and 6 reports buttonAttendanceEvent3.
      id = R.id.buttonAttendanceEvent1;
      Button buttonAttendanceEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent1 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent2;
      Button buttonAttendanceEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent2 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent3;
      Button buttonAttendanceEvent3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent3 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent4;
      Button buttonAttendanceEvent4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent4 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent5;
      Button buttonAttendanceEvent5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent5 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent6;
      Button buttonAttendanceEvent6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent6 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent7;
      Button buttonAttendanceEvent7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent7 == null) {
        break missingId;
      }

      id = R.id.buttonAttendanceEvent8;
      Button buttonAttendanceEvent8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttendanceEvent8 == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.centralPanel;
      ConstraintLayout centralPanel = ViewBindings.findChildViewById(rootView, id);
      if (centralPanel == null) {
        break missingId;
      }

      id = R.id.clock;
      TextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.events_image;
      ImageView eventsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventsImage == null) {
        break missingId;
      }

      id = R.id.faceCamera;
      FrameLayout faceCamera = ViewBindings.findChildViewById(rootView, id);
      if (faceCamera == null) {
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

      id = R.id.guide_vertical_left;
      Guideline guideVerticalLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalLeft == null) {
        break missingId;
      }

      id = R.id.guide_vertical_right;
      Guideline guideVerticalRight = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalRight == null) {
        break missingId;
      }

      id = R.id.ivCloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ConstraintLayout keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      ImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      id = R.id.left_buttons_layout;
      ConstraintLayout leftButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonsLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageCount;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.message_layout;
      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.moreEvents;
      ConstraintLayout moreEvents = ViewBindings.findChildViewById(rootView, id);
      if (moreEvents == null) {
        break missingId;
      }

      id = R.id.numericKeyboard;
      NumericKeyBoardControl numericKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numericKeyboard == null) {
        break missingId;
      }

      // Optional view: it is looked up with the ID constant directly and without a check. id
      // therefore keeps the previous required ID, and a null result is stored as it is.
      ConstraintLayout panelLogo = ViewBindings.findChildViewById(rootView, R.id.panelLogo);

      id = R.id.right_buttons_layout;
      ConstraintLayout rightButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsLayout == null) {
        break missingId;
      }

      // The root is bound directly rather than searched for, so no ID check applies. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLauncher = (ConstraintLayout) rootView;

      id = R.id.shortcuts_layout;
      ConstraintLayout shortcutsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsLayout == null) {
        break missingId;
      }

      // Second optional lookup, handled the same way as panelLogo.
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, R.id.textViewVersion);

      // Reached only when every required lookup has succeeded. The root is passed twice, once as
      // the binding root and once as rootLauncher.
      return new FragmentLauncherKeyboardBinding((ConstraintLayout) rootView, apps, appsImage,
          jaldelorCameraPreview, attendanceButton, btnNextMessage, btnPreviusMessage,
          buttonAttendanceEvent1, buttonAttendanceEvent2, buttonAttendanceEvent3,
          buttonAttendanceEvent4, buttonAttendanceEvent5, buttonAttendanceEvent6,
          buttonAttendanceEvent7, buttonAttendanceEvent8, buttonsLayout, centralPanel, clock,
          constraintLayout, date, eventsImage, faceCamera, guideVertical33, guideVertical66,
          guideVerticalLeft, guideVerticalRight, ivCloud, keyboard, keyboardImage,
          leftButtonsLayout, logo, message, messageCount, messageLayout, moreEvents, numericKeyboard,
          panelLogo, rightButtonsLayout, rootLauncher, shortcutsLayout, textViewVersion);
    }
    // Reached only by a break. The numeric id is turned into its resource name so that the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers can rely on every @NonNull field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
