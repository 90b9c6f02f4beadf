/*
 * Binds the activity_algorithm_control layout, whose root is a ConstraintLayout, to typed fields
 * for its accept button and parameters LinearLayout. Both inflate overloads end in bind. bind
 * looks up each required view by id and fails with the resource name of the first one it cannot
 * find.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ActivityAlgorithmControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptBtn;

  @NonNull
  public final LinearLayout parameters;

  private ActivityAlgorithmControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptBtn, @NonNull LinearLayout parameters) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.parameters = parameters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlgorithmControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlgorithmControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, then added by hand only when attachToParent is true. A true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_algorithm_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlgorithmControlBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so if both views are missing the message names accept_btn.
    missingId: {
      id = R.id.accept_btn;
      Button acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.parameters;
      LinearLayout parameters = ViewBindings.findChildViewById(rootView, id);
      if (parameters == null) {
        break missingId;
      }

      return new ActivityAlgorithmControlBinding((ConstraintLayout) rootView, acceptBtn,
          parameters);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
