/*
 * Binds the test_collision layout, rooted in a LinearLayout, to twenty typed final fields. They
 * are two Buttons, a ModelView, a ProgressBar, two SeekBars, two TextPanels and twelve TextViews.
 * inflate creates the tree with attachToRoot false, attaches it only when asked, and passes it to
 * bind. bind looks up every child by ID in a fixed order. Only when all twenty are found does it
 * call the private constructor with them positionally. Any absence aborts with
 * NullPointerException naming the first missing ID, so callers never see a partly filled binding.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.TextPanel;
import com.github.prilavio.kneeapp.ui.widgets.model.ModelView;

public final class TestCollisionBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetValves;

  @NonNull
  public final Button buttonTestCollision;

  /**
   * ModelView and the TextPanel fields below are this project's own view classes. They are
   * resolved by ID like the platform widgets, and their declared type comes from the lookup's
   * target type.
   */
  @NonNull
  public final ModelView modelViewCollision;

  @NonNull
  public final ProgressBar progressBarTest;

  /**
   * The ID behind this field is seek_E, and seek_F behind the next; the field names drop the
   * underscore and the capitals.
   */
  @NonNull
  public final SeekBar seekE;

  @NonNull
  public final SeekBar seekF;

  @NonNull
  public final TextView textAlgStatus;

  /**
   * Backed by the ID textPanel_angle; textPanelAngle2 below uses textPanel_angle2.
   */
  @NonNull
  public final TextPanel textPanelAngle;

  @NonNull
  public final TextPanel textPanelAngle2;

  @NonNull
  public final TextView textValueValveE;

  @NonNull
  public final TextView textValueValveF;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textViewErrorsCollision;

  @NonNull
  public final TextView textViewSuccessCount;

  @NonNull
  public final TextView textViewTuningIndicator;

  /**
   * Private, with twenty view arguments after rootView. Twelve of them are TextViews next to one
   * another, so a reordering here or in bind's call would compile and silently swap fields.
   */
  private TestCollisionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSetValves,
      @NonNull Button buttonTestCollision, @NonNull ModelView modelViewCollision,
      @NonNull ProgressBar progressBarTest, @NonNull SeekBar seekE, @NonNull SeekBar seekF,
      @NonNull TextView textAlgStatus, @NonNull TextPanel textPanelAngle,
      @NonNull TextPanel textPanelAngle2, @NonNull TextView textValueValveE,
      @NonNull TextView textValueValveF, @NonNull TextView textView13, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView19, @NonNull TextView textView21,
      @NonNull TextView textView26, @NonNull TextView textViewErrorsCollision,
      @NonNull TextView textViewSuccessCount, @NonNull TextView textViewTuningIndicator) {
    this.rootView = rootView;
    this.buttonSetValves = buttonSetValves;
    this.buttonTestCollision = buttonTestCollision;
    this.modelViewCollision = modelViewCollision;
    this.progressBarTest = progressBarTest;
    this.seekE = seekE;
    this.seekF = seekF;
    this.textAlgStatus = textAlgStatus;
    this.textPanelAngle = textPanelAngle;
    this.textPanelAngle2 = textPanelAngle2;
    this.textValueValveE = textValueValveE;
    this.textValueValveF = textValueValveF;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.textView26 = textView26;
    this.textViewErrorsCollision = textViewErrorsCollision;
    this.textViewSuccessCount = textViewSuccessCount;
    this.textViewTuningIndicator = textViewTuningIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestCollisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given, so the root's layout parameters have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestCollisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only lends layout parameters. The addView below needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.test_collision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCollisionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null; the ID in id at that moment is the
      // only one reported, even when several are missing.
      id = R.id.button_set_valves;
      Button buttonSetValves = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetValves == null) {
        break missingId;
      }

      id = R.id.button_test_collision;
      Button buttonTestCollision = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestCollision == null) {
        break missingId;
      }

      id = R.id.modelViewCollision;
      // Assigned from a generic lookup; a view with this ID that is not a ModelView makes the
      // assignment throw ClassCastException, not break out as missing.
      ModelView modelViewCollision = ViewBindings.findChildViewById(rootView, id);
      if (modelViewCollision == null) {
        break missingId;
      }

      id = R.id.progressBarTest;
      ProgressBar progressBarTest = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTest == null) {
        break missingId;
      }

      id = R.id.seek_E;
      SeekBar seekE = ViewBindings.findChildViewById(rootView, id);
      if (seekE == null) {
        break missingId;
      }

      id = R.id.seek_F;
      SeekBar seekF = ViewBindings.findChildViewById(rootView, id);
      if (seekF == null) {
        break missingId;
      }

      id = R.id.textAlgStatus;
      TextView textAlgStatus = ViewBindings.findChildViewById(rootView, id);
      if (textAlgStatus == null) {
        break missingId;
      }

      id = R.id.textPanel_angle;
      TextPanel textPanelAngle = ViewBindings.findChildViewById(rootView, id);
      if (textPanelAngle == null) {
        break missingId;
      }

      id = R.id.textPanel_angle2;
      TextPanel textPanelAngle2 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelAngle2 == null) {
        break missingId;
      }

      id = R.id.text_value_valve_e;
      TextView textValueValveE = ViewBindings.findChildViewById(rootView, id);
      if (textValueValveE == null) {
        break missingId;
      }

      id = R.id.text_value_valve_f;
      TextView textValueValveF = ViewBindings.findChildViewById(rootView, id);
      if (textValueValveF == null) {
        break missingId;
      }

      // The numbered TextView IDs (textView13 through textView26) are looked up like the rest and
      // must all be present; there is no optional entry in this layout.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.text_view_errors_collision;
      TextView textViewErrorsCollision = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorsCollision == null) {
        break missingId;
      }

      id = R.id.textViewSuccessCount;
      TextView textViewSuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuccessCount == null) {
        break missingId;
      }

      id = R.id.textViewTuningIndicator;
      TextView textViewTuningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textViewTuningIndicator == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new TestCollisionBinding((LinearLayout) rootView, buttonSetValves, buttonTestCollision,
          modelViewCollision, progressBarTest, seekE, seekF, textAlgStatus, textPanelAngle,
          textPanelAngle2, textValueValveE, textValueValveF, textView13, textView15, textView16,
          textView19, textView21, textView26, textViewErrorsCollision, textViewSuccessCount,
          textViewTuningIndicator);
    }
    // For example, if only textViewTuningIndicator is absent, all nineteen earlier lookups
    // succeed, id holds R.id.textViewTuningIndicator, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
