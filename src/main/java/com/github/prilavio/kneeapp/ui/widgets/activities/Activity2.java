/*
 * A LinearLayout that inflates list_item_activity2 into itself and exposes four section containers
 * and seven text views as public fields. Each constructor assigns those fields right after
 * inflation.
 */
package com.github.prilavio.kneeapp.ui.widgets.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;

public class Activity2 extends LinearLayout {
    public LinearLayout walking, standing, stairs,myModes;
    /**
     * set() binds these to the ids kmphMinData, kmph1_5Data through kmph5_5Data, and kmphMaxData,
     * so kmph1 shows kmph1_5Data and kmph5 shows kmph5_5Data.
     */
    public TextView kmphMin,kmph1,kmph2,kmph3,kmph4,kmph5,kmphMax;
    public Activity2(Context context)
    {
        super(context);
        initializeViews(context);
        set();
    }

    public Activity2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public Activity2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public Activity2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    /**
     * Passing this as the root attaches the inflated views as children of this layout.
     */
    private void initializeViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_activity2, this);
    }

    /**
     * Must run after inflation; any id missing from the layout leaves its field null.
     */
    private void set(){
        walking = findViewById(R.id.walking);
        standing = findViewById(R.id.standing);
        stairs = findViewById(R.id.up_down_stairs);
        myModes = findViewById(R.id.my_modes);
        kmphMin = findViewById(R.id.kmphMinData);
        kmph1 = findViewById(R.id.kmph1_5Data);
        kmph2 = findViewById(R.id.kmph2_5Data);
        kmph3 = findViewById(R.id.kmph3_5Data);
        kmph4 = findViewById(R.id.kmph4_5Data);
        kmph5 = findViewById(R.id.kmph5_5Data);
        kmphMax = findViewById(R.id.kmphMaxData);
    }


};
