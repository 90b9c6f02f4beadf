/*
 * Gives typed access to the three views of the list_item_user2 layout, whose root must be a
 * ConstraintLayout. Both inflate overloads create the views and pass them to bind. bind finds
 * select, skip_pass and type in that order and throws a NullPointerException naming the first ID
 * it cannot find.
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

public final class ListItemUser2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button select;

  @NonNull
  public final TextView skipPass;

  @NonNull
  public final TextView type;

  /**
   * Reached only from bind, after all three views have been found non-null.
   */
  private ListItemUser2Binding(@NonNull ConstraintLayout rootView, @NonNull Button select,
      @NonNull TextView skipPass, @NonNull TextView type) {
    this.rootView = rootView;
    this.select = select;
    this.skipPass = skipPass;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUser2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root rather than parent. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUser2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The Java field is named skipPass, but the layout ID is skip_pass.
      id = R.id.skip_pass;
      TextView skipPass = ViewBindings.findChildViewById(rootView, id);
      if (skipPass == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when rootView is not a ConstraintLayout.
      return new ListItemUser2Binding((ConstraintLayout) rootView, select, skipPass, type);
    }
    // For example, a missing type view produces a message ending in :id/type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
