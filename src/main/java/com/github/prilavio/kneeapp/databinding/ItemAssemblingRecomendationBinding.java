/*
 * Holds typed references to the views of the item_assembling_recomendation layout: a Spinner and
 * five TextViews under a ConstraintLayout root. Callers either use one of the two inflate methods,
 * which both end in bind, or pass a view that is already inflated straight to bind. bind looks up
 * each required view by id in a fixed order and builds the object only when all six are found, so
 * every public field of a returned binding is non-null. Otherwise it throws, naming the first id
 * it could not find.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class ItemAssemblingRecomendationBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the root to ConstraintLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner assemblingTools;

  @NonNull
  public final TextView heelHeight;

  @NonNull
  public final TextView lineCorner;

  @NonNull
  public final TextView lineDotDistance;

  @NonNull
  public final TextView lineFootDistance;

  @NonNull
  public final TextView lineKneeDistance;

  private ItemAssemblingRecomendationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner assemblingTools, @NonNull TextView heelHeight, @NonNull TextView lineCorner,
      @NonNull TextView lineDotDistance, @NonNull TextView lineFootDistance,
      @NonNull TextView lineKneeDistance) {
    this.rootView = rootView;
    this.assemblingTools = assemblingTools;
    this.heelHeight = heelHeight;
    this.lineCorner = lineCorner;
    this.lineDotDistance = lineDotDistance;
    this.lineFootDistance = lineFootDistance;
    this.lineKneeDistance = lineKneeDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssemblingRecomendationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssemblingRecomendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and addView
    // below does the attaching. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_assembling_recomendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssemblingRecomendationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.assemblingTools;
      Spinner assemblingTools = ViewBindings.findChildViewById(rootView, id);
      if (assemblingTools == null) {
        break missingId;
      }

      id = R.id.heelHeight;
      TextView heelHeight = ViewBindings.findChildViewById(rootView, id);
      if (heelHeight == null) {
        break missingId;
      }

      id = R.id.lineCorner;
      TextView lineCorner = ViewBindings.findChildViewById(rootView, id);
      if (lineCorner == null) {
        break missingId;
      }

      id = R.id.lineDotDistance;
      TextView lineDotDistance = ViewBindings.findChildViewById(rootView, id);
      if (lineDotDistance == null) {
        break missingId;
      }

      id = R.id.lineFootDistance;
      TextView lineFootDistance = ViewBindings.findChildViewById(rootView, id);
      if (lineFootDistance == null) {
        break missingId;
      }

      id = R.id.lineKneeDistance;
      TextView lineKneeDistance = ViewBindings.findChildViewById(rootView, id);
      if (lineKneeDistance == null) {
        break missingId;
      }

      return new ItemAssemblingRecomendationBinding((ConstraintLayout) rootView, assemblingTools,
          heelHeight, lineCorner, lineDotDistance, lineFootDistance, lineKneeDistance);
    }
    // Reached only through a break. For example, if heelHeight is absent, id still holds
    // R.id.heelHeight and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
