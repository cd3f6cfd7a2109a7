/*
 * Gives typed access to the fragment_employee_fingerprint layout: ten buttons, nine guidelines and
 * six public ConstraintLayout fields, one of which is the root itself. The inflate methods create
 * the view tree and hand its root to bind, which searches for each child by id in a fixed order
 * and throws at the first one that is absent. A returned instance therefore has every field set.
 * The root object is reachable both through getRoot and through fingersTab.
 */
package com.quanetia.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanetia.android.launcher.R;

/**
 * A view binding class for the layout file fragment_employee_fingerprint.xml.
 */
public final class FragmentEmployeeFingerprintBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind stores this same object in fingersTab as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten buttons are found by the ids button01 through button10, in that order and before any
   * layout or guideline. If several are absent, the lowest-numbered one is the one reported.
   */
  @NonNull
  public final Button button01;

  @NonNull
  public final Button button02;

  @NonNull
  public final Button button03;

  @NonNull
  public final Button button04;

  @NonNull
  public final Button button05;

  @NonNull
  public final Button button06;

  @NonNull
  public final Button button07;

  @NonNull
  public final Button button08;

  @NonNull
  public final Button button09;

  @NonNull
  public final Button button10;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout fingersLeft;

  @NonNull
  public final ConstraintLayout fingersRight;

  /**
   * Never searched for: bind assigns the root view itself. This field and getRoot therefore refer
   * to one object, and no missing-id error can name it.
   */
  @NonNull
  public final ConstraintLayout fingersTab;

  /**
   * bind fills the guideline fields from ids written with an underscore, so R.id.guide_vertical50
   * fills guideVertical50 and R.id.guide_verticalr80 fills guideVerticalr80.
   */
  @NonNull
  public final Guideline guideVertical50;

  @NonNull
  public final Guideline guideVerticall20;

  @NonNull
  public final Guideline guideVerticall40;

  @NonNull
  public final Guideline guideVerticall60;

  @NonNull
  public final Guideline guideVerticall80;

  @NonNull
  public final Guideline guideVerticalr20;

  @NonNull
  public final Guideline guideVerticalr40;

  @NonNull
  public final Guideline guideVerticalr60;

  @NonNull
  public final Guideline guideVerticalr80;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument;
   * the first argument and fingersTab are the same view.
   */
  private FragmentEmployeeFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button01, @NonNull Button button02, @NonNull Button button03,
      @NonNull Button button04, @NonNull Button button05, @NonNull Button button06,
      @NonNull Button button07, @NonNull Button button08, @NonNull Button button09,
      @NonNull Button button10, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout fingersLeft, @NonNull ConstraintLayout fingersRight,
      @NonNull ConstraintLayout fingersTab, @NonNull Guideline guideVertical50,
      @NonNull Guideline guideVerticall20, @NonNull Guideline guideVerticall40,
      @NonNull Guideline guideVerticall60, @NonNull Guideline guideVerticall80,
      @NonNull Guideline guideVerticalr20, @NonNull Guideline guideVerticalr40,
      @NonNull Guideline guideVerticalr60, @NonNull Guideline guideVerticalr80,
      @NonNull ConstraintLayout linearLayout, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.button01 = button01;
    this.button02 = button02;
    this.button03 = button03;
    this.button04 = button04;
    this.button05 = button05;
    this.button06 = button06;
    this.button07 = button07;
    this.button08 = button08;
    this.button09 = button09;
    this.button10 = button10;
    this.constraintLayout4 = constraintLayout4;
    this.fingersLeft = fingersLeft;
    this.fingersRight = fingersRight;
    this.fingersTab = fingersTab;
    this.guideVertical50 = guideVertical50;
    this.guideVerticall20 = guideVerticall20;
    this.guideVerticall40 = guideVerticall40;
    this.guideVerticall60 = guideVerticall60;
    this.guideVerticall80 = guideVerticall80;
    this.guideVerticalr20 = guideVerticalr20;
    this.guideVerticalr40 = guideVerticalr40;
    this.guideVerticalr60 = guideVerticalr60;
    this.guideVerticalr80 = guideVerticalr80;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so the root
   * gets none until something adds it to a container.
   */
  @NonNull
  public static FragmentEmployeeFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to build layout parameters during inflation; the view is added in a
   * separate step when attachToParent is true, and that step requires parent to be non-null.
   */
  @NonNull
  public static FragmentEmployeeFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_employee_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout and it
   * contains every id searched for below.
   */
  @NonNull
  public static FragmentEmployeeFingerprintBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for, so that after a break it names the view that
    // could not be found.
    int id;
    // Any failed lookup breaks out of this labeled block; the return at its end runs only after
    // all twenty-four id searches succeed.
    missingId: {
      id = R.id.button01;
      // The type of this variable fixes the result type of findChildViewById, so a view with id
      // button01 that is not a Button throws ClassCastException rather than returning null.
      Button button01 = ViewBindings.findChildViewById(rootView, id);
      if (button01 == null) {
        break missingId;
      }

      id = R.id.button02;
      Button button02 = ViewBindings.findChildViewById(rootView, id);
      if (button02 == null) {
        break missingId;
      }

      id = R.id.button03;
      Button button03 = ViewBindings.findChildViewById(rootView, id);
      if (button03 == null) {
        break missingId;
      }

      id = R.id.button04;
      Button button04 = ViewBindings.findChildViewById(rootView, id);
      if (button04 == null) {
        break missingId;
      }

      id = R.id.button05;
      Button button05 = ViewBindings.findChildViewById(rootView, id);
      if (button05 == null) {
        break missingId;
      }

      id = R.id.button06;
      Button button06 = ViewBindings.findChildViewById(rootView, id);
      if (button06 == null) {
        break missingId;
      }

      id = R.id.button07;
      Button button07 = ViewBindings.findChildViewById(rootView, id);
      if (button07 == null) {
        break missingId;
      }

      id = R.id.button08;
      Button button08 = ViewBindings.findChildViewById(rootView, id);
      if (button08 == null) {
        break missingId;
      }

      id = R.id.button09;
      Button button09 = ViewBindings.findChildViewById(rootView, id);
      if (button09 == null) {
        break missingId;
      }

      id = R.id.button10;
      Button button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      // Lookup order decides which id the error reports: with both button05 and fingersLeft
      // absent, the search stops at button05 and never reaches this point.
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.fingersLeft;
      ConstraintLayout fingersLeft = ViewBindings.findChildViewById(rootView, id);
      if (fingersLeft == null) {
        break missingId;
      }

      id = R.id.fingersRight;
      ConstraintLayout fingersRight = ViewBindings.findChildViewById(rootView, id);
      if (fingersRight == null) {
        break missingId;
      }

      // Assigned without a search, and after the first thirteen lookups but before the guideline
      // lookups. If the root is not a ConstraintLayout, the cast throws ClassCastException before
      // any guideline id is checked.
      ConstraintLayout fingersTab = (ConstraintLayout) rootView;

      // The guideline lookups run after the root cast, so a missing guideline is reported only
      // once the root has passed that type check.
      id = R.id.guide_vertical50;
      Guideline guideVertical50 = ViewBindings.findChildViewById(rootView, id);
      if (guideVertical50 == null) {
        break missingId;
      }

      id = R.id.guide_verticall20;
      Guideline guideVerticall20 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticall20 == null) {
        break missingId;
      }

      id = R.id.guide_verticall40;
      Guideline guideVerticall40 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticall40 == null) {
        break missingId;
      }

      id = R.id.guide_verticall60;
      Guideline guideVerticall60 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticall60 == null) {
        break missingId;
      }

      id = R.id.guide_verticall80;
      Guideline guideVerticall80 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticall80 == null) {
        break missingId;
      }

      id = R.id.guide_verticalr20;
      Guideline guideVerticalr20 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalr20 == null) {
        break missingId;
      }

      id = R.id.guide_verticalr40;
      Guideline guideVerticalr40 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalr40 == null) {
        break missingId;
      }

      id = R.id.guide_verticalr60;
      Guideline guideVerticalr60 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalr60 == null) {
        break missingId;
      }

      id = R.id.guide_verticalr80;
      Guideline guideVerticalr80 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalr80 == null) {
        break missingId;
      }

      // linearLayout and relativeLayout are typed as ConstraintLayout, so their views in the
      // layout must be ConstraintLayouts whatever the ids say.
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; the result is the same object already held in
      // fingersTab.
      return new FragmentEmployeeFingerprintBinding((ConstraintLayout) rootView, button01, button02,
          button03, button04, button05, button06, button07, button08, button09, button10,
          constraintLayout4, fingersLeft, fingersRight, fingersTab, guideVertical50,
          guideVerticall20, guideVerticall40, guideVerticall60, guideVerticall80, guideVerticalr20,
          guideVerticalr40, guideVerticalr60, guideVerticalr80, linearLayout, relativeLayout);
    }
    // Builds the message from the name of the last id tried; with button03 absent it reads
    // "Missing required view with ID: " followed by a name ending in id/button03.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
