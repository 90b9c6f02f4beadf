/*
 * Shows one integer in a text view inside a constraint layout. set() must run first, because it
 * looks up the text view by id among this layout's children. setValue stores the number and posts
 * the text update to the UI thread through the host Activity.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;

public class StepPanel extends ConstraintLayout {

    TextView textViewNumber;
    private int value;

    public StepPanel(Context context) {
        super(context);

    }

    public StepPanel(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public StepPanel(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public StepPanel(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * The min and max arguments are ignored; this only looks up the text view.
     */
    public void set(int minValue, int maxValue){
        textViewNumber = findViewById(R.id.textViewNumber);
    }

    /**
     * The context must be an Activity for the cast to succeed. The number is formatted with %d in
     * the default locale.
     */
    public void setValue(int value){
        this.value = value;
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewNumber.setText(String.format("%d",value));
            }
        });
    }
    /**
     * Inflates step_panel with this view as parent.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.step_panel, this);
    }
}
