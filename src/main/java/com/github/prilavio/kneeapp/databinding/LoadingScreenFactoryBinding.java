/*
 * Holds typed references to fifteen views of the loading_screen_factory layout under a
 * LinearLayout root: four buttons, five nested LinearLayouts, a TableLayout and five text views.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves the children
 * in a fixed order and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class LoadingScreenFactoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout to match the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button cancelButton2;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutCancel2;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final Button restartButton;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  /**
   * Private; bind is its only caller and passes the views in field-declaration order.
   */
  private LoadingScreenFactoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button cancelButton2, @NonNull TextView helpText,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout layoutCancel2,
      @NonNull LinearLayout layoutSecond, @NonNull LinearLayout loadingLayout,
      @NonNull Button okButton, @NonNull LinearLayout profileLayout, @NonNull Button restartButton,
      @NonNull TableLayout tableLayout, @NonNull TextView textView47, @NonNull TextView textView48,
      @NonNull TextView textView49, @NonNull TextView textView50) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButton2 = cancelButton2;
    this.helpText = helpText;
    this.layoutButtons = layoutButtons;
    this.layoutCancel2 = layoutCancel2;
    this.layoutSecond = layoutSecond;
    this.loadingLayout = loadingLayout;
    this.okButton = okButton;
    this.profileLayout = profileLayout;
    this.restartButton = restartButton;
    this.tableLayout = tableLayout;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScreenFactoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root keeps no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingScreenFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachToParent is then honoured with addView, which needs a
    // non-null parent, and bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.loading_screen_factory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind produces, so a layout missing any required child fails here too.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static LoadingScreenFactoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can name it after a break.
    int id;
    // Lookups run in the listed order and the first null stops the rest; if only table_layout and
    // textView50 are absent, the exception names table_layout.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_button2;
      Button cancelButton2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton2 == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_cancel2;
      LinearLayout layoutCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel2 == null) {
        break missingId;
      }

      id = R.id.layout_second;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.restart_button;
      Button restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.table_layout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      // All fifteen views are non-null here; a root of a type other than LinearLayout fails the
      // cast with ClassCastException.
      return new LoadingScreenFactoryBinding((LinearLayout) rootView, cancelButton, cancelButton2,
          helpText, layoutButtons, layoutCancel2, layoutSecond, loadingLayout, okButton,
          profileLayout, restartButton, tableLayout, textView47, textView48, textView49,
          textView50);
    }
    // Converts the stored id to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
