/*
 * Binds the list_item_read_mark layout to typed fields under a ConstraintLayout root: a card, two
 * buttons and two text views. inflate turns the layout into views and passes the row to bind. bind
 * looks up each id in a fixed order and returns a binding only when all five were found; otherwise
 * it throws and names the first missing id. A binding from either path has every field set.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemReadMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView color;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView markName;

  @NonNull
  public final TextView markTime;

  /**
   * This Button field is named view but is not the row itself; the row is reached only through
   * getRoot.
   */
  @NonNull
  public final Button view;

  private ListItemReadMarkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView color,
      @NonNull Button delete, @NonNull TextView markName, @NonNull TextView markTime,
      @NonNull Button view) {
    this.rootView = rootView;
    this.color = color;
    this.delete = delete;
    this.markName = markName;
    this.markTime = markTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReadMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a row with no parent and nothing attached, for callers that add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReadMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned view is the row rather than the parent.
    // When attachToParent is true, addView runs on parent, so it must not be null in that case,
    // and bind still receives the row.
    View root = inflater.inflate(R.layout.list_item_read_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReadMarkBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Checks stop at the first absent id. With color, delete and mark_name present but mark_time
    // absent, id holds R.id.mark_time when the block exits, and R.id.view is never looked up.
    missingId: {
      id = R.id.color;
      CardView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.mark_name;
      TextView markName = ViewBindings.findChildViewById(rootView, id);
      if (markName == null) {
        break missingId;
      }

      id = R.id.mark_time;
      TextView markTime = ViewBindings.findChildViewById(rootView, id);
      if (markTime == null) {
        break missingId;
      }

      id = R.id.view;
      Button view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Argument order must match the
      // constructor's parameter order.
      return new ListItemReadMarkBinding((ConstraintLayout) rootView, color, delete, markName,
          markTime, view);
    }
    // Reached only after a break. getResourceName turns the int id kept from the block into its
    // resource name, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
