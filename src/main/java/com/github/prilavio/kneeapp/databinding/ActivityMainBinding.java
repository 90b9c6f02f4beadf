/*
 * bind looks up each child view by id under the given root, in field order, and passes them to the
 * private constructor only after every lookup has succeeded, so a binding is either complete or
 * not made at all. inflate builds activity_main without attaching it, adds it to the parent itself
 * when asked, and then binds it. getRoot hands back the same FrameLayout the binding was made
 * from.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.widgets.charge.ChargeWidgetLayout;
import com.github.prilavio.kneeapp.ui.widgets.connection.AlertPanel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds typed view references for layout activity_main with a FrameLayout root: the tab strip in
 * its scroll view, charge widget, mode text, the two alert panels, the view pager and the four
 * floating buttons. view_pager becomes viewPager.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Comes from a cast in bind: a root of any other type throws ClassCastException, though only
   * after all twelve children have been found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlertPanel alertPanelGPS;

  @NonNull
  public final AlertPanel alertPanelWarning;

  @NonNull
  public final ChargeWidgetLayout chargeWidget;

  @NonNull
  public final FloatingActionButton fab1;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final FloatingActionButton fab3;

  @NonNull
  public final LinearLayout linearLayoutWarnings;

  @NonNull
  public final HorizontalScrollView mainTabsScroll;

  @NonNull
  public final FloatingActionButton menu;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textViewMode;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull AlertPanel alertPanelGPS,
      @NonNull AlertPanel alertPanelWarning, @NonNull ChargeWidgetLayout chargeWidget,
      @NonNull FloatingActionButton fab1, @NonNull FloatingActionButton fab2,
      @NonNull FloatingActionButton fab3, @NonNull LinearLayout linearLayoutWarnings,
      @NonNull HorizontalScrollView mainTabsScroll, @NonNull FloatingActionButton menu,
      @NonNull TabLayout tabs, @NonNull TextView textViewMode, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.alertPanelGPS = alertPanelGPS;
    this.alertPanelWarning = alertPanelWarning;
    this.chargeWidget = chargeWidget;
    this.fab1 = fab1;
    this.fab2 = fab2;
    this.fab3 = fab3;
    this.linearLayoutWarnings = linearLayoutWarnings;
    this.mainTabsScroll = mainTabsScroll;
    this.menu = menu;
    this.tabs = tabs;
    this.textViewMode = textViewMode;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root of activity_main are not applied when
    // inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root itself, not the parent, is returned for
    // binding; it is then added by hand. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, when the lookup fails, it names the view that was
      // missing.
      id = R.id.alertPanelGPS;
      // The search covers the root's descendants, so a view nested inside another layout is still
      // found.
      AlertPanel alertPanelGPS = ViewBindings.findChildViewById(rootView, id);
      if (alertPanelGPS == null) {
        break missingId;
      }

      id = R.id.alertPanelWarning;
      AlertPanel alertPanelWarning = ViewBindings.findChildViewById(rootView, id);
      if (alertPanelWarning == null) {
        break missingId;
      }

      id = R.id.chargeWidget;
      ChargeWidgetLayout chargeWidget = ViewBindings.findChildViewById(rootView, id);
      if (chargeWidget == null) {
        break missingId;
      }

      id = R.id.fab1;
      FloatingActionButton fab1 = ViewBindings.findChildViewById(rootView, id);
      if (fab1 == null) {
        break missingId;
      }

      id = R.id.fab2;
      FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.fab3;
      FloatingActionButton fab3 = ViewBindings.findChildViewById(rootView, id);
      if (fab3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutWarnings;
      LinearLayout linearLayoutWarnings = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWarnings == null) {
        break missingId;
      }

      id = R.id.mainTabsScroll;
      HorizontalScrollView mainTabsScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainTabsScroll == null) {
        break missingId;
      }

      id = R.id.menu;
      FloatingActionButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textViewMode;
      TextView textViewMode = ViewBindings.findChildViewById(rootView, id);
      if (textViewMode == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActivityMainBinding((FrameLayout) rootView, alertPanelGPS, alertPanelWarning,
          chargeWidget, fab1, fab2, fab3, linearLayoutWarnings, mainTabsScroll, menu, tabs,
          textViewMode, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
