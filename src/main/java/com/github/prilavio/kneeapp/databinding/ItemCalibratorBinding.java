/*
 * Binds the item_calibrator layout. Its LinearLayout root holds a CalibrStepLayout, a
 * CalibrFinishedLayout, a start Button, a RadioGroup with three RadioButtons, two TextViews and
 * two further LinearLayouts. The inflate overloads create the view and pass it to bind, which can
 * also take a view inflated by other means. bind finds each child by id and builds the binding
 * only when all eleven lookups succeed; otherwise it throws with the first missing id. The root is
 * exposed twice, through getRoot and through the llcalibrator field.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.CalibrFinishedLayout;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.CalibrStepLayout;

public final class ItemCalibratorBinding implements ViewBinding {
  /**
   * The LinearLayout root. bind casts rather than checks, so the top-level view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalibrFinishedLayout calibFLayout;

  @NonNull
  public final CalibrStepLayout calibLayout;

  @NonNull
  public final Button calibratorStart;

  @NonNull
  public final RadioGroup groupRadioCalib;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llStepField;

  /**
   * Refers to the same object as rootView, not to a child; bind assigns it from the root without a
   * lookup.
   */
  @NonNull
  public final LinearLayout llcalibrator;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind calls this, and only after every lookup is non-null, which is what makes the NonNull
   * annotations hold.
   */
  private ItemCalibratorBinding(@NonNull LinearLayout rootView,
      @NonNull CalibrFinishedLayout calibFLayout, @NonNull CalibrStepLayout calibLayout,
      @NonNull Button calibratorStart, @NonNull RadioGroup groupRadioCalib,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llStepField,
      @NonNull LinearLayout llcalibrator, @NonNull RadioButton radioButton,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.calibFLayout = calibFLayout;
    this.calibLayout = calibLayout;
    this.calibratorStart = calibratorStart;
    this.groupRadioCalib = groupRadioCalib;
    this.linearLayout = linearLayout;
    this.llStepField = llStepField;
    this.llcalibrator = llcalibrator;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalibratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalibratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the binding decides on attachment, not the inflater. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_calibrator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalibratorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calib_f_layout;
      CalibrFinishedLayout calibFLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibFLayout == null) {
        break missingId;
      }

      id = R.id.calib_layout;
      CalibrStepLayout calibLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibLayout == null) {
        break missingId;
      }

      id = R.id.calibrator_start;
      Button calibratorStart = ViewBindings.findChildViewById(rootView, id);
      if (calibratorStart == null) {
        break missingId;
      }

      id = R.id.group_radio_calib;
      RadioGroup groupRadioCalib = ViewBindings.findChildViewById(rootView, id);
      if (groupRadioCalib == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_step_field;
      LinearLayout llStepField = ViewBindings.findChildViewById(rootView, id);
      if (llStepField == null) {
        break missingId;
      }

      // No lookup here: the field takes the root itself, cast to LinearLayout. A root of another
      // type throws ClassCastException at this point, after the first six lookups have passed.
      LinearLayout llcalibrator = (LinearLayout) rootView;

      // id moves on from ll_step_field here. The cast above cannot break out, so id never names
      // the root.
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ItemCalibratorBinding((LinearLayout) rootView, calibFLayout, calibLayout,
          calibratorStart, groupRadioCalib, linearLayout, llStepField, llcalibrator, radioButton,
          radioButton2, radioButton3, textView2, textView3);
    }
    // Example: a layout without radioButton2 passes the first seven lookups, breaks with id set to
    // R.id.radioButton2, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
