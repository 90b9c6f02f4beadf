/*
 * Binds the list_item_default layout, whose only bound view is its ConstraintLayout root. bind
 * performs no child lookups, so it cannot fail on a missing id. It only rejects a null root and
 * casts it.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.prilavio.kneeapp.R;

public final class ListItemDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView, since bind fills both from the one root.
   */
  @NonNull
  public final ConstraintLayout defConstraint;

  private ListItemDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout defConstraint) {
    this.rootView = rootView;
    this.defConstraint = defConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDefaultBinding bind(@NonNull View rootView) {
    // The check is explicit despite @NonNull, because the annotation is not enforced at run time.
    // It gives a named NullPointerException before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout defConstraint = (ConstraintLayout) rootView;

    return new ListItemDefaultBinding((ConstraintLayout) rootView, defConstraint);
  }
}
