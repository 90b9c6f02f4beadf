/*
 * Collects the views of the list_item_modes layout: a TabLayout, two TabItem entries and a
 * ViewPager2. inflate builds the view tree and passes its root to bind. bind looks up each of the
 * four required ids and throws a NullPointerException that names the first one it cannot find. The
 * resulting object keeps the outer LinearLayout as its root and exposes the other views as final
 * public fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.github.prilavio.kneeapp.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ListItemModesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabItem tabModes1;

  @NonNull
  public final TabItem tabModes2;

  @NonNull
  public final TabLayout tabsModes;

  @NonNull
  public final ViewPager2 viewPagerModes;

  private ListItemModesBinding(@NonNull LinearLayout rootView, @NonNull TabItem tabModes1,
      @NonNull TabItem tabModes2, @NonNull TabLayout tabsModes,
      @NonNull ViewPager2 viewPagerModes) {
    this.rootView = rootView;
    this.tabModes1 = tabModes1;
    this.tabModes2 = tabModes2;
    this.tabsModes = tabsModes;
    this.viewPagerModes = viewPagerModes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root with no parent layout params; this suits callers that set params themselves or
   * attach the view later.
   */
  @NonNull
  public static ListItemModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of through inflate, so the value handed to bind is
    // always the item root and never the parent. With attachToParent true, parent cannot be null.
    View root = inflater.inflate(R.layout.list_item_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The four ids are checked in the order written; if both tabs_modes and viewPager_modes were
    // absent, the exception would report tabs_modes.
    missingId: {
      id = R.id.tab_modes_1;
      TabItem tabModes1 = ViewBindings.findChildViewById(rootView, id);
      if (tabModes1 == null) {
        break missingId;
      }

      id = R.id.tab_modes_2;
      TabItem tabModes2 = ViewBindings.findChildViewById(rootView, id);
      if (tabModes2 == null) {
        break missingId;
      }

      id = R.id.tabs_modes;
      TabLayout tabsModes = ViewBindings.findChildViewById(rootView, id);
      if (tabsModes == null) {
        break missingId;
      }

      id = R.id.viewPager_modes;
      ViewPager2 viewPagerModes = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerModes == null) {
        break missingId;
      }

      // getRoot's LinearLayout return type depends on this cast, so changing the layout's top
      // element to another type makes binding throw ClassCastException.
      return new ListItemModesBinding((LinearLayout) rootView, tabModes1, tabModes2, tabsModes,
          viewPagerModes);
    }
    // Turns the numeric id into a readable name such as "com.github.prilavio.kneeapp:id/tabs_modes"
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
