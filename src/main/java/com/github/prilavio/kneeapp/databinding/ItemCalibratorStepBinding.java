/*
 * Binds the item_calibrator_step layout, a LinearLayout root holding two ProgressBars and five
 * TextViews. Both inflate methods end in bind, which first casts the root and then looks up the
 * seven children by id in a fixed order. A binding is built only when every lookup succeeds; the
 * first miss stops the search and raises an exception naming that id. llcalibratorStep and getRoot
 * refer to the same view.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemCalibratorStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind fills it with the root itself.
   */
  @NonNull
  public final LinearLayout llcalibratorStep;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView stepName;

  @NonNull
  public final ProgressBar stepProgressBar1;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView stepTime;

  @NonNull
  public final TextView stepTimeLeft;

  @NonNull
  public final TextView textView;

  /**
   * Private, so an instance exists only after bind has confirmed all seven child views.
   */
  private ItemCalibratorStepBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llcalibratorStep, @NonNull ProgressBar progressBar,
      @NonNull TextView stepName, @NonNull ProgressBar stepProgressBar1,
      @NonNull TextView stepText, @NonNull TextView stepTime, @NonNull TextView stepTimeLeft,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.llcalibratorStep = llcalibratorStep;
    this.progressBar = progressBar;
    this.stepName = stepName;
    this.stepProgressBar1 = stepProgressBar1;
    this.stepText = stepText;
    this.stepTime = stepTime;
    this.stepTimeLeft = stepTimeLeft;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalibratorStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalibratorStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. The explicit addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_calibrator_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalibratorStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before id is assigned and cannot break out of the block. A root that is not
      // a LinearLayout therefore throws ClassCastException before any child is checked.
      LinearLayout llcalibratorStep = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.step_name;
      TextView stepName = ViewBindings.findChildViewById(rootView, id);
      if (stepName == null) {
        break missingId;
      }

      id = R.id.step_progress_bar_1;
      ProgressBar stepProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressBar1 == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.step_time;
      TextView stepTime = ViewBindings.findChildViewById(rootView, id);
      if (stepTime == null) {
        break missingId;
      }

      id = R.id.step_time_left;
      TextView stepTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (stepTimeLeft == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemCalibratorStepBinding((LinearLayout) rootView, llcalibratorStep, progressBar,
          stepName, stepProgressBar1, stepText, stepTime, stepTimeLeft, textView);
    }
    // For example, a layout lacking step_time gets past progressBar, step_name,
    // step_progress_bar_1 and step_text, then reports step_time by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
