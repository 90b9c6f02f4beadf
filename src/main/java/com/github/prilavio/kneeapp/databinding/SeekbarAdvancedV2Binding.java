/*
 * Binds the seekbar_advanced_v2 layout, rooted in a LinearLayout, to nine typed final fields: a
 * TickSeekBar from the com.warkiz.tickseekbar library, four TextView labels, two arrow ImageViews,
 * an EditText and a LinearLayout named pad. inflate creates the tree and passes it to bind. bind
 * resolves each child by ID and builds the instance only when every lookup succeeds. Many IDs here
 * (arrow_left, label_max, label_value and others) share their R.id constants with
 * seekbar_advanced, but each bind searches only the tree it is given.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class SeekbarAdvancedV2Binding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final EditText editTextNumberSigned;

  @NonNull
  public final TextView labelMax;

  @NonNull
  public final TextView labelMin;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView labelValue;

  @NonNull
  public final LinearLayout pad;

  /**
   * Typed as TickSeekBar. A view with ID seek_bar2 of another class makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final TickSeekBar seekBar2;

  /**
   * Private; reachable only from bind, which supplies the arguments positionally in this same
   * order.
   */
  private SeekbarAdvancedV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull EditText editTextNumberSigned,
      @NonNull TextView labelMax, @NonNull TextView labelMin, @NonNull TextView labelText,
      @NonNull TextView labelValue, @NonNull LinearLayout pad, @NonNull TickSeekBar seekBar2) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.editTextNumberSigned = editTextNumberSigned;
    this.labelMax = labelMax;
    this.labelMin = labelMin;
    this.labelText = labelText;
    this.labelValue = labelValue;
    this.pad = pad;
    this.seekBar2 = seekBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarAdvancedV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root has no parent-based
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarAdvancedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent lends only layout parameters; addView below attaches it,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.seekbar_advanced_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarAdvancedV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID.
    int id;
    missingId: {
      // The first absent ID in this sequence is the one reported; later lookups are not attempted.
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.editTextNumberSigned;
      EditText editTextNumberSigned = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberSigned == null) {
        break missingId;
      }

      id = R.id.label_max;
      TextView labelMax = ViewBindings.findChildViewById(rootView, id);
      if (labelMax == null) {
        break missingId;
      }

      id = R.id.label_min;
      TextView labelMin = ViewBindings.findChildViewById(rootView, id);
      if (labelMin == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.label_value;
      TextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.pad;
      LinearLayout pad = ViewBindings.findChildViewById(rootView, id);
      if (pad == null) {
        break missingId;
      }

      id = R.id.seek_bar2;
      TickSeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null.
      return new SeekbarAdvancedV2Binding((LinearLayout) rootView, arrowLeft, arrowRight,
          editTextNumberSigned, labelMax, labelMin, labelText, labelValue, pad, seekBar2);
    }
    // For example, with pad absent, id holds R.id.pad after the seven earlier lookups succeed, and
    // the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
