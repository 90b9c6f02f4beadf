/*
 * Shows a multi-step calibration. There is one radio button per Calibrator step, and a step layout
 * loads the current step. initContent builds the radio buttons and shows the current step.
 * setContent rebinds to a Calibrator but reuses the buttons already built. startCalibration resets
 * and starts the Calibrator and shows the step layout again. endCalibration switches to the
 * finished layout. skipStep only asks the Calibrator to finish the current step. Radio buttons
 * turn green when they become unchecked, so moving the check forward marks earlier steps as green.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.calibrator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.CalibrFinishedLayout;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.CalibrStepLayout;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Calibrator;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Step;

public class ItemCalibrator extends PageItem {
    LinearLayout llCalibrator;
    LinearLayout llStepField;
    public Calibrator content;
    CalibrStepLayout stepLayout;
    CalibrFinishedLayout finishedLayout;
    RadioGroup groupRadioCalib;
    public Button calibratorStart;
    RadioButton buttons[];

    public ItemCalibrator(@NonNull View itemView) {
        super(itemView);
        llCalibrator = itemView.findViewById(R.id.llcalibrator);
        llStepField = itemView.findViewById(R.id.ll_step_field);
        calibratorStart = itemView.findViewById(R.id.calibrator_start);
        stepLayout = itemView.findViewById(R.id.calib_layout);
        finishedLayout = itemView.findViewById(R.id.calib_f_layout);
        groupRadioCalib = itemView.findViewById(R.id.group_radio_calib);
    }

    /**
     * The radio buttons are rebuilt right away. Loading the step and checking its radio are posted
     * to the UI thread, so they run after the buttons exist.
     */
    public void initContent(Calibrator content, Runnable select) {
        this.content = content;

        final Context context = itemView.getContext();
        generateRadioSteps(this.content);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Step currentStep = content.getSteps().get(content.currentStep);
                stepLayout.load(context, currentStep);
                // The step id is used as an index into buttons. That array has one entry per step
                // in list order, so an id has to fall within 0 to steps-1.
                groupRadioCalib.check(buttons[currentStep.getId()].getId());
            }
        });
    }

    /**
     * This does not rebuild the buttons. initContent or generateRadioSteps must run first, or
     * buttons is still unset here.
     */
    public void setContent(Calibrator content, Runnable select) {
        this.content = content;
        final Context context = itemView.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Step currentStep = content.getSteps().get(content.currentStep);
                stepLayout.load(context, currentStep);
                groupRadioCalib.check(buttons[currentStep.getId()].getId());
            }
        });
    }

    public void generateRadioSteps(Calibrator content) {
        // Clearing the group first keeps old buttons from piling up when this runs again, for
        // example from startCalibration.
        groupRadioCalib.removeAllViews();
        buttons = new RadioButton[content.getSteps().size()];
        int i = 0;
        for (Step step : content.getSteps()) {
            buttons[i] = new RadioButton(itemView.getContext());
            groupRadioCalib.addView(buttons[i]);
            buttons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only losing the check changes the tint. A step turns green once the check
                    // moves to another button.
                    if (!isChecked) {
                        ((RadioButton) buttonView).setButtonTintList(ContextCompat
                                .getColorStateList(itemView.getContext(), R.color.green));
                    }
                }
            });
            i++;
        }
    }

    public void updateProgress(double progress) {
        stepLayout.setProgress(progress);
    }

    /**
     * This touches views directly, so it must be called on the UI thread. endCalibration, by
     * contrast, posts its own view changes.
     */
    public void startCalibration() {
        System.out.println("startCalibration");
        System.out.println(content.toString());
        content.reset();
        content.start();
        calibratorStart.setText(R.string.cal_but_skip);
        stepLayout.setVisibility(View.VISIBLE);
        finishedLayout.setVisibility(View.GONE);
        // New buttons drop the green tints from the last run. Checking button 0 requires at least
        // one step.
        generateRadioSteps(content);
        groupRadioCalib.check(buttons[0].getId());
    }

    public void endCalibration() {
        System.out.println("Overriding endCalibration");
        ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("endCalibration");
                calibratorStart.setText(R.string.cal_but_restart);
                stepLayout.setVisibility(View.GONE);
                finishedLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The Calibrator finishes the step. This method changes no views itself.
     */
    public void skipStep() {
        System.out.println("skipStep: "+content.currentStep);
        content.finishCurrentStep();
    }

}
