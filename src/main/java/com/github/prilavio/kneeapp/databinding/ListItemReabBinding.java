/*
 * Holds typed references to the views of the list_item_reab layout: an ImageView, a LinearLayout
 * named pats and two TextViews. Either inflate overload creates the tree and calls bind, which can
 * also be called directly on an inflated view. bind looks up the four ids in order and throws a
 * NullPointerException naming the first absent one, so any returned binding has all four fields
 * set.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemReabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewReloadreab;

  @NonNull
  public final LinearLayout pats;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView65;

  private ListItemReabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewReloadreab, @NonNull LinearLayout pats,
      @NonNull TextView textView60, @NonNull TextView textView65) {
    this.rootView = rootView;
    this.imageViewReloadreab = imageViewReloadreab;
    this.pats = pats;
    this.textView60 = textView60;
    this.textView65 = textView65;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until it is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the item root for bind; attaching then
    // happens through addView, which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_reab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of lookups sets which id is reported: if pats and textView60 were both missing,
    // the error would name pats.
    missingId: {
      id = R.id.imageViewReloadreab;
      ImageView imageViewReloadreab = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReloadreab == null) {
        break missingId;
      }

      id = R.id.pats;
      LinearLayout pats = ViewBindings.findChildViewById(rootView, id);
      if (pats == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      // The cast fixes the root type to LinearLayout; a layout with another top element throws
      // ClassCastException here.
      return new ListItemReabBinding((LinearLayout) rootView, imageViewReloadreab, pats, textView60,
          textView65);
    }
    // Produces a full name such as "com.github.prilavio.kneeapp:id/pats" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
