/*
 * Binds the seekbar_advanced layout, rooted in a LinearLayout, to eleven typed final fields: a
 * SeekBar, four TextView labels, two arrow ImageViews, a signed-number EditText, a nested
 * LinearLayout, a ConstraintLayout and one more TextView. inflate builds the tree with
 * attachToRoot false, attaches it only on request, and hands it to bind. bind looks up each child
 * in a fixed order and builds the instance only when all are present. Otherwise it throws
 * NullPointerException naming the first absent ID, so no partly bound object ever reaches a
 * caller.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class SeekbarAdvancedBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout. If the layout's root type changes, that cast
   * fails at bind time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LLViewHelp;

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

  /**
   * Typed as ConstraintLayout, not LinearLayout: bind looks it up by R.id.linearLayout7, and the
   * declared type comes from that lookup's target.
   */
  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textViewHelp;

  /**
   * Private; the parameter order must match the positional call in bind, where several TextView
   * arguments sit side by side and a swap would still compile.
   */
  private SeekbarAdvancedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLViewHelp,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight,
      @NonNull EditText editTextNumberSigned, @NonNull TextView labelMax,
      @NonNull TextView labelMin, @NonNull TextView labelText, @NonNull TextView labelValue,
      @NonNull ConstraintLayout linearLayout7, @NonNull SeekBar seekBar,
      @NonNull TextView textViewHelp) {
    this.rootView = rootView;
    this.LLViewHelp = LLViewHelp;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.editTextNumberSigned = editTextNumberSigned;
    this.labelMax = labelMax;
    this.labelMin = labelMin;
    this.labelText = labelText;
    this.labelValue = labelValue;
    this.linearLayout7 = linearLayout7;
    this.seekBar = seekBar;
    this.textViewHelp = textViewHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to be applied against,
    // and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent lends only layout parameters. Attaching is done by
    // addView below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.seekbar_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarAdvancedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID.
    int id;
    missingId: {
      // Order matters only for error reporting: the first absent ID in this sequence is the one
      // reported, even when later ones are missing too.
      id = R.id.LLViewHelp;
      LinearLayout LLViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (LLViewHelp == null) {
        break missingId;
      }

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

      id = R.id.linearLayout7;
      // Assigned from a generic lookup, so a view under this ID that is not a ConstraintLayout
      // fails with ClassCastException here rather than returning null.
      ConstraintLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textViewHelp;
      TextView textViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (textViewHelp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new SeekbarAdvancedBinding((LinearLayout) rootView, LLViewHelp, arrowLeft, arrowRight,
          editTextNumberSigned, labelMax, labelMin, labelText, labelValue, linearLayout7, seekBar,
          textViewHelp);
    }
    // For example, if label_min is missing, the four lookups before it succeed, id still holds
    // R.id.label_min, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
