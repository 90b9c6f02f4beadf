/*
 * Holds typed references to the eleven views of the item_user_settings layout under its
 * LinearLayout root: three buttons, a nested LinearLayout, a progress bar and six text views.
 * inflate builds the layout and hands its root to bind. bind checks the children one by one in a
 * fixed order. It either constructs the binding from all of them or throws, naming the first id it
 * could not find. The fields are final, so a binding keeps pointing at the same views.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemUserSettingsBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, exposed through getRoot for adding to a parent or setting
   * as content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRecalibrateSGM2;

  @NonNull
  public final Button buttonResetValves;

  @NonNull
  public final Button buttonTransportMode;

  @NonNull
  public final LinearLayout nagrLayout;

  @NonNull
  public final ProgressBar progressBarTest2;

  @NonNull
  public final TextView textFz;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView51;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRecalibrateSGM2, @NonNull Button buttonResetValves,
      @NonNull Button buttonTransportMode, @NonNull LinearLayout nagrLayout,
      @NonNull ProgressBar progressBarTest2, @NonNull TextView textFz,
      @NonNull TextView textView32, @NonNull TextView textView35, @NonNull TextView textView36,
      @NonNull TextView textView37, @NonNull TextView textView51) {
    this.rootView = rootView;
    this.buttonRecalibrateSGM2 = buttonRecalibrateSGM2;
    this.buttonResetValves = buttonResetValves;
    this.buttonTransportMode = buttonTransportMode;
    this.nagrLayout = nagrLayout;
    this.progressBarTest2 = progressBarTest2;
    this.textFz = textFz;
    this.textView32 = textView32;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView51 = textView51;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off and attached by hand afterwards, so bind receives the inflated
    // root itself rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ItemUserSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup so the message names the missing view, e.g. text_fz when the three buttons,
    // nagr_layout and progressBarTest2 were found.
    missingId: {
      id = R.id.buttonRecalibrateSGM2;
      Button buttonRecalibrateSGM2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecalibrateSGM2 == null) {
        break missingId;
      }

      id = R.id.button_reset_valves;
      Button buttonResetValves = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetValves == null) {
        break missingId;
      }

      id = R.id.buttonTransportMode;
      Button buttonTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransportMode == null) {
        break missingId;
      }

      id = R.id.nagr_layout;
      LinearLayout nagrLayout = ViewBindings.findChildViewById(rootView, id);
      if (nagrLayout == null) {
        break missingId;
      }

      id = R.id.progressBarTest2;
      ProgressBar progressBarTest2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTest2 == null) {
        break missingId;
      }

      id = R.id.text_fz;
      TextView textFz = ViewBindings.findChildViewById(rootView, id);
      if (textFz == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast to LinearLayout and would
      // throw ClassCastException for another view type.
      return new ItemUserSettingsBinding((LinearLayout) rootView, buttonRecalibrateSGM2,
          buttonResetValves, buttonTransportMode, nagrLayout, progressBarTest2, textFz, textView32,
          textView35, textView36, textView37, textView51);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
