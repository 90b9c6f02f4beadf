/*
 * Builds a two-tab activity page. One tab holds test counters with update and reset buttons; the
 * other holds a bar chart of time shares and a row of speed-band values. All data arrives through
 * constructor parameters and is captured by the listeners, so the page shows a fixed snapshot. The
 * chart tab starts sized 0 by 0 and gets full size once any tab is selected, while the tab
 * listener swaps which child is visible.
 */
package com.github.prilavio.kneeapp.pager.items.device.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.activities.Activity1;
import com.github.prilavio.kneeapp.ui.widgets.activities.Activity2;
import com.google.android.material.tabs.TabLayout;

public class ItemActivity extends PageItem {

    Activity1 activity1;
    Activity2 activity2;
    TabLayout tabs;
    /**
     * Bar width in pixels, shared by all four chart bars.
     */
    static final int weight = 250;
    /**
     * Pixel height a bar would reach if its category held the whole total.
     */
    static final int chart = 1000;
    /**
     * Sum of the four stats; it must be assigned before any longDistance call, because each bar
     * height divides by it.
     */
    double summ;

    public ItemActivity(View itemView, float walking_stat, float standing_stat, float stairs_stat, float mymodes_stat, int kmphMinData, int kmph1Data, int kmph2Data, int kmph3Data, int kmph4Data, int kmph5Data, int kmphMaxData, int testLong, int testTime, int steps, int avgSteps, double avgSpeed, int speedDiffirence, int stepsParts, int downSteps, int upSteps, int runSteps, int standingFunction) {
        super(itemView);

        activity1 = itemView.findViewById(R.id.activ1);

        activity2 = itemView.findViewById(R.id.activ2);
        // Zero size keeps the chart tab from taking space until the first tab selection resizes
        // it.
        activity2.setLayoutParams(new LinearLayout.LayoutParams(0, 0));


        summ = walking_stat + standing_stat + stairs_stat + mymodes_stat;

        // Example: stats 30, 20, 10 and 40 sum to 100, so the bars get heights of 300, 200, 100
        // and 400 pixels, each 250 wide.
        activity2.walking.setLayoutParams(new LinearLayout.LayoutParams(weight, longDistance(walking_stat)));
        activity2.standing.setLayoutParams(new LinearLayout.LayoutParams(weight, longDistance(standing_stat)));
        activity2.stairs.setLayoutParams(new LinearLayout.LayoutParams(weight, longDistance(stairs_stat)));
        activity2.myModes.setLayoutParams(new LinearLayout.LayoutParams(weight, longDistance(mymodes_stat)));

        activity2.kmphMin.setText(String.valueOf(kmphMinData));
        activity2.kmph1.setText(String.valueOf(kmph1Data));
        activity2.kmph2.setText(String.valueOf(kmph2Data));
        activity2.kmph3.setText(String.valueOf(kmph3Data));
        activity2.kmph4.setText(String.valueOf(kmph4Data));
        activity2.kmph5.setText(String.valueOf(kmph5Data));
        activity2.kmphMax.setText(String.valueOf(kmphMaxData));

        // Update copies the values captured at construction, so after a reset it restores the same
        // snapshot rather than fresh data.
        activity1.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity1.testLong.setText(String.valueOf(testLong));
                activity1.testTime.setText(String.valueOf(testTime));
                activity1.steps.setText(String.valueOf(steps));
                activity1.avgSteps.setText(String.valueOf(avgSteps));
                activity1.avgSpeed.setText(String.valueOf(avgSpeed));
                activity1.speedDifference.setText(String.valueOf(speedDiffirence));
                activity1.stepsParts.setText(String.valueOf(stepsParts));
                activity1.downSteps.setText(String.valueOf(downSteps));
                activity1.upSteps.setText(String.valueOf(upSteps));
                activity1.runSteps.setText(String.valueOf(runSteps));
                activity1.standingFunction.setText(String.valueOf(standingFunction));
            }
        });
        activity1.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zeros are display text only; the captured values are untouched, which is why
                // update can bring them back.
                activity1.testLong.setText("0");
                activity1.testTime.setText("0");
                activity1.steps.setText("0");
                activity1.avgSteps.setText("0");
                activity1.avgSpeed.setText("0");
                activity1.speedDifference.setText("0");
                activity1.stepsParts.setText("0");
                activity1.downSteps.setText("0");
                activity1.upSteps.setText("0");
                activity1.runSteps.setText("0");
                activity1.standingFunction.setText("0");
            }
        });
        activity1.deactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        tabs = itemView.findViewById(R.id.activityTabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs on every selection, so the chart tab gets full size the first time any
                // tab is chosen.
                activity2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Reads the TabLayout's current position rather than the tab argument; a position
                // other than 0 or 1 changes only the size, not the visibility.
                if (tabs.getSelectedTabPosition() == 0) {
                    activity1.setVisibility(View.VISIBLE);
                    activity2.setVisibility(View.GONE);
                }
                else if (tabs.getSelectedTabPosition() == 1) {
                    activity1.setVisibility(View.GONE);
                    activity2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Turns a stat's share of summ into a bar height in pixels, rounded to the nearest pixel. If
     * all four stats are zero, 0.0 divided by 0.0 is NaN, and Math.round of NaN gives 0, so every
     * bar is flat.
     */
    private int longDistance(float stat) {
        double distanse = (double) stat / summ;
        distanse *= chart;
        return (int) Math.round(distanse);
    }
}
