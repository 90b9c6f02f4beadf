/*
 * Extends the third-party RangeSeekBar. It adds a constructor that clones another bar's visual and
 * range configuration, and it stores an extra tick index. Tick-mark drawing is handed unchanged to
 * the base class.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jaygoo.widget.RangeSeekBar;

public class AdvancedRangeSeekBar extends RangeSeekBar {

    /**
     * Package-private and 0 by default. Only the getter and setter touch it; drawing does not read
     * it.
     */
    int recomendedTick;

    public AdvancedRangeSeekBar(Context context) {
        super(context);
    }

    public AdvancedRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new bar in the source bar's context and copies mode, range with its minimum
     * interval, gravity, progress styling, tick-mark settings and step settings. Other state, such
     * as current values or listeners, is not copied here.
     */
    public AdvancedRangeSeekBar(RangeSeekBar sBar) {
        super(sBar.getContext());
        setSeekBarMode(sBar.getSeekBarMode());
        setRange(sBar.getMinProgress(), sBar.getMaxProgress(), sBar.getMinInterval());
        setGravity(sBar.getGravity());
        setProgressColor(sBar.getProgressColor());
        setProgressRadius(sBar.getProgressRadius());
        setProgressDefaultColor(sBar.getProgressDefaultColor());
        setProgressDrawableId(sBar.getProgressDrawableId());
        setProgressDefaultDrawableId(sBar.getProgressDefaultDrawableId());
        setProgressHeight(sBar.getProgressHeight());
        setTickMarkMode(sBar.getTickMarkMode());
        setTickMarkGravity(sBar.getTickMarkGravity());
        setTickMarkLayoutGravity(sBar.getTickMarkLayoutGravity());
        setTickMarkTextArray(sBar.getTickMarkTextArray());
        setTickMarkTextMargin(sBar.getTickMarkTextMargin());
        setTickMarkTextSize(sBar.getTickMarkTextSize());
        setTickMarkTextColor(sBar.getTickMarkTextColor());
        setTickMarkInRangeTextColor(sBar.getTickMarkInRangeTextColor());
        setSteps(sBar.getSteps());
        setStepsColor(sBar.getStepsColor());
        setStepsRadius(sBar.getStepsRadius());
        setStepsWidth(sBar.getStepsWidth());
        setStepsHeight(sBar.getStepsHeight());
        setStepsDrawableId(sBar.getStepsDrawableId());
        setStepsAutoBonding(sBar.isStepsAutoBonding());
    }

    public int getRecomendedTick() {
        return recomendedTick;
    }

    public void setRecomendedTick(int recomendedTick) {

        this.recomendedTick = recomendedTick;
    }

    /**
     * Delegates straight to the base class, so tick marks look exactly as they do in RangeSeekBar.
     */
    @Override
    protected void onDrawTickMark(Canvas canvas, Paint paint) {

        super.onDrawTickMark(canvas, paint);
    }

}
