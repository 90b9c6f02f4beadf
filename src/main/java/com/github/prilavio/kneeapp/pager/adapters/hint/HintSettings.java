/*
 * A LinearLayout that fills itself with the hint_main layout when it is built. All four
 * constructors, covering both code and XML creation, end in the same inflation. HintItem uses it
 * as the hint body for section 2, page 2.
 */
package com.github.prilavio.kneeapp.pager.adapters.hint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;

public class HintSettings extends LinearLayout {
    public HintSettings(Context context) {
        super(context);
        initializeViews(context);
    }

    public HintSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public HintSettings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public HintSettings(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflater.inflate(R.layout.hint_main, this);
    }
}
