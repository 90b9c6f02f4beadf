/*
 * A LinearLayout that inflates list_item_activity1 into itself and exposes that layout's text
 * views and buttons as public fields, for outside code to fill and wire up. Each constructor
 * inflates first and then looks the views up, because the lookups search only this layout's own
 * children.
 */
package com.github.prilavio.kneeapp.ui.widgets.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;

public class Activity1 extends LinearLayout {
    /**
     * Assigned once in set(); a field stays null when the layout has no view with the matching id.
     */
    public TextView testLong,testTime,steps,avgSteps,avgSpeed,speedDifference,stepsParts,downSteps,upSteps,runSteps,standingFunction;
    public Button update,reset,deactivate;
    public Activity1(Context context)
    {
        super(context);
        initializeViews(context);
        set();
    }

    public Activity1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public Activity1(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public Activity1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        inflater.inflate(R.layout.list_item_activity1, this);
    }

    /**
     * Must run after initializeViews, because before inflation every lookup returns null.
     */
    private void set(){
        testLong = findViewById(R.id.test_long);
        testTime = findViewById(R.id.test_time);
        steps = findViewById(R.id.stepCount);
        avgSteps = findViewById(R.id.avgStepCount);
        avgSpeed = findViewById(R.id.avgSpeed);
        speedDifference = findViewById(R.id.speedDifference);
        stepsParts = findViewById(R.id.stepParts);
        downSteps = findViewById(R.id.downSteps);
        upSteps = findViewById(R.id.upSteps);
        runSteps = findViewById(R.id.runSteps);
        standingFunction = findViewById(R.id.standingFunction);
        // No click listeners are set here; the code that holds this view attaches them.
        update = findViewById(R.id.activityUpdate);
        reset = findViewById(R.id.activityReset);
        deactivate = findViewById(R.id.activityDeactivate);
    }







};
