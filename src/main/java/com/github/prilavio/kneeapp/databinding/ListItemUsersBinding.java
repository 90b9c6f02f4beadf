/*
 * Gives typed access to the views of the list_item_users layout. Either inflate overload inflates
 * that layout and hands the resulting root to bind. bind looks up six child views by id in a fixed
 * order, then passes them, with the root cast to LinearLayout, to the private constructor. If any
 * lookup returns null, bind throws a NullPointerException naming the first missing id, so a caller
 * never receives a binding with an unset field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allUsers;

  @NonNull
  public final Button requests;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final Button users;

  @NonNull
  public final LinearLayout usersLayout;

  /**
   * Private, so instances come only from bind after all six lookups succeed; each field is
   * assigned once and never changes.
   */
  private ListItemUsersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allUsers,
      @NonNull Button requests, @NonNull TextView textView62, @NonNull TextView textView64,
      @NonNull Button users, @NonNull LinearLayout usersLayout) {
    this.rootView = rootView;
    this.allUsers = allUsers;
    this.requests = requests;
    this.textView62 = textView62;
    this.textView64 = textView64;
    this.users = users;
    this.usersLayout = usersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no LayoutParams from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false so that it returns the inflated root, not the parent; the
    // parent still supplies LayoutParams, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.list_item_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.allUsers;
      LinearLayout allUsers = ViewBindings.findChildViewById(rootView, id);
      if (allUsers == null) {
        break missingId;
      }

      id = R.id.requests;
      Button requests = ViewBindings.findChildViewById(rootView, id);
      if (requests == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.users;
      Button users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      id = R.id.usersLayout;
      LinearLayout usersLayout = ViewBindings.findChildViewById(rootView, id);
      if (usersLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ListItemUsersBinding((LinearLayout) rootView, allUsers, requests, textView62,
          textView64, users, usersLayout);
    }
    // id still holds the value set just before the failed lookup. For example, if requests is
    // missing it is R.id.requests, and getResourceName turns that into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
