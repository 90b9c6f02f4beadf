// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws every entry of its BarData as a bar from 0 to y, centred on x, scaled to the data's x
 * span and largest y, with each data set's bar label above it. A tap on a bar selects it (drawn
 * in the highlight colour) and is reported to the OnChartValueSelectedListener.
 */
public class BarChart extends View {
    private BarData data;
    private String description;
    private OnChartValueSelectedListener listener;
    private BarEntry selected;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin, xMax, yMin, yMax, top;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Removes the data; the chart is empty until setData. */
    public void clear() {
        data = null;
        selected = null;
        invalidate();
    }

    /** Text drawn in the bottom right corner; null for none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Works out the value ranges and the plot top; false when there is nothing to draw. */
    private boolean measureData() {
        if (data == null) return false;
        boolean any = false;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = 0;
        yMax = 0;
        float maxText = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            maxText = Math.max(maxText, set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                any = true;
            }
        }
        if (!any) return false;
        xMin -= data.getBarWidth() / 2;
        xMax += data.getBarWidth() / 2;
        if (yMax == yMin) yMax = yMin + 1;
        top = getPaddingTop() + maxText * getResources().getDisplayMetrics().scaledDensity * 1.5f;
        return true;
    }

    private float toPixelX(float x) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (x - xMin) / (xMax - xMin) * w;
    }

    private float toPixelY(float y) {
        float h = getHeight() - getPaddingBottom() - top;
        return top + (yMax - y) / (yMax - yMin) * h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (measureData()) {
            float half = data.getBarWidth() / 2;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                textPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                borderPaint.setStrokeWidth(set.getBarBorderWidth() * density);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float l = toPixelX(e.getX() - half), r = toPixelX(e.getX() + half);
                    float t = toPixelY(Math.max(e.getY(), 0)), b = toPixelY(Math.min(e.getY(), 0));
                    barPaint.setColor(e == selected ? Color.rgb(255, 140, 0) : Color.rgb(66, 133, 244));
                    canvas.drawRect(l, t, r, b, barPaint);
                    if (set.getBarBorderWidth() > 0) canvas.drawRect(l, t, r, b, borderPaint);
                    canvas.drawText(set.getValueFormatter().getBarLabel(e), (l + r) / 2, t - textPaint.descent(), textPaint);
                }
            }
        }
        if (description != null) {
            textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the bar nearest to pixel x whose width covers it, and reports it. */
    private void select(float px) {
        BarEntry hit = null;
        int hitSet = -1;
        if (measureData()) {
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            float x = xMin + (px - getPaddingLeft()) / w * (xMax - xMin);
            float best = data.getBarWidth() / 2;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float d = Math.abs(e.getX() - x);
                    if (d <= best) {
                        best = d;
                        hit = e;
                        hitSet = s;
                    }
                }
            }
        }
        selected = hit;
        invalidate();
        if (listener == null) return;
        if (hit != null) listener.onValueSelected(hit, new Highlight(hit.getX(), hit.getY(), hitSet));
        else listener.onNothingSelected();
    }
}
