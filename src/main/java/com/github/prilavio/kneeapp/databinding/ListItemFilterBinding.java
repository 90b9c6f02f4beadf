/*
 * Binds the list_item_filter layout to typed fields for its ConstraintLayout root and ten
 * children. These are two CardViews, a GraphView chart, two SeekBars named highstop and lowstop
 * (each with a descr and a value TextView), and a userName TextView. The inflate methods create
 * the root and hand it to bind, which looks up the ten ids in a fixed order and then calls the
 * private constructor. A binding is built only when every lookup succeeds; otherwise the first
 * missing id becomes a NullPointerException.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public final class ListItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * This field is a CardView, even though its name resembles the chart field; the chart itself is
   * graphViewData.
   */
  @NonNull
  public final CardView graphView;

  /**
   * This is the chart widget from the jjoe64 GraphView library; bind types the lookup of
   * R.id.graphViewData as GraphView.
   */
  @NonNull
  public final GraphView graphViewData;

  @NonNull
  public final SeekBar highstop;

  @NonNull
  public final TextView highstopDescr;

  @NonNull
  public final TextView highstopValue;

  @NonNull
  public final SeekBar lowstop;

  @NonNull
  public final TextView lowstopDescr;

  @NonNull
  public final TextView lowstopValue;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, and only after all ten lookups succeed, so no argument reaches it as
   * null.
   */
  private ListItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView graphView, @NonNull GraphView graphViewData, @NonNull SeekBar highstop,
      @NonNull TextView highstopDescr, @NonNull TextView highstopValue, @NonNull SeekBar lowstop,
      @NonNull TextView lowstopDescr, @NonNull TextView lowstopValue,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.graphView = graphView;
    this.graphViewData = graphViewData;
    this.highstop = highstop;
    this.highstopDescr = highstopDescr;
    this.highstopValue = highstopValue;
    this.lowstop = lowstop;
    this.lowstopDescr = lowstopDescr;
    this.lowstopValue = lowstopValue;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and the inflater has no container from which to
    // build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.list_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Ids are checked in declaration order, from cardView to userName. For example, if only
    // lowstop_value and userName are missing, the message names lowstop_value.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.graphView;
      // R.id.graphView is looked up as a CardView, so a view of another class under that id throws
      // a ClassCastException at this assignment.
      CardView graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      id = R.id.graphViewData;
      GraphView graphViewData = ViewBindings.findChildViewById(rootView, id);
      if (graphViewData == null) {
        break missingId;
      }

      id = R.id.highstop;
      SeekBar highstop = ViewBindings.findChildViewById(rootView, id);
      if (highstop == null) {
        break missingId;
      }

      id = R.id.highstop_descr;
      TextView highstopDescr = ViewBindings.findChildViewById(rootView, id);
      if (highstopDescr == null) {
        break missingId;
      }

      id = R.id.highstop_value;
      TextView highstopValue = ViewBindings.findChildViewById(rootView, id);
      if (highstopValue == null) {
        break missingId;
      }

      id = R.id.lowstop;
      SeekBar lowstop = ViewBindings.findChildViewById(rootView, id);
      if (lowstop == null) {
        break missingId;
      }

      id = R.id.lowstop_descr;
      TextView lowstopDescr = ViewBindings.findChildViewById(rootView, id);
      if (lowstopDescr == null) {
        break missingId;
      }

      id = R.id.lowstop_value;
      TextView lowstopValue = ViewBindings.findChildViewById(rootView, id);
      if (lowstopValue == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; any other root type throws a
      // ClassCastException here, after all the lookups have passed.
      return new ListItemFilterBinding((ConstraintLayout) rootView, cardView, graphView,
          graphViewData, highstop, highstopDescr, highstopValue, lowstop, lowstopDescr,
          lowstopValue, userName);
    }
    // getResourceName gives the full resource name, so the message reads like
    // com.github.prilavio.kneeapp:id/userName rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
