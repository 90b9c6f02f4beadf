/*
 * Gives typed access to the accept and deny buttons and the mark_name text view of the
 * list_item_user layout, whose root must be a ConstraintLayout. inflate creates the view tree and
 * passes it to bind. bind checks the IDs in that order and either builds the binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class ListItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button deny;

  @NonNull
  public final TextView markName;

  /**
   * Only bind calls this, after confirming that all three views exist.
   */
  private ListItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button accept,
      @NonNull Button deny, @NonNull TextView markName) {
    this.rootView = rootView;
    this.accept = accept;
    this.deny = deny;
    this.markName = markName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false so the layout root, not parent, is what bind
    // receives. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // A view with this ID that is not a Button fails with a ClassCastException, not the
      // missing-view message.
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.deny;
      Button deny = ViewBindings.findChildViewById(rootView, id);
      if (deny == null) {
        break missingId;
      }

      id = R.id.mark_name;
      // The layout ID is mark_name, while the field is called markName.
      TextView markName = ViewBindings.findChildViewById(rootView, id);
      if (markName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ListItemUserBinding((ConstraintLayout) rootView, accept, deny, markName);
    }
    // For example, a missing deny button yields a message ending in :id/deny.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
