/*
 * Base page item for the device's automatic mode. It binds the shared views and lets a button
 * start or stop the mode on the device. It then follows telemetry to drive a step progress
 * display. The button sends system packet 26 and moves the state through setState, which
 * subclasses implement along with the other abstract hooks. Each telemetry sample reaches
 * setSample, which watches the device's auto flag for changes to pick the next state. While the
 * state is 2, setSample hands the sample to runAuto, which compares the measured speed band with
 * the band the step count calls for.
 */
package com.github.prilavio.kneeapp.pager.items.device.basemode;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableBySettings;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableByTelemetry;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;

public abstract class ItemBaseMode extends PageItem implements UpdatableBySettings, UpdatableByTelemetry {

    // variables
    static int AUTO_STEPS_PER_PART = 15;
    /**
     * Three equal parts of 15 steps give 45 steps in total, which is also the progress bar
     * maximum; runAuto maps step counts 0–15, 16–30 and 31–45 to bands 0, 1 and 2.
     */
    static int AUTO_STEPS_MAX = AUTO_STEPS_PER_PART * 3;
    /**
     * Thresholds on wts_step for the measured band: below 55 is band 0, 55 to 69 is band 1, and 70
     * or above is band 2.
     */
    static int SPEED_MEDIUM_MIN = 55;
    static int SPEED_HIGH_MIN = 70;

    // gui elements
    Button buttonAuto;
    SeekbarAdvancedLayout seekBar2;
    TextView textViewAlert;
    ProgressBar progressBar; //auto
    TextView textViewProg; //auto
    TextView textViewWTS; //auto
    TextView textView; //auto
    TextView textViewSpeedInfo;
    LinearLayout layoutStepProgression; //auto
    /**
     * Profile data written to local storage on every auto button press; subclasses read it in
     * setSavedData and setValues.
     */
    LocalDataSet dataSet;
    //  variables
    boolean isAutoRunningLocal = false;
    /**
     * Last seen value of the telemetry auto flag, so that setSample reacts only to changes of the
     * flag and not to every sample.
     */
    boolean prevValue = false;

    // 0 idle, 1 started, 2 running, 3 finished, 4 running although not started here
    int state = 0;
    /**
     * The band the step count calls for and the band of the measured speed, each 0 to 2,
     * recomputed on every runAuto call.
     */
    int speedStateShouldBe = 0;
    int speedStateIs = 0;

