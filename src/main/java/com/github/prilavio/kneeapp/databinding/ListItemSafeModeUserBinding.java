/*
 * Binds the list_item_safe_mode_user layout to eight child views under a LinearLayout root: a
 * button, a checkbox, three plain View dividers, an image, one SeekbarAdvancedLayout2 and a text
 * view. inflate builds the view tree and passes it to bind. bind finds each id in order and
 * constructs the binding only when all eight are present; otherwise it throws with the first
 * missing id's resource name. Several ids are the same as in the safe-mode binding, but each
 * lookup searches only this binding's own root.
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
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout2;

public final class ListItemSafeModeUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetAssemble;

  @NonNull
  public final CheckBox checkboxAlgorithm;

  @NonNull
  public final View div0;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final ImageView imageViewSettings;

  /**
   * Uses the same id, R.id.seekbar1, as the safe-mode binding, but expects SeekbarAdvancedLayout2
   * here. A view of the other widget class under this id would throw ClassCastException in bind.
   */
  @NonNull
  public final SeekbarAdvancedLayout2 seekbar1;

  @NonNull
  public final TextView textView59;

  private ListItemSafeModeUserBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSetAssemble, @NonNull CheckBox checkboxAlgorithm, @NonNull View div0,
      @NonNull View div1, @NonNull View div2, @NonNull ImageView imageViewSettings,
      @NonNull SeekbarAdvancedLayout2 seekbar1, @NonNull TextView textView59) {
    this.rootView = rootView;
    this.buttonSetAssemble = buttonSetAssemble;
    this.checkboxAlgorithm = checkboxAlgorithm;
    this.div0 = div0;
    this.div1 = div1;
    this.div2 = div2;
    this.imageViewSettings = imageViewSettings;
    this.seekbar1 = seekbar1;
    this.textView59 = textView59;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSafeModeUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row with no parent, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSafeModeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind receives it rather than the parent. parent must
    // be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_safe_mode_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSafeModeUserBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // If every view up to imageViewSettings is found but seekbar1 is not, id holds R.id.seekbar1
    // at the break and textView59 is never looked up.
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

      id = R.id.imageViewSettings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekbarAdvancedLayout2 seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ListItemSafeModeUserBinding((LinearLayout) rootView, buttonSetAssemble,
          checkboxAlgorithm, div0, div1, div2, imageViewSettings, seekbar1, textView59);
    }
    // Reached only from a break. getResourceName converts the id kept by the block into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
