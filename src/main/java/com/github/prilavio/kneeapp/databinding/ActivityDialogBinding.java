/*
 * Binds the activity_dialog layout, with a RelativeLayout root, to typed fields. These are buttons
 * for create_new, reset, skip_pass and test, login and password input layouts with their edit
 * texts, two plain line views and two text views. Each inflate path ends in bind, which checks
 * every required id in a fixed order and builds the binding only when all are found.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button createNew;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextInputLayout loginInput;

  @NonNull
  public final TextInputEditText loginText;

  @NonNull
  public final TextInputLayout passInput;

  @NonNull
  public final TextInputEditText password;

  /**
   * Holds the same object as the root, not a child looked up by id.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button skipPass;

  @NonNull
  public final Button test;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView texterror;

  private ActivityDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button createNew,
      @NonNull View line1, @NonNull View line2, @NonNull TextInputLayout loginInput,
      @NonNull TextInputEditText loginText, @NonNull TextInputLayout passInput,
      @NonNull TextInputEditText password, @NonNull RelativeLayout relativeLayout,
      @NonNull Button reset, @NonNull Button skipPass, @NonNull Button test,
      @NonNull TextView textView31, @NonNull TextView texterror) {
    this.rootView = rootView;
    this.createNew = createNew;
    this.line1 = line1;
    this.line2 = line2;
    this.loginInput = loginInput;
    this.loginText = loginText;
    this.passInput = passInput;
    this.password = password;
    this.relativeLayout = relativeLayout;
    this.reset = reset;
    this.skipPass = skipPass;
    this.test = test;
    this.textView31 = textView31;
    this.texterror = texterror;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, then added to the parent only when attachToParent is true. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Ids are checked in the order below, from create_new to texterror, and the first absent one
    // stops the search. If both reset and texterror are missing, the error names reset.
    missingId: {
      id = R.id.create_new;
      Button createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 and line2 are typed as plain View, so any view class with these ids satisfies the
      // lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.loginInput;
      TextInputLayout loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.loginText;
      // The edit texts are found by their own ids from the root, not taken from their
      // TextInputLayout wrappers.
      TextInputEditText loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.passInput;
      TextInputLayout passInput = ViewBindings.findChildViewById(rootView, id);
      if (passInput == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // Uses the root itself for relativeLayout, so this step has no lookup and cannot break out.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.skip_pass;
      Button skipPass = ViewBindings.findChildViewById(rootView, id);
      if (skipPass == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.texterror;
      TextView texterror = ViewBindings.findChildViewById(rootView, id);
      if (texterror == null) {
        break missingId;
      }

      // rootView and relativeLayout receive the same object.
      return new ActivityDialogBinding((RelativeLayout) rootView, createNew, line1, line2,
          loginInput, loginText, passInput, password, relativeLayout, reset, skipPass, test,
          textView31, texterror);
    }
    // Reached only via a break, so id holds the failed lookup, and getResourceName returns its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
