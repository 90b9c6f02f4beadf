/*
 * Ties the list_item_assemblings_form layout to four typed children under a LinearLayout root: a
 * PageAssembling, a TuningLayout, a HorizontalScrollView and a TabLayout. The two inflate
 * overloads create the tree and delegate to bind. bind checks the children in declaration order
 * and either returns a binding with every field set or throws, naming the first id it could not
 * find. The elements behind those ids must be of the field classes, because each lookup result is
 * assigned straight to a typed variable and a mismatch fails with ClassCastException rather than
 * the missing-view message.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.device.assembling.PageAssembling;
import com.github.prilavio.kneeapp.pager.items.device.assembling.TuningLayout;
import com.google.android.material.tabs.TabLayout;

public final class ListItemAssemblingsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageAssembling assemblingForm;

  @NonNull
  public final TuningLayout assemblingRecommendationForm;

  @NonNull
  public final HorizontalScrollView assemblingTabScroll;

  @NonNull
  public final TabLayout assemblingTabs;

  /**
   * Receives only views that bind has already checked for null.
   */
  private ListItemAssemblingsFormBinding(@NonNull LinearLayout rootView,
      @NonNull PageAssembling assemblingForm,
      @NonNull TuningLayout assemblingRecommendationForm,
      @NonNull HorizontalScrollView assemblingTabScroll, @NonNull TabLayout assemblingTabs) {
    this.rootView = rootView;
    this.assemblingForm = assemblingForm;
    this.assemblingRecommendationForm = assemblingRecommendationForm;
    this.assemblingTabScroll = assemblingTabScroll;
    this.assemblingTabs = assemblingTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAssemblingsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAssemblingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself rather than parent, so
    // root is the LinearLayout-rooted view that bind expects.
    View root = inflater.inflate(R.layout.list_item_assemblings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAssemblingsFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // For example, if assemblingTabScroll is absent, the first two lookups succeed, id ends as
    // R.id.assemblingTabScroll, and assemblingTabs is never searched.
    missingId: {
      id = R.id.assemblingForm;
      PageAssembling assemblingForm = ViewBindings.findChildViewById(rootView, id);
      if (assemblingForm == null) {
        break missingId;
      }

      id = R.id.assemblingRecommendationForm;
      TuningLayout assemblingRecommendationForm = ViewBindings.findChildViewById(rootView, id);
      if (assemblingRecommendationForm == null) {
        break missingId;
      }

      id = R.id.assemblingTabScroll;
      HorizontalScrollView assemblingTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (assemblingTabScroll == null) {
        break missingId;
      }

      id = R.id.assemblingTabs;
      TabLayout assemblingTabs = ViewBindings.findChildViewById(rootView, id);
      if (assemblingTabs == null) {
        break missingId;
      }

      return new ListItemAssemblingsFormBinding((LinearLayout) rootView, assemblingForm,
          assemblingRecommendationForm, assemblingTabScroll, assemblingTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
