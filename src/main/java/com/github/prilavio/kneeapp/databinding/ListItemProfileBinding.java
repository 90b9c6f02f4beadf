/*
 * Binds the list_item_profile layout, giving typed fields for an image button, two buttons, a
 * LinearLayout named panels and three TextViews, among them textActiveProfile. inflate creates the
 * view tree and hands its root to bind. bind finds each of the seven ids in order and builds the
 * object only when all are present; otherwise it throws a NullPointerException that names the
 * first id not found. The outer LinearLayout is kept private and returned by getRoot.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addButtonCross;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button1;

  @NonNull
  public final LinearLayout panels;

  @NonNull
  public final TextView textActiveProfile;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView65;

  /**
   * Private, so that an instance only ever exists after bind has confirmed all seven views are
   * present.
   */
  private ListItemProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addButtonCross, @NonNull Button button, @NonNull Button button1,
      @NonNull LinearLayout panels, @NonNull TextView textActiveProfile,
      @NonNull TextView textView29, @NonNull TextView textView65) {
    this.rootView = rootView;
    this.addButtonCross = addButtonCross;
    this.button = button;
    this.button1 = button1;
    this.panels = panels;
    this.textActiveProfile = textActiveProfile;
    this.textView29 = textView29;
    this.textView65 = textView65;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent; the root therefore gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the item root rather than the parent; the
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Seven lookups run in sequence and stop at the first failure; for example, if button1 and
    // textView65 were both missing, id would end at R.id.button1 and only that name would appear
    // in the message.
    missingId: {
      id = R.id.addButtonCross;
      ImageButton addButtonCross = ViewBindings.findChildViewById(rootView, id);
      if (addButtonCross == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.panels;
      LinearLayout panels = ViewBindings.findChildViewById(rootView, id);
      if (panels == null) {
        break missingId;
      }

      id = R.id.textActiveProfile;
      TextView textActiveProfile = ViewBindings.findChildViewById(rootView, id);
      if (textActiveProfile == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; another root type makes this
      // throw ClassCastException.
      return new ListItemProfileBinding((LinearLayout) rootView, addButtonCross, button, button1,
          panels, textActiveProfile, textView29, textView65);
    }
    // The id becomes a name like "com.github.prilavio.kneeapp:id/panels", so the error names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
