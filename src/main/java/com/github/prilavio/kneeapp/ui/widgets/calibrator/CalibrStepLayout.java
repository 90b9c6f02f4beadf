/*
 * Shows one calibration step: its name, request text and duration, along with two progress bars on
 * a 0 to 100 scale and a percent label. A Step's type and progress are copied into a
 * CalibratorStepData, either by the two-argument constructor or later by load, and setData writes
 * the text fields from it. setProgress takes a fraction, scales it to a percentage and posts the
 * view updates to the UI thread, so the thread that runs the steps can call it. Posting casts the
 * view's context to Activity, so the context must be an Activity.
 */
package com.github.prilavio.kneeapp.ui.widgets.calibrator;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.CalibratorStepData;

public class CalibrStepLayout extends LinearLayout {
    private TextView stepName, stepText, stepTimeLeft,stepTime,textView;
    private ProgressBar stepProgressBar;
    private ProgressBar progressBar;
    /**
     * Last value passed to setData; it stays null until then, and setProgress checks for that
     * before reading the duration.
     */
    CalibratorStepData data;

    public CalibrStepLayout(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public CalibrStepLayout(Context c, Step step) {
        super(c);
        initializeViews(c);
        set();
        // The step's progress fraction fills two of the string arguments. The local variable
        // shadows the field; setData is what stores the value in the field.
        CalibratorStepData data = new CalibratorStepData(step.getType().getName(),step.getType().getRequestText(),Double.toString(step.getProgressProc()),Double.toString(step.getProgressProc()),step.getType().getDuration());
        setData(data);

    }

    public CalibrStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public CalibrStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();

    }

    public CalibrStepLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_calibrator_step, this);
    }

    /**
     * Runs after inflation. Both bars get a fixed 0 to 100 range, so setProgress can pass a
     * percentage straight through.
     */
    private void set() {
        stepName = (TextView) findViewById(R.id.step_name);
        stepText = (TextView) findViewById(R.id.step_text);
        stepTimeLeft = (TextView) findViewById(R.id.step_time_left);
        stepTime = (TextView) findViewById(R.id.step_time);
        textView = (TextView) findViewById(R.id.textView);
        stepProgressBar = (ProgressBar) findViewById(R.id.step_progress_bar_1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        stepProgressBar.setIndeterminate(false);
        stepProgressBar.setMin(0);
        stepProgressBar.setMax(100);
        stepProgressBar.setProgress(0);

        progressBar.setMin(0);
        progressBar.setMax(100);
        progressBar.setProgress(0);

    }

    /**
     * Updates only the three text views; the progress bars and percent label keep their current
     * state.
     */
    public void setData(CalibratorStepData data) {
        this.data = data;
        stepName.setText(data.getStepName());
        stepText.setText(data.getStepText());
        stepTime.setText(data.getStepTime());
    }

    public void setName(String t_stepName) {
        stepName.setText(t_stepName);
    }

    /**
     * Applies the same bar settings as set(), returning both bars to zero before a new step is
     * shown.
     */
    public void reset() {
        stepProgressBar.setIndeterminate(false);
        stepProgressBar.setMin(0);
        stepProgressBar.setMax(100);
        stepProgressBar.setProgress(0);
        progressBar.setMin(0);
        progressBar.setMax(100);
        progressBar.setProgress(0);

    }

    /**
     * Expects a fraction: 0.37 becomes 37 and shows "37%". The cast truncates, so 0.999 shows 99.
     */
    public void setProgress(double progress) {

            int prog = (int)(progress * 100);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(prog+"%");
                    // The time text shows the current step's duration on every progress update.
                    if (data != null) stepTime.setText(String.valueOf(data.getDuration()));
                    progressBar.setProgress(prog);
                    stepProgressBar.setProgress(prog);
                }
            });

    }

    /**
     * Clears the bars first so that progress from the previous step does not carry over to the new
     * one.
     */
    public void load(Context context, Step step){
        reset();
        CalibratorStepData data = new CalibratorStepData(step.getType().getName(),
                step.getType().getRequestText()
                ,Double.toString(step.getProgressProc()),
                Double.toString(step.getProgressProc()),step.getType().getDuration());
        setData(data);
    }
}
