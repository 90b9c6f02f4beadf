/*
 * A custom LinearLayout that inflates the crash-test layout into itself from each constructor. It
 * wires no child views or listeners, so the layout is shown as inflated.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;

public class PageCrashTest extends LinearLayout {

    public PageCrashTest(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public PageCrashTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public PageCrashTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public PageCrashTest(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view itself makes the layout's children direct content of this view.
        inflater.inflate(R.layout.item_crash_test, this);
    }

    /**
     * Every constructor calls this after inflation, but the body is empty, so nothing is set up.
     */
    private void set() {
    }
}
