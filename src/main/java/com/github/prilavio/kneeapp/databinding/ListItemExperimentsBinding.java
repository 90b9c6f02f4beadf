/*
 * Binds the list_item_experiments layout to its ConstraintLayout root and four children: the
 * delete and load buttons and the header and descr text views. Callers either inflate through one
 * of the inflate methods or pass an existing root to bind. bind looks the children up in the order
 * delete, descr, header, load and returns a binding only when all four exist. The first absent id
 * ends the search and is reported in a NullPointerException.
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

public final class ListItemExperimentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView descr;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button load;

  private ListItemExperimentsBinding(@NonNull ConstraintLayout rootView, @NonNull Button delete,
      @NonNull TextView descr, @NonNull TextView header, @NonNull Button load) {
    this.rootView = rootView;
    this.delete = delete;
    this.descr = descr;
    this.header = header;
    this.load = load;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExperimentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExperimentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view. The parent argument still lets the
    // inflater apply the root's layout params.
    View root = inflater.inflate(R.layout.list_item_experiments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExperimentsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // If both header and load are missing, id holds R.id.header at the break, since load is never
    // searched.
    missingId: {
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descr = ViewBindings.findChildViewById(rootView, id);
      if (descr == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.load;
      Button load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which matches the @NonNull annotations on the
      // fields.
      return new ListItemExperimentsBinding((ConstraintLayout) rootView, delete, descr, header,
          load);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
