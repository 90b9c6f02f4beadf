/*
 * Binds the fragment_status_bits layout: a ConstraintLayout root holding sixteen TextViews with
 * IDs status_0 to status_15 and a LinearLayout with ID status_layout. Callers either inflate the
 * layout through one of the inflate overloads, which hand the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up each required view in a fixed order. It then
 * either builds a holder whose public fields all point at found views, or throws an exception
 * naming the first ID it could not find. getRoot returns the same root that bind was given.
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

public final class FragmentStatusBitsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its static type is ConstraintLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The sixteen status TextViews are public final fields set once in the constructor, and the
   * number in each name matches its layout ID. None can be null, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final TextView status0;

  @NonNull
  public final TextView status1;

  @NonNull
  public final TextView status10;

  @NonNull
  public final TextView status11;

  @NonNull
  public final TextView status12;

  @NonNull
  public final TextView status13;

  @NonNull
  public final TextView status14;

  @NonNull
  public final TextView status15;

  @NonNull
  public final TextView status2;

  @NonNull
  public final TextView status3;

  @NonNull
  public final TextView status4;

  @NonNull
  public final TextView status5;

  @NonNull
  public final TextView status6;

  @NonNull
  public final TextView status7;

  @NonNull
  public final TextView status8;

  @NonNull
  public final TextView status9;

  /**
   * Found by the ID status_layout inside the hierarchy; it is a LinearLayout distinct from the
   * ConstraintLayout root.
   */
  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Private, so instances only come from bind, which has already found every argument; the
   * parameter order puts status10 to status15 between status1 and status2.
   */
  private FragmentStatusBitsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView status0,
      @NonNull TextView status1, @NonNull TextView status10, @NonNull TextView status11,
      @NonNull TextView status12, @NonNull TextView status13, @NonNull TextView status14,
      @NonNull TextView status15, @NonNull TextView status2, @NonNull TextView status3,
      @NonNull TextView status4, @NonNull TextView status5, @NonNull TextView status6,
      @NonNull TextView status7, @NonNull TextView status8, @NonNull TextView status9,
      @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.status0 = status0;
    this.status1 = status1;
    this.status10 = status10;
    this.status11 = status11;
    this.status12 = status12;
    this.status13 = status13;
    this.status14 = status14;
    this.status15 = status15;
    this.status2 = status2;
    this.status3 = status3;
    this.status4 = status4;
    this.status5 = status5;
    this.status6 = status6;
    this.status7 = status7;
    this.status8 = status8;
    this.status9 = status9;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so it gets no LayoutParams from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentStatusBitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while still returning the inflated root rather than parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_status_bits, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBitsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while id
    // still holds the ID that failed.
    missingId: {
      // Lookups run in field order, not numeric order: if status_10 and status_3 are both absent,
      // the exception names status_10 because it is checked first.
      id = R.id.status_0;
      TextView status0 = ViewBindings.findChildViewById(rootView, id);
      if (status0 == null) {
        break missingId;
      }

      id = R.id.status_1;
      TextView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.status_10;
      TextView status10 = ViewBindings.findChildViewById(rootView, id);
      if (status10 == null) {
        break missingId;
      }

      id = R.id.status_11;
      TextView status11 = ViewBindings.findChildViewById(rootView, id);
      if (status11 == null) {
        break missingId;
      }

      id = R.id.status_12;
      TextView status12 = ViewBindings.findChildViewById(rootView, id);
      if (status12 == null) {
        break missingId;
      }

      id = R.id.status_13;
      TextView status13 = ViewBindings.findChildViewById(rootView, id);
      if (status13 == null) {
        break missingId;
      }

      id = R.id.status_14;
      TextView status14 = ViewBindings.findChildViewById(rootView, id);
      if (status14 == null) {
        break missingId;
      }

      id = R.id.status_15;
      TextView status15 = ViewBindings.findChildViewById(rootView, id);
      if (status15 == null) {
        break missingId;
      }

      id = R.id.status_2;
      TextView status2 = ViewBindings.findChildViewById(rootView, id);
      if (status2 == null) {
        break missingId;
      }

      id = R.id.status_3;
      TextView status3 = ViewBindings.findChildViewById(rootView, id);
      if (status3 == null) {
        break missingId;
      }

      id = R.id.status_4;
      TextView status4 = ViewBindings.findChildViewById(rootView, id);
      if (status4 == null) {
        break missingId;
      }

      id = R.id.status_5;
      TextView status5 = ViewBindings.findChildViewById(rootView, id);
      if (status5 == null) {
        break missingId;
      }

      id = R.id.status_6;
      TextView status6 = ViewBindings.findChildViewById(rootView, id);
      if (status6 == null) {
        break missingId;
      }

      id = R.id.status_7;
      TextView status7 = ViewBindings.findChildViewById(rootView, id);
      if (status7 == null) {
        break missingId;
      }

      id = R.id.status_8;
      TextView status8 = ViewBindings.findChildViewById(rootView, id);
      if (status8 == null) {
        break missingId;
      }

      id = R.id.status_9;
      TextView status9 = ViewBindings.findChildViewById(rootView, id);
      if (status9 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another class raises ClassCastException
      // here even when every child was found.
      return new FragmentStatusBitsBinding((ConstraintLayout) rootView, status0, status1, status10,
          status11, status12, status13, status14, status15, status2, status3, status4, status5,
          status6, status7, status8, status9, statusLayout);
    }
    // Reached only through break, with id set to the first missing ID; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
