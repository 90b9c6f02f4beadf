/*
 * Binds the list_item_graph layout, whose root is a LinearLayout, to eleven child views. These are
 * three CardViews, a GraphView chart, three mark buttons, two TextViews, a ConstraintLayout named
 * markView and a RecyclerView of marks. Callers either inflate through one of the inflate methods
 * or pass an existing root to bind, which resolves every id in a fixed order and passes the views
 * to the private constructor. getRoot and the root cast use LinearLayout, so a layout whose root
 * changes type breaks bind with a ClassCastException. A missing child ends the lookup with a
 * NullPointerException naming its id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public final class ListItemGraphBinding implements ViewBinding {
  /**
   * Because this is a LinearLayout, getRoot returns that type and callers can use LinearLayout
   * methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewGraph;

  @NonNull
  public final CardView cardViewMarks;

  @NonNull
  public final TextView expandableMarks;

  @NonNull
  public final GraphView graphViewData;

  /**
   * mark1, mark2 and mark3 are three separate Button fields, each looked up by its own id, and
   * bind fails if any one of them is absent.
   */
  @NonNull
  public final Button mark1;

  @NonNull
  public final Button mark2;

  @NonNull
  public final Button mark3;

  @NonNull
  public final TextView markDescr;

  @NonNull
  public final ConstraintLayout markView;

  /**
   * Only the RecyclerView widget is bound here; this class sets neither an adapter nor a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewMarks;

  /**
   * Receives views that bind has already checked. It stores the references and does no lookups of
   * its own.
   */
  private ListItemGraphBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardViewGraph, @NonNull CardView cardViewMarks,
      @NonNull TextView expandableMarks, @NonNull GraphView graphViewData, @NonNull Button mark1,
      @NonNull Button mark2, @NonNull Button mark3, @NonNull TextView markDescr,
      @NonNull ConstraintLayout markView, @NonNull RecyclerView recyclerViewMarks) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewGraph = cardViewGraph;
    this.cardViewMarks = cardViewMarks;
    this.expandableMarks = expandableMarks;
    this.graphViewData = graphViewData;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.markDescr = markDescr;
    this.markView = markView;
    this.recyclerViewMarks = recyclerViewMarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout params. attachToRoot false keeps the
    // LinearLayout root as the result that is passed to bind.
    View root = inflater.inflate(R.layout.list_item_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGraphBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The lookup order follows the field order, and the block exits at the first null. So if
    // markView and mark1 are both missing, the error names mark1.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewGraph;
      CardView cardViewGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGraph == null) {
        break missingId;
      }

      id = R.id.cardViewMarks;
      CardView cardViewMarks = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMarks == null) {
        break missingId;
      }

      id = R.id.expandable_marks;
      TextView expandableMarks = ViewBindings.findChildViewById(rootView, id);
      if (expandableMarks == null) {
        break missingId;
      }

      id = R.id.graphViewData;
      GraphView graphViewData = ViewBindings.findChildViewById(rootView, id);
      if (graphViewData == null) {
        break missingId;
      }

      id = R.id.mark1;
      Button mark1 = ViewBindings.findChildViewById(rootView, id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark2;
      Button mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      Button mark3 = ViewBindings.findChildViewById(rootView, id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark_descr;
      TextView markDescr = ViewBindings.findChildViewById(rootView, id);
      if (markDescr == null) {
        break missingId;
      }

      id = R.id.markView;
      // markView is a ConstraintLayout nested inside the LinearLayout root, and it is found like
      // any other child.
      ConstraintLayout markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMarks;
      // This view is also required; a layout lacking it fails here, after the ten earlier lookups
      // have succeeded.
      RecyclerView recyclerViewMarks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMarks == null) {
        break missingId;
      }

      // The LinearLayout cast matches the type of the rootView field. Reaching this line means all
      // eleven children were found.
      return new ListItemGraphBinding((LinearLayout) rootView, cardView, cardViewGraph,
          cardViewMarks, expandableMarks, graphViewData, mark1, mark2, mark3, markDescr, markView,
          recyclerViewMarks);
    }
    // Resolves the stored id to a name such as com.github.prilavio.kneeapp:id/recyclerViewMarks
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
