/*
 * Gives typed access to the views of the list_item_tuning layout, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up 43 required IDs in a fixed order and, only when every one is found, hands the views to the
 * private constructor, which stores them in final fields. If any ID is absent, bind throws a
 * NullPointerException that names that ID, so an instance never holds a null view. Callers then
 * read the public fields directly and use getRoot as the item's view.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.common.CircleWithNumber;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.ui.widgets.common.TextPanel;
import com.github.prilavio.kneeapp.ui.widgets.model.ModelView;

public final class ListItemTuningBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its LinearLayout type is fixed by the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once, by the constructor. It is non-null because bind only
   * builds an instance after every lookup has succeeded. This one comes from the ID
   * buttonRecalibrateSGM.
   */
  @NonNull
  public final Button buttonRecalibrateSGM;

  /**
   * Field names are the camel-case form of the layout IDs. Search the layout for
   * button_set_contracture, not buttonSetContracture, when tracing this field.
   */
  @NonNull
  public final Button buttonSetContracture;

  @NonNull
  public final Button buttonTest;

  @NonNull
  public final CircleWithNumber circleWithNumber1;

  @NonNull
  public final CircleWithNumber circleWithNumber3;

  @NonNull
  public final ConstraintLayout constraintShowStep1;

  @NonNull
  public final ConstraintLayout constraintShowStep3;

  @NonNull
  public final EditText editTextDist;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewSettings;

  @NonNull
  public final LinearLayout layoutContracture;

  @NonNull
  public final LinearLayout layoutStep1;

  @NonNull
  public final LinearLayout layoutStep3;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayoutStep3;

  @NonNull
  public final ModelView modelView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progressBarTest;

  /**
   * Bound from the ID seekbar_contracture.
   */
  @NonNull
  public final SeekbarAdvancedLayout seekbarContracture;

  /**
   * This field and the next four come from text_angle_hip, text_angle_knee, text_fx, text_fz and
   * text_mass.
   */
  @NonNull
  public final TextView textAngleHip;

  @NonNull
  public final TextView textAngleKnee;

  @NonNull
  public final TextView textFx;

  @NonNull
  public final TextView textFz;

  @NonNull
  public final TextView textMass;

  /**
   * This TextPanel and the seven after it come from textPanel_nagr, textPanel_nagr0 and
   * textPanel_nagr2 through textPanel_nagr7.
   */
  @NonNull
  public final TextPanel textPanelNagr;

  @NonNull
  public final TextPanel textPanelNagr0;

  @NonNull
  public final TextPanel textPanelNagr2;

  @NonNull
  public final TextPanel textPanelNagr3;

  @NonNull
  public final TextPanel textPanelNagr4;

  @NonNull
  public final TextPanel textPanelNagr5;

  @NonNull
  public final TextPanel textPanelNagr6;

  @NonNull
  public final TextPanel textPanelNagr7;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  /**
   * Bound from the ID text_view_errors.
   */
  @NonNull
  public final TextView textViewErrors;

  @NonNull
  public final TextView textViewShowContracture;

  @NonNull
  public final TextView textViewTuningIndicator;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked for null. The arguments are matched by position, and many share the type TextView or
   * TextPanel. Swapping two of them in bind's call would still compile but would bind the wrong
   * views, so keep the parameter order and the call in step.
   */
  private ListItemTuningBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRecalibrateSGM,
      @NonNull Button buttonSetContracture, @NonNull Button buttonTest,
      @NonNull CircleWithNumber circleWithNumber1, @NonNull CircleWithNumber circleWithNumber3,
      @NonNull ConstraintLayout constraintShowStep1,
      @NonNull ConstraintLayout constraintShowStep3, @NonNull EditText editTextDist,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull ImageView imageViewSettings, @NonNull LinearLayout layoutContracture,
      @NonNull LinearLayout layoutStep1, @NonNull LinearLayout layoutStep3,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayoutStep3,
      @NonNull ModelView modelView, @NonNull NestedScrollView nestedScroll,
      @NonNull ProgressBar progressBarTest, @NonNull SeekbarAdvancedLayout seekbarContracture,
      @NonNull TextView textAngleHip, @NonNull TextView textAngleKnee, @NonNull TextView textFx,
      @NonNull TextView textFz, @NonNull TextView textMass, @NonNull TextPanel textPanelNagr,
      @NonNull TextPanel textPanelNagr0, @NonNull TextPanel textPanelNagr2,
      @NonNull TextPanel textPanelNagr3, @NonNull TextPanel textPanelNagr4,
      @NonNull TextPanel textPanelNagr5, @NonNull TextPanel textPanelNagr6,
      @NonNull TextPanel textPanelNagr7, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView28, @NonNull TextView textView30,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textViewErrors,
      @NonNull TextView textViewShowContracture, @NonNull TextView textViewTuningIndicator) {
    // No checks happen here. The non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.buttonRecalibrateSGM = buttonRecalibrateSGM;
    this.buttonSetContracture = buttonSetContracture;
    this.buttonTest = buttonTest;
    this.circleWithNumber1 = circleWithNumber1;
    this.circleWithNumber3 = circleWithNumber3;
    this.constraintShowStep1 = constraintShowStep1;
    this.constraintShowStep3 = constraintShowStep3;
    this.editTextDist = editTextDist;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageViewSettings = imageViewSettings;
    this.layoutContracture = layoutContracture;
    this.layoutStep1 = layoutStep1;
    this.layoutStep3 = layoutStep3;
    this.linearLayout6 = linearLayout6;
    this.linearLayoutStep3 = linearLayoutStep3;
    this.modelView = modelView;
    this.nestedScroll = nestedScroll;
    this.progressBarTest = progressBarTest;
    this.seekbarContracture = seekbarContracture;
    this.textAngleHip = textAngleHip;
    this.textAngleKnee = textAngleKnee;
    this.textFx = textFx;
    this.textFz = textFz;
    this.textMass = textMass;
    this.textPanelNagr = textPanelNagr;
    this.textPanelNagr0 = textPanelNagr0;
    this.textPanelNagr2 = textPanelNagr2;
    this.textPanelNagr3 = textPanelNagr3;
    this.textPanelNagr4 = textPanelNagr4;
    this.textPanelNagr5 = textPanelNagr5;
    this.textPanelNagr6 = textPanelNagr6;
    this.textPanelNagr7 = textPanelNagr7;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textViewErrors = textViewErrors;
    this.textViewShowContracture = textViewShowContracture;
    this.textViewTuningIndicator = textViewTuningIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that was passed to bind. The LinearLayout return type, narrower
    // than the ViewBinding interface's View, lets callers use LinearLayout methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ListItemTuningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no parent to resolve against.
    // The view is returned detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false because inflate with true returns parent rather than the layout's own
    // root. bind would then receive the wrong view. parent, when given, still supplies the layout
    // params for the root.
    View root = inflater.inflate(R.layout.list_item_tuning, parent, false);
    // Attaching is done here instead of by the inflater. parent must be non-null whenever
    // attachToParent is true, or this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a view is missing, the exception is thrown with root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ListItemTuningBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The lookups run in the fixed order below, so when several views are missing the message
    // names the earliest one. For example, if both text_fx and textView11 are absent, text_fx is
    // reported.
    missingId: {
      // id is declared outside the block and set before each lookup. After a break, it therefore
      // still names the view that was just tried.
      id = R.id.buttonRecalibrateSGM;
      // findChildViewById returns null when no view under rootView carries the ID. Its generic
      // return type lets the result be assigned to Button without an explicit cast. A view with
      // this ID but of another class fails here with a ClassCastException, not the missing-view
      // message.
      Button buttonRecalibrateSGM = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecalibrateSGM == null) {
        break missingId;
      }

      id = R.id.button_set_contracture;
      Button buttonSetContracture = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetContracture == null) {
        break missingId;
      }

      id = R.id.buttonTest;
      Button buttonTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.circleWithNumber1;
      CircleWithNumber circleWithNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (circleWithNumber1 == null) {
        break missingId;
      }

      id = R.id.circleWithNumber3;
      CircleWithNumber circleWithNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (circleWithNumber3 == null) {
        break missingId;
      }

      id = R.id.constraintShowStep1;
      ConstraintLayout constraintShowStep1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintShowStep1 == null) {
        break missingId;
      }

      id = R.id.constraintShowStep3;
      ConstraintLayout constraintShowStep3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintShowStep3 == null) {
        break missingId;
      }

      id = R.id.editTextDist;
      EditText editTextDist = ViewBindings.findChildViewById(rootView, id);
      if (editTextDist == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageViewSettings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.layoutContracture;
      LinearLayout layoutContracture = ViewBindings.findChildViewById(rootView, id);
      if (layoutContracture == null) {
        break missingId;
      }

      id = R.id.layoutStep1;
      LinearLayout layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }

      id = R.id.layoutStep3;
      LinearLayout layoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep3;
      LinearLayout linearLayoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep3 == null) {
        break missingId;
      }

      id = R.id.modelView;
      ModelView modelView = ViewBindings.findChildViewById(rootView, id);
      if (modelView == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.progressBarTest;
      ProgressBar progressBarTest = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTest == null) {
        break missingId;
      }

      // SeekbarAdvancedLayout is an app widget. The lookup only needs a view with this ID whose
      // class is assignable to that type.
      id = R.id.seekbar_contracture;
      SeekbarAdvancedLayout seekbarContracture = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContracture == null) {
        break missingId;
      }

      id = R.id.text_angle_hip;
      TextView textAngleHip = ViewBindings.findChildViewById(rootView, id);
      if (textAngleHip == null) {
        break missingId;
      }

      id = R.id.text_angle_knee;
      TextView textAngleKnee = ViewBindings.findChildViewById(rootView, id);
      if (textAngleKnee == null) {
        break missingId;
      }

      id = R.id.text_fx;
      TextView textFx = ViewBindings.findChildViewById(rootView, id);
      if (textFx == null) {
        break missingId;
      }

      id = R.id.text_fz;
      TextView textFz = ViewBindings.findChildViewById(rootView, id);
      if (textFz == null) {
        break missingId;
      }

      id = R.id.text_mass;
      TextView textMass = ViewBindings.findChildViewById(rootView, id);
      if (textMass == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr;
      TextPanel textPanelNagr = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr0;
      TextPanel textPanelNagr0 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr0 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr2;
      TextPanel textPanelNagr2 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr2 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr3;
      TextPanel textPanelNagr3 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr3 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr4;
      TextPanel textPanelNagr4 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr4 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr5;
      TextPanel textPanelNagr5 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr5 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr6;
      TextPanel textPanelNagr6 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr6 == null) {
        break missingId;
      }

      id = R.id.textPanel_nagr7;
      TextPanel textPanelNagr7 = ViewBindings.findChildViewById(rootView, id);
      if (textPanelNagr7 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.text_view_errors;
      TextView textViewErrors = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrors == null) {
        break missingId;
      }

      id = R.id.textViewShowContracture;
      TextView textViewShowContracture = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowContracture == null) {
        break missingId;
      }

      id = R.id.textViewTuningIndicator;
      TextView textViewTuningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textViewTuningIndicator == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout, for example when
      // bind is called on the root of a different layout. The arguments follow the constructor's
      // parameter order exactly.
      return new ListItemTuningBinding((LinearLayout) rootView, buttonRecalibrateSGM,
          buttonSetContracture, buttonTest, circleWithNumber1, circleWithNumber3,
          constraintShowStep1, constraintShowStep3, editTextDist, imageView2, imageView4,
          imageViewSettings, layoutContracture, layoutStep1, layoutStep3, linearLayout6,
          linearLayoutStep3, modelView, nestedScroll, progressBarTest, seekbarContracture,
          textAngleHip, textAngleKnee, textFx, textFz, textMass, textPanelNagr, textPanelNagr0,
          textPanelNagr2, textPanelNagr3, textPanelNagr4, textPanelNagr5, textPanelNagr6,
          textPanelNagr7, textView11, textView12, textView14, textView28, textView30, textView33,
          textView34, textViewErrors, textViewShowContracture, textViewTuningIndicator);
    }
    // This is reached only through a break, so id is the first missing view's ID. getResourceName
    // turns it into package:type/entry form, such as com.github.prilavio.kneeapp:id/text_fx, so the
    // message shows the layout ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so both inflate overloads pass it on without declaring
    // it. No null is dereferenced at this point; the type only signals the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
