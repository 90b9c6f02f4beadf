/*
 * Thin AppCompatSeekBar subclass exposing the three standard constructors. It can be inflated from
 * XML or built in code, and it behaves exactly like the base class.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar2 extends androidx.appcompat.widget.AppCompatSeekBar {

    public SeekBar2(Context context) {
        super(context);
    }

    public SeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
