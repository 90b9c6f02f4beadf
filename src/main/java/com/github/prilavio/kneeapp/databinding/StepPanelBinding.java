/*
 * Binds the step_panel layout, whose root is a ConstraintLayout, to an ImageView, a
 * CircleWithNumber and a TextView. It also exposes the root itself a second time as linearLayout5.
 * inflate creates the tree and passes it to bind. bind looks up the three children by ID and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.CircleWithNumber;

public final class StepPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final CircleWithNumber circleWithNumber;

  /**
   * Refers to the same object as rootView, because the root view carries this ID.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final TextView textView18;

  /**
   * Receives the root twice, once as rootView and once as linearLayout5.
   */
  private StepPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull CircleWithNumber circleWithNumber, @NonNull ConstraintLayout linearLayout5,
      @NonNull TextView textView18) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.circleWithNumber = circleWithNumber;
    this.linearLayout5 = linearLayout5;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout parameters; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.step_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.circleWithNumber;
      CircleWithNumber circleWithNumber = ViewBindings.findChildViewById(rootView, id);
      if (circleWithNumber == null) {
        break missingId;
      }

      // No lookup here: the root is this view, so it is cast from rootView and id keeps its
      // previous value. This entry can never be reported as missing.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      return new StepPanelBinding((ConstraintLayout) rootView, arrowRight, circleWithNumber,
          linearLayout5, textView18);
    }
    // For example, if textView18 is absent, the two earlier lookups succeed, id holds
    // R.id.textView18, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
