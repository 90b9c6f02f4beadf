/*
 * A LinearLayout whose constructors all inflate item_calibrator_finished into itself; it holds no
 * fields and adds no behaviour beyond showing that layout.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;

public class CalibrFinishedLayout extends LinearLayout {

    public CalibrFinishedLayout(Context context)
    {
        super(context);
        initializeViews(context);
    }

    public CalibrFinishedLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
    }

    public CalibrFinishedLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public CalibrFinishedLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Passing this as the root attaches the inflated content under this view during construction,
     * so callers get a populated view without inflating anything themselves.
     */
    private void initializeViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_calibrator_finished, this);
    }
}
