/*
 * Binds the list_item_read_graph_pref layout to typed fields. inflate builds the view tree from
 * the layout and always ends in bind. bind looks up the card, spinner, toggle button and text view
 * by id under the root and passes them to the private constructor. A returned binding therefore
 * never has a null field, and bind throws with the name of the first id it cannot find.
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

/**
 * Holds the root and its four child views, so callers read fields instead of repeating id lookups
 * on every use.
 */
public final class ListItemReadGraphPrefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Spinner selector;

  @NonNull
  public final ToggleButton toggleOn;

  @NonNull
  public final TextView userName;

  private ListItemReadGraphPrefBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull Spinner selector, @NonNull ToggleButton toggleOn,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.selector = selector;
    this.toggleOn = toggleOn;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReadGraphPrefBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached row: there is no parent, so no parent layout parameters are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReadGraphPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the row itself as the returned view, since attaching during
    // inflate would return the parent instead. The parent still supplies layout parameters, and
    // attaching is done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_read_graph_pref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReadGraphPrefBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order. If cardView is found but selector is not, id still holds
    // R.id.selector at the break, so the message names selector and toggleOn and userName are
    // never looked up.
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

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListItemReadGraphPrefBinding((ConstraintLayout) rootView, cardView, selector,
          toggleOn, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
