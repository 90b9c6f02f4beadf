// Stand-in for the warkiz TickSeekBar library, which no registry serves: only the members this app calls.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A SeekBar (range from setMin/setMax) that reports through OnSeekChangeListener and can draw
 * help ticks at chosen values.
 */
public class TickSeekBar extends SeekBar {
    private OnSeekChangeListener listener;
    private final List<Integer> helpTicks = new ArrayList<>();
    private boolean showHelpTicks = true;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.DKGRAY);
        tickPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Progress and touch events come from android.widget.SeekBar's own callbacks, forwarded to
        // the one OnSeekChangeListener. Calling setOnSeekBarChangeListener later replaces this
        // bridge and silences that listener, whereas MPAndroidChart's TickSeekBar draws itself as
        // a plain View.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onSeeking(new SeekParams(TickSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(TickSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(TickSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setAzShowHelpTicks(boolean show) {
        showHelpTicks = show;
        invalidate();
    }

    public void addHelpTick(int value) {
        helpTicks.add(value);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int range = getMax() - getMin();
        if (!showHelpTicks || range <= 0) return;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float mid = getHeight() / 2f;
        float half = getHeight() / 4f;
        for (int tick : helpTicks) {
            if (tick < getMin() || tick > getMax()) continue;
            float x = left + width * (tick - getMin()) / range;
            canvas.drawLine(x, mid - half, x, mid + half, tickPaint);
        }
    }
}
