/*
 * Sets up a chart page with four bars, each as high as its stat's share of the four-stat sum, and
 * seven text fields that show speed-band values. Everything happens once in the constructor using
 * float arithmetic, and nothing updates afterwards.
 */
package com.github.prilavio.kneeapp.pager.items.device.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;

public class ItemActivity1 extends PageItem {

    private Utils service = Utils.getInstance();

    LinearLayout walking;
    LinearLayout standing;
    LinearLayout stairs;
    LinearLayout myModes;
    /**
     * Bar width in pixels; chart is the height a bar would have for a 100 percent share.
     */
    static final int weight = 250;
    static final int chart = 1000;

    TextView kmphMin;
    TextView kmph1;
    TextView kmph2;
    TextView kmph3;
    TextView kmph4;
    TextView kmph5;
    TextView kmphMax;

    public ItemActivity1(View itemView, float walking_stat, float standing_stat, float stairs_stat, float mymodes_stat, int kmphMinData, int kmph1Data, int kmph2Data, int kmph3Data, int kmph4Data, int kmph5Data, int kmphMaxData) {
        super(itemView);

        this.walking = itemView.findViewById(R.id.walking);
        this.standing = itemView.findViewById(R.id.standing);
        this.stairs = itemView.findViewById(R.id.up_down_stairs);
        this.myModes = itemView.findViewById(R.id.my_modes);

        // Float sum of the four stats. If all four are zero, each share becomes NaN and
        // Math.round(float) returns 0, so every bar has zero height.
        float summ = walking_stat + standing_stat + stairs_stat + mymodes_stat;

        float w = walking_stat / summ;
        float sta = standing_stat / summ;
        float s = stairs_stat / summ;
        float m = mymodes_stat / summ;
        // Each share is scaled and rounded on its own, so the heights need not add to 1000. For
        // example, stats 1, 1, 1 and 0 give 333 for each of the first three bars, 999 in total.
        w *= chart;
        sta *= chart;
        s *= chart;
        m *= chart;
        System.out.println(walking_stat / summ);
        this.walking.setLayoutParams(new LinearLayout.LayoutParams(weight, Math.round(w)));
        this.standing.setLayoutParams(new LinearLayout.LayoutParams(weight, Math.round(sta)));
        this.stairs.setLayoutParams(new LinearLayout.LayoutParams(weight, Math.round(s)));
        this.myModes.setLayoutParams(new LinearLayout.LayoutParams(weight, Math.round(m)));

        // The seven speed-band views are looked up after the bars are sized and are filled from
        // the matching int parameters.
        kmphMin = itemView.findViewById(R.id.kmphMinData);
        kmph1 = itemView.findViewById(R.id.kmph1_5Data);
        kmph2 = itemView.findViewById(R.id.kmph2_5Data);
        kmph3 = itemView.findViewById(R.id.kmph3_5Data);
        kmph4 = itemView.findViewById(R.id.kmph4_5Data);
        kmph5 = itemView.findViewById(R.id.kmph5_5Data);
        kmphMax = itemView.findViewById(R.id.kmphMaxData);

        kmphMin.setText(String.valueOf(kmphMinData));
        kmph1.setText(String.valueOf(kmph1Data));
        kmph2.setText(String.valueOf(kmph2Data));
        kmph3.setText(String.valueOf(kmph3Data));
        kmph4.setText(String.valueOf(kmph4Data));
        kmph5.setText(String.valueOf(kmph5Data));
        kmphMax.setText(String.valueOf(kmphMaxData));

    }
}
