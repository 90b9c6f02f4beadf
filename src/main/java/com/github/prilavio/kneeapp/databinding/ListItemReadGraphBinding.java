/*
 * Gives typed access to the views of the list_item_read_graph layout: four buttons, two CardViews,
 * two GraphView charts and a SeekBar. Callers create it with inflate, or by calling bind on an
 * existing view, and both paths pass through bind. bind resolves the nine ids in a fixed order and
 * throws a NullPointerException with the name of the first one it cannot find. A returned instance
 * therefore has every field set. getRoot returns the outer ConstraintLayout that contains all of
 * these views.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public final class ListItemReadGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final CardView cardOverviewGraph;

  @NonNull
  public final CardView cardViewGraph;

  /**
   * The two GraphView fields come from the GraphView charting library, so the layout must declare
   * that class for these ids or the typed assignments in bind fail.
   */
  @NonNull
  public final GraphView graphOverviewData;

  @NonNull
  public final GraphView graphViewData;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Private, so that instances come only from bind, after all nine views have been found.
   */
  private ListItemReadGraphBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull CardView cardOverviewGraph, @NonNull CardView cardViewGraph,
      @NonNull GraphView graphOverviewData, @NonNull GraphView graphViewData,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.cardOverviewGraph = cardOverviewGraph;
    this.cardViewGraph = cardViewGraph;
    this.graphOverviewData = graphOverviewData;
    this.graphViewData = graphViewData;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReadGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params; use the three-argument
    // overload when the item is going into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReadGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the item root that bind searches; if
    // attachToParent is true, the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_read_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReadGraphBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup overwrites id before it runs, so on a failure id names the view that just
    // failed. For example, if cardViewGraph and seekBar were both missing, the checks stop at the
    // sixth lookup and the message names cardViewGraph.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.cardOverviewGraph;
      CardView cardOverviewGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardOverviewGraph == null) {
        break missingId;
      }

      id = R.id.cardViewGraph;
      CardView cardViewGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGraph == null) {
        break missingId;
      }

      id = R.id.graphOverviewData;
      GraphView graphOverviewData = ViewBindings.findChildViewById(rootView, id);
      if (graphOverviewData == null) {
        break missingId;
      }

      id = R.id.graphViewData;
      GraphView graphViewData = ViewBindings.findChildViewById(rootView, id);
      if (graphViewData == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, matching the return type
      // of getRoot; any other root type throws ClassCastException.
      return new ListItemReadGraphBinding((ConstraintLayout) rootView, button, button2, button3,
          button4, cardOverviewGraph, cardViewGraph, graphOverviewData, graphViewData, seekBar);
    }
    // getResourceName turns the numeric id into a name such as
    // "com.github.prilavio.kneeapp:id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
