/*
 * Binds the item_assembling layout: a LinearLayout root with a Button button_set_assemble, an
 * ImageView imageViewSettings, two SeekbarAdvancedLayout widgets seekbar_height and seekbar_mass,
 * and TextViews textView7 and textView9. The inflate overloads build the hierarchy and hand its
 * root to bind. bind resolves the six children in a fixed order. It returns a holder only when all
 * six are present, and otherwise throws naming the first missing ID.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;

public final class ItemAssemblingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetAssemble;

  @NonNull
  public final ImageView imageViewSettings;

  /**
   * SeekbarAdvancedLayout is the app's own widget from ui.widgets.common. A view of an unrelated
   * class under seekbar_height fails at this assignment with ClassCastException, not through the
   * missing-ID path.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbarHeight;

  /**
   * Follows the same rule as seekbarHeight for the seekbar_mass ID: it must be a
   * SeekbarAdvancedLayout or a subclass.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbarMass;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so every instance comes from bind with all six children already found; argument order
   * matches the field order.
   */
  private ItemAssemblingBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSetAssemble, @NonNull ImageView imageViewSettings,
      @NonNull SeekbarAdvancedLayout seekbarHeight, @NonNull SeekbarAdvancedLayout seekbarMass,
      @NonNull TextView textView7, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.buttonSetAssemble = buttonSetAssemble;
    this.imageViewSettings = imageViewSettings;
    this.seekbarHeight = seekbarHeight;
    this.seekbarMass = seekbarMass;
    this.textView7 = textView7;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container LayoutParams and is left detached.
   */
  @NonNull
  public static ItemAssemblingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssemblingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself for bind; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_assembling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssemblingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: if seekbar_mass and textView7 are both absent, seekbar_mass is
    // reached first and named in the exception.
    missingId: {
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

      id = R.id.seekbar_height;
      SeekbarAdvancedLayout seekbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHeight == null) {
        break missingId;
      }

      id = R.id.seekbar_mass;
      SeekbarAdvancedLayout seekbarMass = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMass == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemAssemblingBinding((LinearLayout) rootView, buttonSetAssemble, imageViewSettings,
          seekbarHeight, seekbarMass, textView7, textView9);
    }
    // Reached only through break, with id holding the first missing ID; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
