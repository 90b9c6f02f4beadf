/*
 * Gives field access to the twenty-five child views of the list_item_charge layout. The layout is
 * a LinearLayout holding images, buttons, container layouts, a progress bar, a Switch and text
 * views named for charge, steps, angles, Fx, Fz and mass. Both inflate overloads produce the row
 * and pass it to bind. bind resolves each child id in a fixed sequence and constructs the holder
 * only after the last lookup succeeds. The first absent id aborts the call with an exception
 * naming it.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ListItemChargeBinding implements ViewBinding {
  /**
   * Private root, exposed only by getRoot, typed as the LinearLayout that bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button buttonRecalibrateSGM;

  @NonNull
  public final Button buttonSteps;

  @NonNull
  public final ImageView chargeImageLarge;

  @NonNull
  public final TextView chargeLevelText;

  @NonNull
  public final ImageView imageView3;

  /**
   * layoutSteps, linearLayout4, linearLayoutBicycle, nagrLayout and progressLayot are container
   * views. Holding them as fields lets callers show, hide or rearrange a whole group through one
   * reference.
   */
  @NonNull
  public final LinearLayout layoutSteps;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayoutBicycle;

  @NonNull
  public final LinearLayout nagrLayout;

  @NonNull
  public final TextView percentText2;

  @NonNull
  public final ProgressBar progressBarTest;

  @NonNull
  public final LinearLayout progressLayot;

  @NonNull
  public final TextView stepsMadeStairsText;

  @NonNull
  public final TextView stepsMadeText;

  /**
   * The declared type is the platform android.widget.Switch, so the view with this id in the
   * layout must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final Switch switchBicycle;

  @NonNull
  public final TextView textAngleHip;

  @NonNull
  public final TextView textAngleKnee;

  @NonNull
  public final TextView textFx;

  @NonNull
  public final TextView textFz;

  @NonNull
  public final TextView textMass;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewSteps;

  /**
   * Called only from bind, whose earlier null checks guarantee every one of the twenty-five
   * arguments is non-null.
   */
  private ListItemChargeBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button buttonRecalibrateSGM, @NonNull Button buttonSteps,
      @NonNull ImageView chargeImageLarge, @NonNull TextView chargeLevelText,
      @NonNull ImageView imageView3, @NonNull LinearLayout layoutSteps,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayoutBicycle,
      @NonNull LinearLayout nagrLayout, @NonNull TextView percentText2,
      @NonNull ProgressBar progressBarTest, @NonNull LinearLayout progressLayot,
      @NonNull TextView stepsMadeStairsText, @NonNull TextView stepsMadeText,
      @NonNull Switch switchBicycle, @NonNull TextView textAngleHip, @NonNull TextView textAngleKnee,
      @NonNull TextView textFx, @NonNull TextView textFz, @NonNull TextView textMass,
      @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView8,
      @NonNull TextView textViewSteps) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonRecalibrateSGM = buttonRecalibrateSGM;
    this.buttonSteps = buttonSteps;
    this.chargeImageLarge = chargeImageLarge;
    this.chargeLevelText = chargeLevelText;
    this.imageView3 = imageView3;
    this.layoutSteps = layoutSteps;
    this.linearLayout4 = linearLayout4;
    this.linearLayoutBicycle = linearLayoutBicycle;
    this.nagrLayout = nagrLayout;
    this.percentText2 = percentText2;
    this.progressBarTest = progressBarTest;
    this.progressLayot = progressLayot;
    this.stepsMadeStairsText = stepsMadeStairsText;
    this.stepsMadeText = stepsMadeText;
    this.switchBicycle = switchBicycle;
    this.textAngleHip = textAngleHip;
    this.textAngleKnee = textAngleKnee;
    this.textFx = textFx;
    this.textFz = textFz;
    this.textMass = textMass;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView8 = textView8;
    this.textViewSteps = textViewSteps;
  }

  /**
   * Returns the same root instance on every call, the one that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the root without layout
   * params from any container.
   */
  @NonNull
  public static ListItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the row root that bind needs, not the parent.
    // Attaching, when requested, happens just after.
    View root = inflater.inflate(R.layout.list_item_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The twenty-five checks follow the field order. The first null result breaks out with id
    // naming that view, and later lookups are skipped.
    missingId: {
      id = R.id.back_button;
      // findChildViewById is generic and casts at the assignment, so a view under this id of the
      // wrong class raises ClassCastException rather than breaking out.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonRecalibrateSGM;
      Button buttonRecalibrateSGM = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecalibrateSGM == null) {
        break missingId;
      }

      id = R.id.button_steps;
      Button buttonSteps = ViewBindings.findChildViewById(rootView, id);
      if (buttonSteps == null) {
        break missingId;
      }

      id = R.id.charge_image_large;
      ImageView chargeImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (chargeImageLarge == null) {
        break missingId;
      }

      id = R.id.charge_level_text;
      TextView chargeLevelText = ViewBindings.findChildViewById(rootView, id);
      if (chargeLevelText == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layoutSteps;
      LinearLayout layoutSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutSteps == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayoutBicycle;
      LinearLayout linearLayoutBicycle = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBicycle == null) {
        break missingId;
      }

      id = R.id.nagr_layout;
      LinearLayout nagrLayout = ViewBindings.findChildViewById(rootView, id);
      if (nagrLayout == null) {
        break missingId;
      }

      id = R.id.percent_text2;
      TextView percentText2 = ViewBindings.findChildViewById(rootView, id);
      if (percentText2 == null) {
        break missingId;
      }

      id = R.id.progressBarTest;
      ProgressBar progressBarTest = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTest == null) {
        break missingId;
      }

      id = R.id.progress_layot;
      LinearLayout progressLayot = ViewBindings.findChildViewById(rootView, id);
      if (progressLayot == null) {
        break missingId;
      }

      id = R.id.steps_made_stairs_text;
      TextView stepsMadeStairsText = ViewBindings.findChildViewById(rootView, id);
      if (stepsMadeStairsText == null) {
        break missingId;
      }

      id = R.id.steps_made_text;
      TextView stepsMadeText = ViewBindings.findChildViewById(rootView, id);
      if (stepsMadeText == null) {
        break missingId;
      }

      id = R.id.switch_bicycle;
      // A matching id attached to a different widget class fails here with ClassCastException, not
      // with the missing-view message.
      Switch switchBicycle = ViewBindings.findChildViewById(rootView, id);
      if (switchBicycle == null) {
        break missingId;
      }

      id = R.id.text_angle_hip;
      TextView textAngleHip = ViewBindings.findChildViewById(rootView, id);
      if (textAngleHip == null) {
        break missingId;
      }

      id = R.id.text_angle_knee;
      TextView textAngleKnee = ViewBindings.findChildViewById(rootView, id);
      if (textAngleKnee == null) {
        break missingId;
      }

      id = R.id.text_fx;
      TextView textFx = ViewBindings.findChildViewById(rootView, id);
      if (textFx == null) {
        break missingId;
      }

      id = R.id.text_fz;
      TextView textFz = ViewBindings.findChildViewById(rootView, id);
      if (textFz == null) {
        break missingId;
      }

      id = R.id.text_mass;
      TextView textMass = ViewBindings.findChildViewById(rootView, id);
      if (textMass == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Checked last, so a layout lacking only text_view_steps still runs all twenty-four earlier
      // lookups before failing.
      id = R.id.text_view_steps;
      TextView textViewSteps = ViewBindings.findChildViewById(rootView, id);
      if (textViewSteps == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the view passed to bind
      // to be a LinearLayout.
      return new ListItemChargeBinding((LinearLayout) rootView, backButton, buttonRecalibrateSGM,
          buttonSteps, chargeImageLarge, chargeLevelText, imageView3, layoutSteps, linearLayout4,
          linearLayoutBicycle, nagrLayout, percentText2, progressBarTest, progressLayot,
          stepsMadeStairsText, stepsMadeText, switchBicycle, textAngleHip, textAngleKnee, textFx,
          textFz, textMass, textView12, textView14, textView8, textViewSteps);
    }
    // Converts the id of the first failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, so a missing back_button yields text ending
    // in id/back_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
