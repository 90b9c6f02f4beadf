/*
 * Binds the activity_dialog_pass layout, whose root is a ConstraintLayout, to fields for a login
 * input layout and edit text, a skip_pass button and two text views. bind looks up each required
 * id in turn and throws with the resource name of the first one missing.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityDialogPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout loginInput;

  @NonNull
  public final TextInputEditText loginText;

  /**
   * Holds the root ConstraintLayout itself, not a child view.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Button skipPass;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textView31;

  private ActivityDialogPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout loginInput, @NonNull TextInputEditText loginText,
      @NonNull ConstraintLayout relativeLayout, @NonNull Button skipPass,
      @NonNull TextView textMessage, @NonNull TextView textView31) {
    this.rootView = rootView;
    this.loginInput = loginInput;
    this.loginText = loginText;
    this.relativeLayout = relativeLayout;
    this.skipPass = skipPass;
    this.textMessage = textMessage;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, only when attachToParent is true. A true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dialog_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogPassBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checks run in the order loginInput, loginText, skip_pass, text_message, textView31. If
    // text_message and textView31 are both missing, the message names text_message.
    missingId: {
      id = R.id.loginInput;
      TextInputLayout loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextInputEditText loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // Taking the root needs no lookup and cannot break out, but the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.skip_pass;
      Button skipPass = ViewBindings.findChildViewById(rootView, id);
      if (skipPass == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      return new ActivityDialogPassBinding((ConstraintLayout) rootView, loginInput, loginText,
          relativeLayout, skipPass, textMessage, textView31);
    }
    // When a break lands here, id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
