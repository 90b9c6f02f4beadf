/*
 * Binds the satats_item layout, whose root is a ScrollView, to typed final fields: two Buttons, an
 * ImageView, a BarChart and two EditTexts. Both inflate overloads build the view tree and pass it
 * to bind. bind resolves every child by ID and only then calls the private constructor. bind can
 * also be called alone on a tree that is already inflated.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.mikephil.charting.charts.BarChart;

public final class SatatsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ScrollView because bind casts the view it is given to that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final EditText finishDate;

  @NonNull
  public final Button graphCreate;

  @NonNull
  public final EditText startDate;

  /**
   * Private, so an instance exists only after bind has found every required child.
   */
  private SatatsItemBinding(@NonNull ScrollView rootView, @NonNull Button back,
      @NonNull ImageView calendar, @NonNull BarChart chart, @NonNull EditText finishDate,
      @NonNull Button graphCreate, @NonNull EditText startDate) {
    this.rootView = rootView;
    this.back = back;
    this.calendar = calendar;
    this.chart = chart;
    this.finishDate = finishDate;
    this.graphCreate = graphCreate;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SatatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters. Attaching happens
    // separately below, which means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.satats_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SatatsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendar;
      ImageView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.finishDate;
      EditText finishDate = ViewBindings.findChildViewById(rootView, id);
      if (finishDate == null) {
        break missingId;
      }

      id = R.id.graph_create;
      Button graphCreate = ViewBindings.findChildViewById(rootView, id);
      if (graphCreate == null) {
        break missingId;
      }

      id = R.id.startDate;
      EditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, for example a root
      // taken from another layout.
      return new SatatsItemBinding((ScrollView) rootView, back, calendar, chart, finishDate,
          graphCreate, startDate);
    }
    // Reached only through a break. If chart were absent, back and calendar would already be
    // found, id would hold R.id.chart, and the message would end with its full name in
    // package:id/chart form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
