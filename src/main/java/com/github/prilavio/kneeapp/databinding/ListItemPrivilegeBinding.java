/*
 * Holds typed references to the views of the list_item_privilege layout: a request Button and two
 * TextViews, one of them textViewStatus. Callers use inflate to create the tree, or bind on an
 * existing one, and bind resolves the three ids in a fixed order before building the object. If
 * any id is absent, bind throws a NullPointerException that names the first missing view, so a
 * returned binding never has a null field.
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

public final class ListItemPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textViewStatus;

  private ListItemPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull Button requestButton,
      @NonNull TextView textView60, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.requestButton = requestButton;
    this.textView60 = textView60;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no layout params from a container until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make inflate return the parent, so attaching is done separately below;
    // a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.list_item_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrivilegeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookup order decides the error text: with both textView60 and textViewStatus missing,
    // only textView60 is named.
    missingId: {
      id = R.id.requestButton;
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and getRoot returns it with that
      // type.
      return new ListItemPrivilegeBinding((LinearLayout) rootView, requestButton, textView60,
          textViewStatus);
    }
    // The message carries the full resource name, for example
    // "com.github.prilavio.kneeapp:id/textViewStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
