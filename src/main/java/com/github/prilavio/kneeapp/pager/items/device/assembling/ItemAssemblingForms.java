/*
 * Holds the assembling screen, which has two forms switched by a tab bar: the height/mass
 * assembling form and the tuning form. The constructor finds both forms, wires the tab listener
 * and then hands both forms the same LocalDataSet. Device settings go to both forms through
 * setAssemblingValue. Telemetry goes only to the tuning form.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.google.android.material.tabs.TabLayout;

public class ItemAssemblingForms extends PageItem {

    LocalDataSet dataSet;

    TabLayout tabs;
    HorizontalScrollView scroll;
    PageAssembling assembling;
    TuningLayout tuning;

    public ItemAssemblingForms(View view, LocalDataSet dataSet) {
        super(view);

        this.dataSet = dataSet;

        scroll = view.findViewById(R.id.assemblingTabScroll);
        assembling = view.findViewById(R.id.assemblingForm);
        tuning = view.findViewById(R.id.assemblingRecommendationForm);

        // Gives the tuning form a 0x0 size so it takes no space until a tab is first selected;
        // every onTabSelected call then restores MATCH_PARENT.
        tuning.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        tabs = view.findViewById(R.id.assemblingTabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tuning.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Position 1 shows the tuning form. Every other position shows the assembling
                // form, and first asks the device for fresh values through getValues.
                switch (tabs.getSelectedTabPosition()) {
                    case 1:
                        assembling.setVisibility(View.GONE);
                        tuning.setVisibility(View.VISIBLE);
                        break;
                    default:
                        assembling.getValues();
                        assembling.setVisibility(View.VISIBLE);
                        tuning.setVisibility(View.GONE);
                        break;
                }

                // Treats all tabs as equal width, with integer division done first. For example, a
                // width of 900 with 3 tabs puts tab 1 at 300 to 600.
                int leftTabBorder = tabs.getWidth() / tabs.getTabCount() * (tabs.getSelectedTabPosition());
                int rightTabBorder = tabs.getWidth() / tabs.getTabCount() * (tabs.getSelectedTabPosition() + 1);

                // If the selected tab's left edge is scrolled out of view to the left, scroll back
                // so it starts at the left edge.
                if (scroll.getScrollX() > leftTabBorder) {
                    scroll.scrollTo(leftTabBorder, 0);
                }

                // Uses the full display width rather than the scroll view's width. For example,
                // with a 720 px screen and a right border of 900, scrollX under 180 is moved to
                // 180.
                if (scroll.getScrollX() + Resources.getSystem().getDisplayMetrics().widthPixels < rightTabBorder) {
                    scroll.scrollTo(rightTabBorder - Resources.getSystem().getDisplayMetrics().widthPixels, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both forms receive the same dataSet, with tuning first.
        tuning.setSavedData(dataSet);
        assembling.setSavedData(dataSet);
    }

    public void setAssemblingValue(SettingsSystem value) {
        assembling.setValues(value);
        tuning.setValues(value);
    }

    public void updateTelemetry(TelemetrySystem lastSample) {
        // Adds a sample only while either tuning state equals 1. The visuals are refreshed on
        // every sample whatever the state.
        if (tuning.getState() == 1 || tuning.getState2() == 1) {
            tuning.addSample(lastSample);
        }
        tuning.updateVisuals(lastSample);
    }

    public void getAssemblingValue() {
        assembling.getValues();
    }
}
