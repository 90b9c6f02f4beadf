/*
 * Collects sixteen required child views of the list_item_basic_mode layout, rooted in a
 * LinearLayout, into final public fields. They are two Buttons, an ImageView, a nested
 * LinearLayout, a ProgressBar, three SeekbarAdvancedLayout widgets and eight TextViews. inflate
 * creates the hierarchy and passes its root to bind, and bind may also be called directly on a
 * root inflated elsewhere. bind searches for each child in a fixed order and stops at the first
 * absent one, throwing with its resource name, so a binding exists only when all sixteen were
 * found.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;

public final class ListItemBasicModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAuto;

  @NonNull
  public final Button buttonSetAssemble;

  @NonNull
  public final ImageView imageViewSettings;

  @NonNull
  public final LinearLayout layoutStepProgression;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * seekbar0, seekbar1 and seekbar2 are separate ids looked up one after another, and each must
   * exist even if a caller uses only some of them.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbar0;

  @NonNull
  public final SeekbarAdvancedLayout seekbar1;

  @NonNull
  public final SeekbarAdvancedLayout seekbar2;

  /**
   * The eight TextView fields are found last in bind, in the order in which their fields are
   * declared.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textViewAlert;

  @NonNull
  public final TextView textViewProg;

  @NonNull
  public final TextView textViewSpeedInfo;

  @NonNull
  public final TextView textViewWTS;

  /**
   * Several parameters share a type, so swapping two TextView or SeekbarAdvancedLayout arguments
   * would still compile yet tie fields to the wrong views; bind passes them in declaration order.
   */
  private ListItemBasicModeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAuto,
      @NonNull Button buttonSetAssemble, @NonNull ImageView imageViewSettings,
      @NonNull LinearLayout layoutStepProgression, @NonNull ProgressBar progressBar2,
      @NonNull SeekbarAdvancedLayout seekbar0, @NonNull SeekbarAdvancedLayout seekbar1,
      @NonNull SeekbarAdvancedLayout seekbar2, @NonNull TextView textView, @NonNull TextView textView24,
      @NonNull TextView textView25, @NonNull TextView textView44, @NonNull TextView textViewAlert,
      @NonNull TextView textViewProg, @NonNull TextView textViewSpeedInfo,
      @NonNull TextView textViewWTS) {
    this.rootView = rootView;
    this.buttonAuto = buttonAuto;
    this.buttonSetAssemble = buttonSetAssemble;
    this.imageViewSettings = imageViewSettings;
    this.layoutStepProgression = layoutStepProgression;
    this.progressBar2 = progressBar2;
    this.seekbar0 = seekbar0;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.textView = textView;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView44 = textView44;
    this.textViewAlert = textViewAlert;
    this.textViewProg = textViewProg;
    this.textViewSpeedInfo = textViewSpeedInfo;
    this.textViewWTS = textViewWTS;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBasicModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBasicModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout parameters here.
    View root = inflater.inflate(R.layout.list_item_basic_mode, parent, false);
    // A true attachToParent with a null parent throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBasicModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step assigns id before searching, so at any break id names exactly the view that was
    // not found; of sixteen steps, the reported id is the first missing one in this order.
    missingId: {
      id = R.id.button_auto;
      Button buttonAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = R.id.button_set_assemble;
      Button buttonSetAssemble = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetAssemble == null) {
        break missingId;
      }

      id = R.id.imageViewSettings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.layout_step_progression;
      LinearLayout layoutStepProgression = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepProgression == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // This lookup also fails, with ClassCastException rather than the missing-view message, if
      // the element with this id is of another class.
      id = R.id.seekbar0;
      SeekbarAdvancedLayout seekbar0 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar0 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekbarAdvancedLayout seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      SeekbarAdvancedLayout seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      TextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textViewProg;
      TextView textViewProg = ViewBindings.findChildViewById(rootView, id);
      if (textViewProg == null) {
        break missingId;
      }

      id = R.id.textViewSpeedInfo;
      TextView textViewSpeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeedInfo == null) {
        break missingId;
      }

      id = R.id.textViewWTS;
      TextView textViewWTS = ViewBindings.findChildViewById(rootView, id);
      if (textViewWTS == null) {
        break missingId;
      }

      // Built only here, after all sixteen checks passed, with the root cast to LinearLayout.
      return new ListItemBasicModeBinding((LinearLayout) rootView, buttonAuto, buttonSetAssemble,
          imageViewSettings, layoutStepProgression, progressBar2, seekbar0, seekbar1, seekbar2,
          textView, textView24, textView25, textView44, textViewAlert, textViewProg,
          textViewSpeedInfo, textViewWTS);
    }
    // getResourceName yields "package:type/entry", e.g. "com.github.prilavio.kneeapp:id/textViewWTS",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // When called through inflate with attachToParent true, this is thrown after the root has
    // already been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
