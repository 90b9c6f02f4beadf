/*
 * Compound view that inflates a circle layout holding one TextView and shows an integer in it.
 * setValue records the number on the calling thread and then posts the text change to the UI
 * thread of the hosting Activity.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;

public class CircleWithNumber extends LinearLayout {

    private int value;
    TextView textViewNumber;
    public CircleWithNumber(Context context) {
        super(context);
        initializeViews(context);
    }

    public CircleWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public CircleWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public CircleWithNumber(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    public void setValue(int value) {

        // The field updates right away, while the text changes later on the UI thread.
        // getContext() must be an Activity, or the cast throws ClassCastException.
        this.value = value;

        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Formats with the default locale, so 42 becomes "42" in that locale's digits.
                textViewNumber.setText(String.format("%d", value));
            }
        });
    }

    private void initializeViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_with_number, this);

        // Cached once after inflation, because setValue depends on this reference being set.
        textViewNumber = findViewById(R.id.textViewNumber);
    }
}
