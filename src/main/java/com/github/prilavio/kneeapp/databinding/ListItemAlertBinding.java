/*
 * Resolves the three required children of the list_item_alert layout under a ConstraintLayout
 * root: an ImageView, a TextView and a nested ConstraintLayout. Callers either use inflate, which
 * hands the new root to bind, or call bind on an existing root. Either way, a missing child ends
 * in a NullPointerException naming its id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewAlert;

  @NonNull
  public final TextView alertText;

  /**
   * This is a ConstraintLayout nested inside the root, found by id like the other children; it is
   * not the root itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  private ListItemAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImageViewAlert,
      @NonNull TextView alertText, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.ImageViewAlert = ImageViewAlert;
    this.alertText = alertText;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order ImageViewAlert, alert_text, top_panel, and the first null decides
    // which id is reported.
    missingId: {
      id = R.id.ImageViewAlert;
      ImageView ImageViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewAlert == null) {
        break missingId;
      }

      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Needs the layout's root element to be a ConstraintLayout, or the cast throws.
      return new ListItemAlertBinding((ConstraintLayout) rootView, ImageViewAlert, alertText,
          topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When reached through inflate with attachToParent true, this is thrown after the root has
    // already been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
