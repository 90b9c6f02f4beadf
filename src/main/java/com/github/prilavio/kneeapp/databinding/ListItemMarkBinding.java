/*
 * Gives typed access to the views of the list_item_mark layout: a CardView named color, a delete
 * Button, and the mark name and time texts. Callers get an instance from either inflate overload
 * or by calling bind on a view that is already inflated, and both inflate paths end in bind. bind
 * checks each id in turn and either returns a binding whose four fields are all set or throws a
 * NullPointerException that names the first missing view.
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

public final class ListItemMarkBinding implements ViewBinding {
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

  private ListItemMarkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView color,
      @NonNull Button delete, @NonNull TextView markName, @NonNull TextView markTime) {
    this.rootView = rootView;
    this.color = color;
    this.delete = delete;
    this.markName = markName;
    this.markTime = markTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the item's own root, which bind needs. The attaching, if asked for,
    // happens below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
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

      // The layout ids use underscores, mark_name and mark_time, while the fields are camelCase;
      // renaming either id in the layout means changing this reference too.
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

      return new ListItemMarkBinding((ConstraintLayout) rootView, color, delete, markName,
          markTime);
    }
    // The message uses the resource name rather than the raw number, so a failure reads as, for
    // example, ":id/delete" instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
