/*
 * Holds typed references to the fifteen required child widgets of one list_item_activity1 view
 * tree: three Buttons and twelve TextViews under a ConstraintLayout root. Both inflate overloads
 * build the tree from the layout resource and hand its root to bind, which can also wrap a tree
 * inflated elsewhere. bind finds every child by ID and only then calls the private constructor, so
 * no instance holds a null widget.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemActivity1Binding implements ViewBinding {
  /**
   * Private, exposed only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers use the widgets directly and cannot replace one with another view
   * after bind.
   */
  @NonNull
  public final Button activityDeactivate;

  @NonNull
  public final Button activityReset;

  @NonNull
  public final Button activityUpdate;

  @NonNull
  public final TextView avgSpeed;

  @NonNull
  public final TextView avgStepCount;

  @NonNull
  public final TextView downSteps;

  @NonNull
  public final TextView measurement;

  @NonNull
  public final TextView runSteps;

  @NonNull
  public final TextView speedDifference;

  @NonNull
  public final TextView standingFunction;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final TextView stepParts;

  @NonNull
  public final TextView testLong;

  @NonNull
  public final TextView testTime;

  @NonNull
  public final TextView upSteps;

  /**
   * Arguments follow field order after the root; many share the TextView type, so a swapped pair
   * would still compile.
   */
  private ListItemActivity1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button activityDeactivate, @NonNull Button activityReset,
      @NonNull Button activityUpdate, @NonNull TextView avgSpeed, @NonNull TextView avgStepCount,
      @NonNull TextView downSteps, @NonNull TextView measurement, @NonNull TextView runSteps,
      @NonNull TextView speedDifference, @NonNull TextView standingFunction,
      @NonNull TextView stepCount, @NonNull TextView stepParts, @NonNull TextView testLong,
      @NonNull TextView testTime, @NonNull TextView upSteps) {
    this.rootView = rootView;
    this.activityDeactivate = activityDeactivate;
    this.activityReset = activityReset;
    this.activityUpdate = activityUpdate;
    this.avgSpeed = avgSpeed;
    this.avgStepCount = avgStepCount;
    this.downSteps = downSteps;
    this.measurement = measurement;
    this.runSteps = runSteps;
    this.speedDifference = speedDifference;
    this.standingFunction = standingFunction;
    this.stepCount = stepCount;
    this.stepParts = stepParts;
    this.testLong = testLong;
    this.testTime = testTime;
    this.upSteps = upSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent without attaching; the returned root has no parent and no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout parameters, and the root is added by
    // hand below when asked.
    View root = inflater.inflate(R.layout.list_item_activity1, parent, false);
    // Needs a non-null parent when attachToParent is true, as parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActivity1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup jumps past the return to the throw, with id naming the view that was
    // missing. A view that is found but has the wrong type throws ClassCastException at its
    // assignment instead.
    missingId: {
      id = R.id.activityDeactivate;
      Button activityDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (activityDeactivate == null) {
        break missingId;
      }

      id = R.id.activityReset;
      Button activityReset = ViewBindings.findChildViewById(rootView, id);
      if (activityReset == null) {
        break missingId;
      }

      id = R.id.activityUpdate;
      Button activityUpdate = ViewBindings.findChildViewById(rootView, id);
      if (activityUpdate == null) {
        break missingId;
      }

      id = R.id.avgSpeed;
      TextView avgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeed == null) {
        break missingId;
      }

      id = R.id.avgStepCount;
      TextView avgStepCount = ViewBindings.findChildViewById(rootView, id);
      if (avgStepCount == null) {
        break missingId;
      }

      id = R.id.downSteps;
      TextView downSteps = ViewBindings.findChildViewById(rootView, id);
      if (downSteps == null) {
        break missingId;
      }

      id = R.id.measurement;
      TextView measurement = ViewBindings.findChildViewById(rootView, id);
      if (measurement == null) {
        break missingId;
      }

      id = R.id.runSteps;
      TextView runSteps = ViewBindings.findChildViewById(rootView, id);
      if (runSteps == null) {
        break missingId;
      }

      id = R.id.speedDifference;
      TextView speedDifference = ViewBindings.findChildViewById(rootView, id);
      if (speedDifference == null) {
        break missingId;
      }

      // R.id.standingFunction is also bound by ItemViewtableBinding, as a CheckBox; lookups stay
      // inside this root, so the two layouts do not clash.
      id = R.id.standingFunction;
      TextView standingFunction = ViewBindings.findChildViewById(rootView, id);
      if (standingFunction == null) {
        break missingId;
      }

      id = R.id.stepCount;
      TextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.stepParts;
      TextView stepParts = ViewBindings.findChildViewById(rootView, id);
      if (stepParts == null) {
        break missingId;
      }

      // The fields testLong and testTime are bound from the IDs test_long and test_time, so
      // searching the layout for the field name will not find them.
      id = R.id.test_long;
      TextView testLong = ViewBindings.findChildViewById(rootView, id);
      if (testLong == null) {
        break missingId;
      }

      id = R.id.test_time;
      TextView testTime = ViewBindings.findChildViewById(rootView, id);
      if (testTime == null) {
        break missingId;
      }

      id = R.id.upSteps;
      TextView upSteps = ViewBindings.findChildViewById(rootView, id);
      if (upSteps == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only once all fifteen
      // children were found.
      return new ListItemActivity1Binding((ConstraintLayout) rootView, activityDeactivate,
          activityReset, activityUpdate, avgSpeed, avgStepCount, downSteps, measurement, runSteps,
          speedDifference, standingFunction, stepCount, stepParts, testLong, testTime, upSteps);
    }
    // With a missing stepParts view, the message reads "Missing required view with ID: " followed
    // by a full resource name ending in ":id/stepParts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
