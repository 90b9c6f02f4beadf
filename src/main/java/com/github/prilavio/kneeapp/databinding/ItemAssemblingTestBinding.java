/*
 * Binds the item_assembling_test layout: two Buttons, an ImageView and eight SeekbarAdvancedLayout
 * views named seekbar0 through seekbar7, under a ConstraintLayout root. Both inflate overloads
 * lead into bind, which can also take a view inflated elsewhere. bind resolves the eleven children
 * one at a time and constructs the binding only after all are present, so the public fields are
 * never null on a returned object. If a lookup fails, bind stops at that id and throws, and the
 * views after it are not checked.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;

public final class ItemAssemblingTestBinding implements ViewBinding {
  /**
   * getRoot returns this view. Because bind casts rather than checks, the layout's top-level view
   * has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonResetValves;

  @NonNull
  public final Button buttonSetAssemble;

  @NonNull
  public final ImageView imageViewReloadTest;

  /**
   * The eight seekbars are separate fields, each filled from its own id, with no array or list
   * tying them together.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbar0;

  @NonNull
  public final SeekbarAdvancedLayout seekbar1;

  @NonNull
  public final SeekbarAdvancedLayout seekbar2;

  @NonNull
  public final SeekbarAdvancedLayout seekbar3;

  @NonNull
  public final SeekbarAdvancedLayout seekbar4;

  @NonNull
  public final SeekbarAdvancedLayout seekbar5;

  @NonNull
  public final SeekbarAdvancedLayout seekbar6;

  @NonNull
  public final SeekbarAdvancedLayout seekbar7;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null.
   */
  private ItemAssemblingTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonResetValves, @NonNull Button buttonSetAssemble,
      @NonNull ImageView imageViewReloadTest, @NonNull SeekbarAdvancedLayout seekbar0,
      @NonNull SeekbarAdvancedLayout seekbar1, @NonNull SeekbarAdvancedLayout seekbar2,
      @NonNull SeekbarAdvancedLayout seekbar3, @NonNull SeekbarAdvancedLayout seekbar4,
      @NonNull SeekbarAdvancedLayout seekbar5, @NonNull SeekbarAdvancedLayout seekbar6,
      @NonNull SeekbarAdvancedLayout seekbar7) {
    this.rootView = rootView;
    this.buttonResetValves = buttonResetValves;
    this.buttonSetAssemble = buttonSetAssemble;
    this.imageViewReloadTest = imageViewReloadTest;
    this.seekbar0 = seekbar0;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
    this.seekbar4 = seekbar4;
    this.seekbar5 = seekbar5;
    this.seekbar6 = seekbar6;
    this.seekbar7 = seekbar7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssemblingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssemblingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only for layout params. Attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_assembling_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssemblingTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field-name order, so when several views are missing the message names
      // the first in that order. For example, if both buttons are absent it reports
      // button_reset_valves.
      id = R.id.button_reset_valves;
      Button buttonResetValves = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetValves == null) {
        break missingId;
      }

      id = R.id.button_set_assemble;
      Button buttonSetAssemble = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetAssemble == null) {
        break missingId;
      }

      id = R.id.imageViewReload_Test;
      ImageView imageViewReloadTest = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReloadTest == null) {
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

      id = R.id.seekbar2;
      SeekbarAdvancedLayout seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekbarAdvancedLayout seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar4;
      SeekbarAdvancedLayout seekbar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar4 == null) {
        break missingId;
      }

      id = R.id.seekbar5;
      SeekbarAdvancedLayout seekbar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar5 == null) {
        break missingId;
      }

      id = R.id.seekbar6;
      SeekbarAdvancedLayout seekbar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar6 == null) {
        break missingId;
      }

      id = R.id.seekbar7;
      SeekbarAdvancedLayout seekbar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar7 == null) {
        break missingId;
      }

      return new ItemAssemblingTestBinding((ConstraintLayout) rootView, buttonResetValves,
          buttonSetAssemble, imageViewReloadTest, seekbar0, seekbar1, seekbar2, seekbar3, seekbar4,
          seekbar5, seekbar6, seekbar7);
    }
    // getResourceName turns the numeric id back into its full name for the message. The exception
    // type is NullPointerException even though the cause is a layout that lacks the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