    /**
     * initComponents must run before setSavedData and setState(0), because the subclass binds its
     * own widgets there and both later calls use them; the progress bar range of 0 to 45 matches
     * AUTO_STEPS_MAX.
     */
    public ItemBaseMode(View itemView, LocalDataSet dataSet) {
        super(itemView);
        this.dataSet = dataSet;
        buttonAuto = itemView.findViewById(R.id.button_auto);
        textViewAlert = itemView.findViewById(R.id.textViewAlert);
        progressBar = itemView.findViewById(R.id.progressBar2); //auto
        textViewProg = itemView.findViewById(R.id.textViewProg); //auto
        textViewWTS = itemView.findViewById(R.id.textViewWTS); //auto
        textView = itemView.findViewById(R.id.textView);
        textViewSpeedInfo = itemView.findViewById(R.id.textViewSpeedInfo); //auto
        layoutStepProgression = itemView.findViewById(R.id.layout_step_progression); //auto
        textView.setVisibility(View.INVISIBLE);
        textViewSpeedInfo.setVisibility(View.GONE);
        layoutStepProgression.setVisibility(View.GONE);
        progressBar.setMin(0);
        progressBar.setMax(AUTO_STEPS_MAX);
        buttonAuto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // system packet 26 starts or stops the automatic mode on the device
                if (state == 4 || state == 2 || state == 1) {
                    Log.d("ItemBaseMode", "Sending values: ");
                    Log.d("ItemBaseMode", "cmnd: " + false);
                    // Stopping sends the packet first, then saves the profile, hides the step
                    // display and returns to idle.
                    BluetoothConnection.mControlPacketSender.SendSystemPacket(26, false);
                    LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
                    layoutStepProgression.setVisibility(View.GONE);
                    setState(0);
                } else {
                    Log.d("ItemBaseMode", "Sending values: ");
                    Log.d("ItemBaseMode", "cmnd: " + true);
                    // setState(1) comes before the packet. On the UI thread runOnUiThread runs its
                    // block at once, which sets isAutoRunningLocal. So when the device raises its
                    // flag, setSample enters state 2 rather than state 4.
                    setState(1);
                    BluetoothConnection.mControlPacketSender.SendSystemPacket(26, true);
                    layoutStepProgression.setVisibility(View.VISIBLE);
                    LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
                }
            }
        });

        initComponents();
        setSavedData(dataSet);
        setState(0);
        // When offline with user type 3, every control is disabled after the saved values have
        // been shown.
        if(MenuFragment.isBLEOffline && Utils.getUserType()== 3){
            allEnabled(false);
        }


    }


    @Override
    public void setSample(TelemetrySystem sample) {
        // Element 17 of the telemetry states is read as the device's auto flag.
        boolean flag = sample.states[17];
        // A rising flag starts state 2 if the run began on this page, or state 4 otherwise. A
        // falling flag ends a local run with state 3; with no local run it only logs an error and
        // leaves the state as it is.
        if (prevValue != flag) {
            Log.d("ITEMBASEMODE", "Flag: " + flag + "; prev_value:" + prevValue + "; sample_steps: " + sample.step_count);
            Log.d("ITEMBASEMODE", "SetSample flag: " + flag + " isAutoRunningLocal: " + isAutoRunningLocal);
            prevValue = flag;
            if (flag) {
                if (isAutoRunningLocal) {
                    setState(2);
                } else {
                    setState(4);
                }
            } else {
                if (isAutoRunningLocal) {
                    setState(3);
                } else {
                    Log.e("ERROR IN ITEMBASEMODE: ", "Flag is changed to OFF in setSample but automode is not running. Maybe a manual abort.");
                }

            }
        }
        // Only a run started from this page (state 2) updates the progress display; a run in state
        // 4 is not tracked.
        if (state == 2) {
            runAuto(sample);
        }
    }

    public abstract void initComponents();

    public abstract void setState(int state);

    public abstract void setValues(SettingsSystem value);

    public abstract void setSavedData(LocalDataSet dataSet);

    public abstract void allEnabled(boolean b);

    /**
     * Example: a step_count of 20 and a wts_step of 50 give bandShouldBe 1 (16–30) and bandIs 0
     * (below 55), so the bar turns yellow with the medium label and the alert asks to go faster.
     */
    public void runAuto(TelemetrySystem sample) {

        final int stepsMade = sample.step_count;
        final int wts = sample.wts_step;
        // The target band is reset on each call, so a negative step count or one above 45 shows
        // band 0; a negative wts matches no branch and keeps the previous measured band.
        speedStateShouldBe = 0;
        if (wts >= 0 && wts < SPEED_MEDIUM_MIN) {
            speedStateIs = 0;
        } else if (wts >= SPEED_MEDIUM_MIN && wts < SPEED_HIGH_MIN) {
            speedStateIs = 1;
        } else if (wts >= SPEED_HIGH_MIN) {
            speedStateIs = 2;
        }

        if (stepsMade >= 0) {
            if (stepsMade <= AUTO_STEPS_PER_PART) {
                speedStateShouldBe = 0;
            } else if (stepsMade <= AUTO_STEPS_PER_PART * 2) {
                speedStateShouldBe = 1;
            } else if (stepsMade > AUTO_STEPS_PER_PART * 2 && stepsMade <= AUTO_STEPS_PER_PART * 3) {
                speedStateShouldBe = 2;
            }
        }
        // These values are copied into finals because the Runnable runs later on the UI thread,
        // when the next sample may already have changed the fields.
        final int bandShouldBe = speedStateShouldBe;
        final int bandIs = speedStateIs;
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (bandShouldBe) {
                    case 1:
                        progressBar.setProgressDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.progressbar_yellow));
                        textViewProg.setText(getContext().getResources().getString(R.string.steps_medium));
                        break;
                    case 2:
                        progressBar.setProgressDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.progressbar_red));
                        textViewProg.setText(getContext().getResources().getString(R.string.steps_fast));
                        break;
                    default:
                        progressBar.setProgressDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.progressbar));
                        textViewProg.setText(getContext().getResources().getString(R.string.steps_slow));
                        break;
                }
                // Going faster and going slower share one warning colour, while a matching band
                // uses the normal colour.
                if (bandIs < bandShouldBe) {
                    textViewSpeedInfo.setText(getContext().getResources().getString(R.string.alert_go_faster));
                    textViewSpeedInfo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sgm_fx_color));

                } else if (bandIs > bandShouldBe) {
                    textViewSpeedInfo.setText(getContext().getResources().getString(R.string.alert_go_slower));
                    textViewSpeedInfo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sgm_fx_color));

                } else {
                    textViewSpeedInfo.setText(getContext().getResources().getString(R.string.alert_go_normal));
                    textViewSpeedInfo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.current_avg_collor));

                }

                // wts is an int, so Math.round widens it and Double.toString prints a decimal
                // part; for example, 50 is shown as 50.0.
                textViewWTS.setText(Double.toString(Math.round(wts)));
                // The bar stops at its maximum of 45, while the counter text shows the raw step
                // count.
                progressBar.setProgress(stepsMade);
                textView.setText(Integer.toString(stepsMade));

            }
        });

    }
    /**
     * Has the BLE connection request the algorithm controls; the reload icon calls this, and so
     * does a finished run in the subclass.
     */
    public void getValues(){
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }


}
