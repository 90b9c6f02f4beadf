/*
 * Holds references to eighteen child views of the list_item_activity2 layout, found once by id so
 * callers read fields instead of searching the view tree. Either inflate overload creates the tree
 * and hands its root to bind. bind looks up every required child in a fixed order, then either
 * builds the binding or throws an exception naming the first id it could not find. The private
 * constructor is reached only from bind, so each instance has all of its final fields set to found
 * views. getRoot returns the same view that bind received, cast to ConstraintLayout.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemActivity2Binding implements ViewBinding {
  /**
   * This is the view passed to bind; it must be a ConstraintLayout or the cast in bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's id is the one bind searches for it, which is not always spelled like the field,
   * e.g. kmph15 comes from R.id.kmph1_5.
   */
  @NonNull
  public final TextView kmph15;

  @NonNull
  public final TextView kmph15Data;

  @NonNull
  public final TextView kmph25;

  @NonNull
  public final TextView kmph25Data;

  @NonNull
  public final TextView kmph35;

  @NonNull
  public final TextView kmph35Data;

  @NonNull
  public final TextView kmph45;

  @NonNull
  public final TextView kmph45Data;

  @NonNull
  public final TextView kmph55;

  @NonNull
  public final TextView kmph55Data;

  @NonNull
  public final TextView kmphMax;

  @NonNull
  public final TextView kmphMaxData;

  @NonNull
  public final TextView kmphMin;

  @NonNull
  public final TextView kmphMinData;

  /**
   * The four LinearLayout fields are looked up last in bind, after all fourteen TextViews.
   */
  @NonNull
  public final LinearLayout myModes;

  @NonNull
  public final LinearLayout standing;

  @NonNull
  public final LinearLayout upDownStairs;

  @NonNull
  public final LinearLayout walking;

  /**
   * Takes views that bind has already checked and does no checks of its own, so no partly bound
   * instance can be created outside this class.
   */
  private ListItemActivity2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView kmph15,
      @NonNull TextView kmph15Data, @NonNull TextView kmph25, @NonNull TextView kmph25Data,
      @NonNull TextView kmph35, @NonNull TextView kmph35Data, @NonNull TextView kmph45,
      @NonNull TextView kmph45Data, @NonNull TextView kmph55, @NonNull TextView kmph55Data,
      @NonNull TextView kmphMax, @NonNull TextView kmphMaxData, @NonNull TextView kmphMin,
      @NonNull TextView kmphMinData, @NonNull LinearLayout myModes, @NonNull LinearLayout standing,
      @NonNull LinearLayout upDownStairs, @NonNull LinearLayout walking) {
    this.rootView = rootView;
    this.kmph15 = kmph15;
    this.kmph15Data = kmph15Data;
    this.kmph25 = kmph25;
    this.kmph25Data = kmph25Data;
    this.kmph35 = kmph35;
    this.kmph35Data = kmph35Data;
    this.kmph45 = kmph45;
    this.kmph45Data = kmph45Data;
    this.kmph55 = kmph55;
    this.kmph55Data = kmph55Data;
    this.kmphMax = kmphMax;
    this.kmphMaxData = kmphMaxData;
    this.kmphMin = kmphMin;
    this.kmphMinData = kmphMinData;
    this.myModes = myModes;
    this.standing = standing;
    this.upDownStairs = upDownStairs;
    this.walking = walking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent while leaving attachment to the step below.
    View root = inflater.inflate(R.layout.list_item_activity2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding wraps the same root whether or not it
    // was added to parent.
    return bind(root);
  }

  @NonNull
  public static ListItemActivity2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block is left only by return or break, so control reaches the lines after it
    // only when a lookup failed, and id then holds that lookup's id.
    missingId: {
      // Lookups run in this order and stop at the first null; if both kmph2_5 and walking were
      // absent, the message would name only kmph2_5.
      id = R.id.kmph1_5;
      TextView kmph15 = ViewBindings.findChildViewById(rootView, id);
      if (kmph15 == null) {
        break missingId;
      }

      id = R.id.kmph1_5Data;
      TextView kmph15Data = ViewBindings.findChildViewById(rootView, id);
      if (kmph15Data == null) {
        break missingId;
      }

      id = R.id.kmph2_5;
      TextView kmph25 = ViewBindings.findChildViewById(rootView, id);
      if (kmph25 == null) {
        break missingId;
      }

      id = R.id.kmph2_5Data;
      TextView kmph25Data = ViewBindings.findChildViewById(rootView, id);
      if (kmph25Data == null) {
        break missingId;
      }

      id = R.id.kmph3_5;
      TextView kmph35 = ViewBindings.findChildViewById(rootView, id);
      if (kmph35 == null) {
        break missingId;
      }

      id = R.id.kmph3_5Data;
      TextView kmph35Data = ViewBindings.findChildViewById(rootView, id);
      if (kmph35Data == null) {
        break missingId;
      }

      id = R.id.kmph4_5;
      TextView kmph45 = ViewBindings.findChildViewById(rootView, id);
      if (kmph45 == null) {
        break missingId;
      }

      id = R.id.kmph4_5Data;
      TextView kmph45Data = ViewBindings.findChildViewById(rootView, id);
      if (kmph45Data == null) {
        break missingId;
      }

      id = R.id.kmph5_5;
      TextView kmph55 = ViewBindings.findChildViewById(rootView, id);
      if (kmph55 == null) {
        break missingId;
      }

      id = R.id.kmph5_5Data;
      TextView kmph55Data = ViewBindings.findChildViewById(rootView, id);
      if (kmph55Data == null) {
        break missingId;
      }

      id = R.id.kmphMax;
      TextView kmphMax = ViewBindings.findChildViewById(rootView, id);
      if (kmphMax == null) {
        break missingId;
      }

      id = R.id.kmphMaxData;
      TextView kmphMaxData = ViewBindings.findChildViewById(rootView, id);
      if (kmphMaxData == null) {
        break missingId;
      }

      id = R.id.kmphMin;
      TextView kmphMin = ViewBindings.findChildViewById(rootView, id);
      if (kmphMin == null) {
        break missingId;
      }

      id = R.id.kmphMinData;
      TextView kmphMinData = ViewBindings.findChildViewById(rootView, id);
      if (kmphMinData == null) {
        break missingId;
      }

      id = R.id.my_modes;
      LinearLayout myModes = ViewBindings.findChildViewById(rootView, id);
      if (myModes == null) {
        break missingId;
      }

      id = R.id.standing;
      LinearLayout standing = ViewBindings.findChildViewById(rootView, id);
      if (standing == null) {
        break missingId;
      }

      id = R.id.up_down_stairs;
      LinearLayout upDownStairs = ViewBindings.findChildViewById(rootView, id);
      if (upDownStairs == null) {
        break missingId;
      }

      id = R.id.walking;
      LinearLayout walking = ViewBindings.findChildViewById(rootView, id);
      if (walking == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new ListItemActivity2Binding((ConstraintLayout) rootView, kmph15, kmph15Data, kmph25,
          kmph25Data, kmph35, kmph35Data, kmph45, kmph45Data, kmph55, kmph55Data, kmphMax,
          kmphMaxData, kmphMin, kmphMinData, myModes, standing, upDownStairs, walking);
    }
    // Turns the id into its full name, e.g. "com.github.prilavio.kneeapp:id/kmph1_5", so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not forced to catch it, and it passes out of
    // both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
