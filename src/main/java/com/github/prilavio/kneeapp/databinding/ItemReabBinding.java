/*
 * Holds typed references to the views of the item_reab layout, whose root is a LinearLayout. The
 * inflate overloads create the tree and hand its root to bind. bind looks up seven children in
 * order and either builds the instance or throws, naming the first missing id.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemReabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connect;

  @NonNull
  public final Button delete;

  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Declared and looked up as a ConstraintLayout, despite the field's name; a view of another
   * class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout9;

  @NonNull
  public final TextView pat;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView63;

  /**
   * Private and called only from bind once every lookup has returned non-null.
   */
  private ItemReabBinding(@NonNull LinearLayout rootView, @NonNull Button connect,
      @NonNull Button delete, @NonNull LinearLayout linearLayout10,
      @NonNull ConstraintLayout linearLayout9, @NonNull TextView pat, @NonNull Spinner spinner,
      @NonNull TextView textView63) {
    this.rootView = rootView;
    this.connect = connect;
    this.delete = delete;
    this.linearLayout10 = linearLayout10;
    this.linearLayout9 = linearLayout9;
    this.pat = pat;
    this.spinner = spinner;
    this.textView63 = textView63;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the inflater has no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated view; the optional
    // attach follows by hand.
    View root = inflater.inflate(R.layout.item_reab, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReabBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // A missing view breaks out with id naming it, so the code after the block always knows which
    // lookup failed.
    missingId: {
      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      ConstraintLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.pat;
      TextView pat = ViewBindings.findChildViewById(rootView, id);
      if (pat == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the bound root to be one; all seven children were found
      // under it.
      return new ItemReabBinding((LinearLayout) rootView, connect, delete, linearLayout10,
          linearLayout9, pat, spinner, textView63);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
