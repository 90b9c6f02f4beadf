/*
 * Drives a one-page calibration wizard. It shows one ItemCalibrator for the Calibrator held by
 * UpdatableCalibAdapter and reacts to the values it receives as an Observer. On bind, the start
 * button starts calibration and then turns into a skip-step button. update() treats a Boolean as a
 * step signal, a Double as progress, and ignores double[][] chart data. calibratorItem is set only
 * in onBindViewHolder, so an update before binding would find it null.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.calibrator;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableCalibAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.calibrator.ItemCalibrator;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Calibrator;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Step;

import java.util.Observable;
import java.util.Observer;

public class CalibratorAdapter extends UpdatableCalibAdapter implements Observer {
    ItemCalibrator calibratorItem;

    public CalibratorAdapter(Calibrator calibrator) {
        super(calibrator);
    }

    public void loadStep(Step stepData) {
        System.out.println("Loading step: " + stepData.getId() + " - " + stepData.getType() + " (" + stepData.started + "|" + stepData.finished + ") : " + stepData.progressProc);
        // The step is used only for the log line; the item is refreshed from the whole calibrator.
        calibratorItem.setContent(calibrator, null);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent);
    }

    private PageItem createItem(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calibrator, parent, false);
        return new ItemCalibrator(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        calibratorItem = (ItemCalibrator) holder;
        calibratorItem.initContent(calibrator, null);
        // The first press starts calibration and swaps in a new listener, so every later press
        // skips the current step instead.
        calibratorItem.calibratorStart.setOnClickListener(v -> {
            calibratorItem.startCalibration();
            calibratorItem.calibratorStart.setOnClickListener(v1 -> {
                calibratorItem.skipStep();
            });
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Boolean) {
            System.out.println("Boolean 2: " + (boolean)arg);
            // While not passed, true loads the step at currentStep and false does nothing. Once
            // passed, the Boolean's value is not checked and calibration is ended.
            if (!calibrator.passed) {
                if ((boolean) arg) {
                    Step res = calibrator.getSteps().get(calibrator.currentStep);
                    loadStep(res);
                }
            } else {
                calibratorItem.endCalibration();
                // Re-arms the same two-stage button, so a finished calibration can be started
                // again.
                calibratorItem.calibratorStart.setOnClickListener(v -> {
                    calibratorItem.startCalibration();
                    calibratorItem.calibratorStart.setOnClickListener(v1 -> {
                        calibratorItem.skipStep();
                    });
                });
            }
        }
        else if (arg instanceof double[][]) {
            // Chart values are ignored here
        }
        else if (arg instanceof Double) {
            // The progress value is forwarded unchanged.
            calibratorItem.updateProgress((Double) arg);
        }
    }

}
