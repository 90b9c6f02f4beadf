/*
 * Wraps the views of the list_item_graph_pref layout so callers can use its card, spinner, four
 * toggle buttons and name text as typed fields instead of looking up ids again. Both inflate
 * overloads end in bind, and bind is the only way an instance is built. bind looks up each id
 * under the root and throws a NullPointerException that names the first view it cannot find.
 * getRoot returns the outer ConstraintLayout, which is the view to place in a list or container;
 * every other field is a view inside it.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemGraphPrefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Spinner selector;

  @NonNull
  public final ToggleButton toggleButtonAmp;

  @NonNull
  public final ToggleButton toggleButtonFilt;

  @NonNull
  public final ToggleButton toggleButtonFreq;

  @NonNull
  public final ToggleButton toggleOn;

  @NonNull
  public final TextView userName;

  /**
   * Private, so that every instance comes from bind, which has already checked that none of these
   * views is null.
   */
  private ListItemGraphPrefBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull Spinner selector, @NonNull ToggleButton toggleButtonAmp,
      @NonNull ToggleButton toggleButtonFilt, @NonNull ToggleButton toggleButtonFreq,
      @NonNull ToggleButton toggleOn, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.selector = selector;
    this.toggleButtonAmp = toggleButtonAmp;
    this.toggleButtonFilt = toggleButtonFilt;
    this.toggleButtonFreq = toggleButtonFreq;
    this.toggleOn = toggleOn;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument form when the item is going into a ViewGroup.
   */
  @NonNull
  public static ListItemGraphPrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGraphPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, because attaching here
    // would make inflate return the parent instead of the item root, and bind would then search
    // the wrong view. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_graph_pref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGraphPrefBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, so if selector and userName were both absent, id would still
    // hold R.id.selector when the block is left and the error would name only that one.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.selector;
      Spinner selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.toggleButtonAmp;
      ToggleButton toggleButtonAmp = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAmp == null) {
        break missingId;
      }

      id = R.id.toggleButtonFilt;
      ToggleButton toggleButtonFilt = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonFilt == null) {
        break missingId;
      }

      id = R.id.toggleButtonFreq;
      ToggleButton toggleButtonFreq = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonFreq == null) {
        break missingId;
      }

      id = R.id.toggleOn;
      ToggleButton toggleOn = ViewBindings.findChildViewById(rootView, id);
      if (toggleOn == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // makes this line throw ClassCastException.
      return new ListItemGraphPrefBinding((ConstraintLayout) rootView, cardView, selector,
          toggleButtonAmp, toggleButtonFilt, toggleButtonFreq, toggleOn, userName);
    }
    // getResourceName gives the full name, for example "com.github.prilavio.kneeapp:id/userName", so
    // the message points at one exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
