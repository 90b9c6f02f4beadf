/*
 * Binds the list_item_activity layout, whose root is a LinearLayout, to three typed references: an
 * Activity1, an Activity2 and a TabLayout. inflate builds the tree and passes its root to bind.
 * bind finds each child by id in that order and throws, naming the first one absent.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.activities.Activity1;
import com.github.prilavio.kneeapp.ui.widgets.activities.Activity2;
import com.google.android.material.tabs.TabLayout;

public final class ListItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Activity1 activ1;

  @NonNull
  public final Activity2 activ2;

  @NonNull
  public final TabLayout activityTabs;

  private ListItemActivityBinding(@NonNull LinearLayout rootView, @NonNull Activity1 activ1,
      @NonNull Activity2 activ2, @NonNull TabLayout activityTabs) {
    this.rootView = rootView;
    this.activ1 = activ1;
    this.activ2 = activ2;
    this.activityTabs = activityTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If activ1 is absent, id stays R.id.activ1 and the other two lookups never run.
    missingId: {
      id = R.id.activ1;
      Activity1 activ1 = ViewBindings.findChildViewById(rootView, id);
      if (activ1 == null) {
        break missingId;
      }

      id = R.id.activ2;
      Activity2 activ2 = ViewBindings.findChildViewById(rootView, id);
      if (activ2 == null) {
        break missingId;
      }

      id = R.id.activityTabs;
      TabLayout activityTabs = ViewBindings.findChildViewById(rootView, id);
      if (activityTabs == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout top element; any other root type fails here with
      // ClassCastException even when all three children exist.
      return new ListItemActivityBinding((LinearLayout) rootView, activ1, activ2, activityTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads pass this exception through unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
