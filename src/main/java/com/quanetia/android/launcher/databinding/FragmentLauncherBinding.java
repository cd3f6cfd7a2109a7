/*
 * Connects the launcher fragment's inflated layout to typed view references so callers avoid
 * repeated id lookups. A layout is inflated, or an existing view tree is passed in, and bind looks
 * up each expected child by resource id and stores the results in public final fields. Required
 * views must exist or bind throws a NullPointerException naming the first missing id; optional
 * views are stored as null when absent. After construction the object holds no other state and
 * never changes.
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

/**
 * Holds one view reference per id the launcher layout can contain, plus the root; each instance is
 * built only through bind, directly or through inflate.
 */
public final class FragmentLauncherBinding implements ViewBinding {
  /**
   * The same ConstraintLayout is also stored in rootLauncher, so the two fields always refer to
   * one view object; getRoot returns this one.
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

  /**
   * Nullable because bind stores whatever the lookup returns for R.id.buttons_layout without
   * checking it, so callers must test for null before use.
   */
  @Nullable
  public final ConstraintLayout buttonsLayout;

  /**
   * May be null when the inflated tree has no R.id.camera_preview view, unlike
   * jaldelorCameraPreview, which bind requires.
   */
  @Nullable
  public final TextureView cameraPreview;

  @NonNull
  public final ConstraintLayout centralPanel;

  @NonNull
  public final TextView clock;

  /**
   * Nullable like date11 and logo11: bind does not require R.id.clock1_1, while the plain clock,
   * date and logo views are required.
   */
  @Nullable
  public final TextView clock11;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView date;

  @Nullable
  public final TextView date11;

  @NonNull
  public final ImageView eventsImage;

  @NonNull
  public final FrameLayout faceCamera;

  /**
   * The six guideline fields are all optional; any of them can be null independently of the
   * others, depending on which guideline ids the tree contains.
   */
  @Nullable
  public final Guideline guideVertical33;

  @Nullable
  public final Guideline guideVertical332;

  @Nullable
  public final Guideline guideVertical50;

  @Nullable
  public final Guideline guideVertical502;

  @Nullable
  public final Guideline guideVertical66;

  @Nullable
  public final Guideline guideVertical662;

  /**
   * Optional container; null when the tree lacks R.id.info_layout.
   */
  @Nullable
  public final ConstraintLayout infoLayout;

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

  @Nullable
  public final ImageView logo11;

  @Nullable
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ConstraintLayout moreEvents;

  @NonNull
  public final ConstraintLayout rightButtonsLayout;

  /**
   * Filled from the root view itself rather than a child lookup, so it is never null and is
   * identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLauncher;

  @NonNull
  public final ConstraintLayout shortcutsLayout;

  /**
   * Optional text view; null when R.id.textViewVersion is absent from the tree.
   */
  @Nullable
  public final TextView textViewVersion;

