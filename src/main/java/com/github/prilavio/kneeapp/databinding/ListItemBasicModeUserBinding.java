/*
 * Holds typed references to the views of the list_item_basic_mode_user layout, whose root is a
 * LinearLayout, so callers use buttons, seekbars and texts as fields instead of looking each one
 * up by id. Either inflate overload builds the view tree and hands its root to bind. bind resolves
 * all fourteen child views in a fixed order and builds the holder only when every one is found. If
 * any is absent, it throws with the resource name of the first absent id, and a finished instance
 * never changes its references.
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

public final class ListItemBasicModeUserBinding implements ViewBinding {
  /**
   * Root of the row, kept private and reached only through getRoot, which returns it with its
   * concrete LinearLayout type.
   */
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
   * seekbar2 and seekbarsup share the app's SeekbarAdvancedLayout type, so only the id bind
   * resolves each one from tells them apart.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbar2;

  @NonNull
  public final SeekbarAdvancedLayout seekbarsup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView24;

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

  private ListItemBasicModeUserBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAuto,
      @NonNull Button buttonSetAssemble, @NonNull ImageView imageViewSettings,
      @NonNull LinearLayout layoutStepProgression, @NonNull ProgressBar progressBar2,
      @NonNull SeekbarAdvancedLayout seekbar2, @NonNull SeekbarAdvancedLayout seekbarsup,
      @NonNull TextView textView, @NonNull TextView textView24, @NonNull TextView textView44,
      @NonNull TextView textViewAlert, @NonNull TextView textViewProg,
      @NonNull TextView textViewSpeedInfo, @NonNull TextView textViewWTS) {
    this.rootView = rootView;
    this.buttonAuto = buttonAuto;
    this.buttonSetAssemble = buttonSetAssemble;
    this.imageViewSettings = imageViewSettings;
    this.layoutStepProgression = layoutStepProgression;
    this.progressBar2 = progressBar2;
    this.seekbar2 = seekbar2;
    this.seekbarsup = seekbarsup;
    this.textView = textView;
    this.textView24 = textView24;
    this.textView44 = textView44;
    this.textViewAlert = textViewAlert;
    this.textViewProg = textViewProg;
    this.textViewSpeedInfo = textViewSpeedInfo;
    this.textViewWTS = textViewWTS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from, so the
   * three-argument form suits rows that go into a list.
   */
  @NonNull
  public static ListItemBasicModeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBasicModeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With false, inflate returns the layout's own root, which bind
    // needs, whereas true would return parent. A non-null parent still lets the inflater create
    // layout params for that container.
    View root = inflater.inflate(R.layout.list_item_basic_mode_user, parent, false);
    // Attachment is done by hand here, so the view added to parent is the same view the binding
    // reports as its root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBasicModeUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Checks run in field order and stop at the first view not found, so only that one id is
    // reported even if several are absent. id always holds the id of the last lookup tried.
    missingId: {
      id = R.id.button_auto;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // of another class throws ClassCastException instead of taking the missing-id path.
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

      id = R.id.seekbar2;
      SeekbarAdvancedLayout seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbarsup;
      SeekbarAdvancedLayout seekbarsup = ViewBindings.findChildViewById(rootView, id);
      if (seekbarsup == null) {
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

      // Reached only when all fourteen lookups succeeded. The cast requires the view given to bind
      // to be a LinearLayout, and any other root type fails here.
      return new ListItemBasicModeUserBinding((LinearLayout) rootView, buttonAuto,
          buttonSetAssemble, imageViewSettings, layoutStepProgression, progressBar2, seekbar2,
          seekbarsup, textView, textView24, textView44, textViewAlert, textViewProg,
          textViewSpeedInfo, textViewWTS);
    }
    // Turns the numeric id back into its package:type/entry resource name, for example ending in
    // id/button_auto, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
