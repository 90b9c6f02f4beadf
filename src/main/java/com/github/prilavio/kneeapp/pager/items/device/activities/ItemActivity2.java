/*
 * Binds a page of test counters with update, reset and deactivate buttons. The constructor looks
 * up eleven text views and then wires the buttons. Update writes the constructor's arguments into
 * the views, reset writes "0" into all of them, and deactivate's handler has an empty body. No
 * values are shown until update is pressed, unless the layout supplies its own text.
 */
package com.github.prilavio.kneeapp.pager.items.device.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemActivity2 extends PageItem {

    /**
     * These fields share names with the constructor parameters. Inside the listeners a bare name
     * means the captured parameter, and ItemActivity2.this is needed to reach the view.
     */
    TextView testLong;
    TextView testTime;
    TextView steps;
    TextView avgSteps;
    TextView avgSpeed;
    TextView speedDifference;
    TextView stepsParts;
    TextView downSteps;
    TextView upSteps;
    TextView runSteps;
    TextView standingFunction;

    Button update;
    Button reset;
    Button deactivate;

    /**
     * All eleven values are captured as effectively final parameters, so every press of update
     * shows the same numbers that were given at construction.
     */
    public ItemActivity2(View itemView, int testLong, int testTime, int steps, int avgSteps, double avgSpeed, int speedDifference, int stepsParts, int downSteps, int upSteps, int runSteps, int standingFunction) {
        super(itemView);

        this.testLong = itemView.findViewById(R.id.test_long);
        this.testTime = itemView.findViewById(R.id.test_time);
        this.steps = itemView.findViewById(R.id.stepCount);
        this.avgSteps = itemView.findViewById(R.id.avgStepCount);
        this.avgSpeed = itemView.findViewById(R.id.avgSpeed);
        this.speedDifference = itemView.findViewById(R.id.speedDifference);
        this.stepsParts = itemView.findViewById(R.id.stepParts);
        this.downSteps = itemView.findViewById(R.id.downSteps);
        this.upSteps = itemView.findViewById(R.id.upSteps);
        this.runSteps = itemView.findViewById(R.id.runSteps);
        this.standingFunction = itemView.findViewById(R.id.standingFunction);

        // The three buttons are looked up after the text views, and the listeners below rely on
        // all of them being present in the inflated layout.
        update = itemView.findViewById(R.id.activityUpdate);
        reset = itemView.findViewById(R.id.activityReset);
        deactivate = itemView.findViewById(R.id.activityDeactivate);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemActivity2.this.testLong.setText(String.valueOf(testLong));
                ItemActivity2.this.testTime.setText(String.valueOf(testTime));
                ItemActivity2.this.steps.setText(String.valueOf(steps));
                ItemActivity2.this.avgSteps.setText(String.valueOf(avgSteps));
                // avgSpeed is a double, so a speed of 2 appears as "2.0", while reset writes a
                // plain "0".
                ItemActivity2.this.avgSpeed.setText(String.valueOf(avgSpeed));
                ItemActivity2.this.speedDifference.setText(String.valueOf(speedDifference));
                ItemActivity2.this.stepsParts.setText(String.valueOf(stepsParts));
                ItemActivity2.this.downSteps.setText(String.valueOf(downSteps));
                ItemActivity2.this.upSteps.setText(String.valueOf(upSteps));
                ItemActivity2.this.runSteps.setText(String.valueOf(runSteps));
                ItemActivity2.this.standingFunction.setText(String.valueOf(standingFunction));
            }
        });
        // Reset changes only the displayed text; the captured values stay intact, so pressing
        // update after a reset brings them back.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemActivity2.this.testLong.setText("0");
                ItemActivity2.this.testTime.setText("0");
                ItemActivity2.this.steps.setText("0");
                ItemActivity2.this.avgSteps.setText("0");
                ItemActivity2.this.avgSpeed.setText("0");
                ItemActivity2.this.speedDifference.setText("0");
                ItemActivity2.this.stepsParts.setText("0");
                ItemActivity2.this.downSteps.setText("0");
                ItemActivity2.this.upSteps.setText("0");
                ItemActivity2.this.runSteps.setText("0");
                ItemActivity2.this.standingFunction.setText("0");
            }
        });
        deactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
