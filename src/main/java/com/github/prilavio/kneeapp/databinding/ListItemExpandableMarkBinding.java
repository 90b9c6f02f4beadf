/*
 * Binds the list_item_expandable_mark layout, exposing only its RelativeLayout root and no child
 * views. Each path into the class ends in bind, which checks the root for null and casts it, so a
 * root of another type fails with a ClassCastException.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.prilavio.kneeapp.R;

public final class ListItemExpandableMarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ListItemExpandableMarkBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExpandableMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExpandableMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching, when requested, is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.list_item_expandable_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExpandableMarkBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case that bind reports by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemExpandableMarkBinding((RelativeLayout) rootView);
  }
}
