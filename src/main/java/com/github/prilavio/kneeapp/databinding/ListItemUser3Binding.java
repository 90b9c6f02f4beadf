/*
 * Gives typed access to the add button and the name and skip_pass text views of the
 * list_item_user3 layout, whose root must be a ConstraintLayout. inflate creates the view tree,
 * and bind looks the three IDs up in that order. bind either returns a binding with all views
 * non-null or throws a NullPointerException naming the first ID it could not find.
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

public final class ListItemUser3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView skipPass;

  /**
   * Private, so every instance comes from bind with all three views already checked.
   */
  private ListItemUser3Binding(@NonNull ConstraintLayout rootView, @NonNull Button add,
      @NonNull TextView name, @NonNull TextView skipPass) {
    this.rootView = rootView;
    this.add = add;
    this.name = name;
    this.skipPass = skipPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUser3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved, and the returned view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUser3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the call returns the inflated root itself; attaching
    // is left to the addView below. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_user3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUser3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.add;
      // If add is missing, name and skip_pass are never looked up, and the message names add.
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.skip_pass;
      TextView skipPass = ViewBindings.findChildViewById(rootView, id);
      if (skipPass == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ListItemUser3Binding((ConstraintLayout) rootView, add, name, skipPass);
    }
    // This is reached only through a break, so id is the missing view's ID. The resulting message
    // reads like "Missing required view with ID: com.github.prilavio.kneeapp:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