  private FragmentLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout apps,
      @NonNull ImageView appsImage, @NonNull TextureView jaldelorCameraPreview,
      @NonNull Button attendanceButton, @NonNull Button btnNextMessage,
      @NonNull Button btnPreviusMessage, @NonNull Button buttonAttendanceEvent1,
      @NonNull Button buttonAttendanceEvent2, @NonNull Button buttonAttendanceEvent3,
      @NonNull Button buttonAttendanceEvent4, @NonNull Button buttonAttendanceEvent5,
      @NonNull Button buttonAttendanceEvent6, @NonNull Button buttonAttendanceEvent7,
      @NonNull Button buttonAttendanceEvent8, @Nullable ConstraintLayout buttonsLayout,
      @Nullable TextureView cameraPreview, @NonNull ConstraintLayout centralPanel,
      @NonNull TextView clock, @Nullable TextView clock11,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView date, @Nullable TextView date11,
      @NonNull ImageView eventsImage, @NonNull FrameLayout faceCamera,
      @Nullable Guideline guideVertical33, @Nullable Guideline guideVertical332,
      @Nullable Guideline guideVertical50, @Nullable Guideline guideVertical502,
      @Nullable Guideline guideVertical66, @Nullable Guideline guideVertical662,
      @Nullable ConstraintLayout infoLayout, @NonNull ImageView ivCloud,
      @NonNull ConstraintLayout keyboard, @NonNull ImageView keyboardImage,
      @NonNull ConstraintLayout leftButtonsLayout, @NonNull ImageView logo,
      @Nullable ImageView logo11, @Nullable ConstraintLayout mainLayout, @NonNull TextView message,
      @NonNull TextView messageCount, @NonNull ConstraintLayout messageLayout,
      @NonNull ConstraintLayout moreEvents, @NonNull ConstraintLayout rightButtonsLayout,
      @NonNull ConstraintLayout rootLauncher, @NonNull ConstraintLayout shortcutsLayout,
      @Nullable TextView textViewVersion) {
    // Plain field assignments in parameter order; a wrong argument order in the bind call would
    // silently swap views of the same type, such as two Buttons.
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
    this.cameraPreview = cameraPreview;
    this.centralPanel = centralPanel;
    this.clock = clock;
    this.clock11 = clock11;
    this.constraintLayout = constraintLayout;
    this.date = date;
    this.date11 = date11;
    this.eventsImage = eventsImage;
    this.faceCamera = faceCamera;
    this.guideVertical33 = guideVertical33;
    this.guideVertical332 = guideVertical332;
    this.guideVertical50 = guideVertical50;
    this.guideVertical502 = guideVertical502;
    this.guideVertical66 = guideVertical66;
    this.guideVertical662 = guideVertical662;
    this.infoLayout = infoLayout;
    this.ivCloud = ivCloud;
    this.keyboard = keyboard;
    this.keyboardImage = keyboardImage;
    this.leftButtonsLayout = leftButtonsLayout;
    this.logo = logo;
    this.logo11 = logo11;
    this.mainLayout = mainLayout;
    this.message = message;
    this.messageCount = messageCount;
    this.messageLayout = messageLayout;
    this.moreEvents = moreEvents;
    this.rightButtonsLayout = rightButtonsLayout;
    this.rootLauncher = rootLauncher;
    this.shortcutsLayout = shortcutsLayout;
    this.textViewVersion = textViewVersion;
  }

  /**
   * Satisfies ViewBinding so generic code can reach the top of the bound tree, for example to
   * return it from a fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent together with attachToParent set to true would reach parent.addView and throw a
   * NullPointerException.
   */
  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent is used only to build fitting layout
    // params, and attaching is handled separately below.
    View root = inflater.inflate(R.layout.fragment_launcher, parent, false);
    // Attaching after inflation, instead of through the inflater, keeps root pointing at the
    // inflated layout's own top view, which bind then casts to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so inflate also throws, possibly after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree; rootView must be a ConstraintLayout, or the casts near the
   * end throw ClassCastException once every required child has been found.
   */
  @NonNull
  public static FragmentLauncherBinding bind(@NonNull View rootView) {
    // Tracks the id of the most recent required lookup, so after a break it names exactly the view
    // that was not found.
    int id;
    // A labeled block serves as a single exit for missing views: any break jumps past the return
    // to the error code at the end, and completing the block always returns a new binding.
    missingId: {
      // The id is assigned before the lookup so that a null result leaves the failing id in place
      // for the error message.
      id = R.id.apps;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches.
      ConstraintLayout apps = ViewBindings.findChildViewById(rootView, id);
      // Required check; lookups run in a fixed order, so if several views are missing, only the
      // first one found missing in this order is reported.
      if (apps == null) {
        break missingId;
      }

      id = R.id.apps_image;
      ImageView appsImage = ViewBindings.findChildViewById(rootView, id);
      if (appsImage == null) {
        break missingId;
      }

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

      // Optional lookups skip both the id variable and the null check, so a missing view here
      // never stops binding and leaves id unchanged.
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, R.id.buttons_layout);

      // Stays null when absent; the later required lookups still run and decide whether bind
      // succeeds.
      TextureView cameraPreview = ViewBindings.findChildViewById(rootView, R.id.camera_preview);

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

      // The id written R.id.clock1_1 maps to the field clock11; an optional view with no null
      // check.
      TextView clock11 = ViewBindings.findChildViewById(rootView, R.id.clock1_1);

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

      TextView date11 = ViewBindings.findChildViewById(rootView, R.id.date1_1);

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

      // All six guideline lookups are optional and can each return null without affecting the
      // result.
      Guideline guideVertical33 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical33);

      Guideline guideVertical332 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical33_2);

      Guideline guideVertical50 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical50);

      Guideline guideVertical502 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical50_2);

      Guideline guideVertical66 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical66);

      Guideline guideVertical662 = ViewBindings.findChildViewById(rootView, R.id.guide_vertical66_2);

      // Optional; null here goes straight into the constructor's @Nullable infoLayout parameter.
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.info_layout);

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

      ImageView logo11 = ViewBindings.findChildViewById(rootView, R.id.logo1_1);

      // Optional; mainLayout may be null even when the root itself is a ConstraintLayout.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);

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

      id = R.id.right_buttons_layout;
      ConstraintLayout rightButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this needs no null check but requires rootView
      // to be a ConstraintLayout.
      ConstraintLayout rootLauncher = (ConstraintLayout) rootView;

      // Last required lookup; once it passes, every @NonNull constructor argument has been proven
      // non-null.
      id = R.id.shortcuts_layout;
      ConstraintLayout shortcutsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsLayout == null) {
        break missingId;
      }

      // Optional final lookup; it is done after every required check, so its result cannot cause a
      // throw.
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, R.id.textViewVersion);

      // Reached only when every required lookup succeeded; rootView is passed twice, as the
      // private root and as rootLauncher.
      return new FragmentLauncherBinding((ConstraintLayout) rootView, apps, appsImage,
          jaldelorCameraPreview, attendanceButton, btnNextMessage, btnPreviusMessage,
          buttonAttendanceEvent1, buttonAttendanceEvent2, buttonAttendanceEvent3,
          buttonAttendanceEvent4, buttonAttendanceEvent5, buttonAttendanceEvent6,
          buttonAttendanceEvent7, buttonAttendanceEvent8, buttonsLayout, cameraPreview, centralPanel,
          clock, clock11, constraintLayout, date, date11, eventsImage, faceCamera, guideVertical33,
          guideVertical332, guideVertical50, guideVertical502, guideVertical66, guideVertical662,
          infoLayout, ivCloud, keyboard, keyboardImage, leftButtonsLayout, logo, logo11,
          mainLayout, message, messageCount, messageLayout, moreEvents, rightButtonsLayout,
          rootLauncher, shortcutsLayout, textViewVersion);
    }
    // Reached only through a break, so id holds a real resource id from R; getResourceName returns
    // the full name in the package:type/entry form, such as package:id/apps when the apps
    // container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never see a null in a @NonNull
    // field; the message names the first missing required id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
