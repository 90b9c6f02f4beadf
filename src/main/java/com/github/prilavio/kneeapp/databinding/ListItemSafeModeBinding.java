/*
 * Binds the list_item_safe_mode layout to eleven typed child views under a LinearLayout root: a
 * button, a checkbox, four plain View dividers, an image, two SeekbarAdvancedLayout widgets and
 * two text views. inflate creates the view tree and always passes it to bind. bind looks up each
 * id in a fixed order and calls the private constructor only after all eleven lookups succeed. The
 * first absent id ends the lookups and is reported by resource name in a NullPointerException, so
 * a returned binding never holds a null field.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;

public final class ListItemSafeModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetAssemble;

  @NonNull
  public final CheckBox checkboxAlgorithm;

  /**
   * The dividers are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div4;

  @NonNull
  public final ImageView imageViewSettings;

  /**
   * findChildViewById's result is assigned straight to SeekbarAdvancedLayout. A view of another
   * class under this id fails with ClassCastException in bind rather than later.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbar0;

  @NonNull
  public final SeekbarAdvancedLayout seekbar1;

  @NonNull
  public final TextView textViewAlert;

  @NonNull
  public final TextView textViewAlert2;

  private ListItemSafeModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSetAssemble, @NonNull CheckBox checkboxAlgorithm, @NonNull View div0,
      @NonNull View div1, @NonNull View div2, @NonNull View div4,
      @NonNull ImageView imageViewSettings, @NonNull SeekbarAdvancedLayout seekbar0,
      @NonNull SeekbarAdvancedLayout seekbar1, @NonNull TextView textViewAlert,
      @NonNull TextView textViewAlert2) {
    this.rootView = rootView;
    this.buttonSetAssemble = buttonSetAssemble;
    this.checkboxAlgorithm = checkboxAlgorithm;
    this.div0 = div0;
    this.div1 = div1;
    this.div2 = div2;
    this.div4 = div4;
    this.imageViewSettings = imageViewSettings;
    this.seekbar0 = seekbar0;
    this.seekbar1 = seekbar1;
    this.textViewAlert = textViewAlert;
    this.textViewAlert2 = textViewAlert2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSafeModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row: no parent layout parameters are applied and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSafeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the row, not the parent, as the view handed to bind. Attaching is
    // done here with addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_safe_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSafeModeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Eleven lookups run in field order. If div2 is absent, div0 and div1 were already found and
    // id holds R.id.div2 at the break. The six later ids, div4 through textViewAlert2, are never
    // checked.
    missingId: {
      id = R.id.button_set_assemble;
      Button buttonSetAssemble = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetAssemble == null) {
        break missingId;
      }

      id = R.id.checkbox_algorithm;
      CheckBox checkboxAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAlgorithm == null) {
        break missingId;
      }

      id = R.id.div0;
      View div0 = ViewBindings.findChildViewById(rootView, id);
      if (div0 == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.imageViewSettings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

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

      id = R.id.textViewAlert;
      TextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textViewAlert2;
      TextView textViewAlert2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert2 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The arguments follow the constructor's parameter
      // order exactly, and several share the type View, so a swapped pair among div0 to div4 would
      // still compile.
      return new ListItemSafeModeBinding((LinearLayout) rootView, buttonSetAssemble,
          checkboxAlgorithm, div0, div1, div2, div4, imageViewSettings, seekbar0, seekbar1,
          textViewAlert, textViewAlert2);
    }
    // Runs only after a break. The int id left by the block is turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
