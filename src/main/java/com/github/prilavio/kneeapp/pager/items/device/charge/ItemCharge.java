/*
 * Drives a charge and activity card that shows the battery level as an image band, step totals, a
 * bicycle switch, a live Fz reading and a timed SGM recalibration. Each overload of setContent
 * takes one kind of input (charge level, telemetry sample, session data or settings packet) and
 * updates only its own part of the view. Bicycle switch changes go out as control packet 24 and,
 * for privileged users, are also saved locally. Programmatic switch updates swap in a no-op
 * listener so they are not sent back. Recalibration sends one packet and runs two java.util.Timer
 * threads, and all their view changes are posted to the UI thread.
 */
package com.github.prilavio.kneeapp.pager.items.device.charge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.charge.ChargeWidgetLayout;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.SessionData;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ItemCharge extends PageItem {

    /**
     * Static and not final, so it is shared by all instances. It is used both as the progress bar
     * maximum and as the delay in seconds before the end task runs.
     */
    static int STEP_1_WAIT_DURATION = 5;

    Context cont;

    TextView chargeLevelText;
    ImageView chargeImageLarge;
    TextView stepsMadeText;
    TextView stepsMadeStairsText;
    Button buttonSteps;
    Switch switchBicycle;
    Button buttonRecalibrateSGM;
    LinearLayout linearLayoutBicycle;

    TextView textFz;

    ProgressBar progressBarTest;

    LinearLayout progressLayot;
    LinearLayout nagrLayout;

    /**
     * These sentinels stay in place until setCharge, setStepsAverage and setStepsDescent first
     * run.
     */
    double charge = -9999.0;
    long stepsAverage = -99999L;
    int stepsDescent = -99999;
    boolean isUserNew = false;

    /**
     * 1000.0 / 5 = 200.0, compared with a millisecond difference, so the Fz text refreshes at most
     * once every 200 ms. START_TIME at -99 marks that no sample has arrived yet.
     */
    private static double UPDATE_TIME_NANO_SEC = 1000.0 / 5;
    private long START_TIME = -99;


    /**
     * Counted up on the seconds timer thread by SecondChecker and reset to 0 in startTestStep1.
     */
    int secondsFromStart = 0;

    /**
     * Each recalibration cancels and replaces these timers, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    Timer timerStep1;
    Timer timerStep2;
    Timer timerSeconds;
    public int currentDuration = 0;




    LocalDataSet dataSet;

    public ItemCharge(View itemView, LocalDataSet dataSet) {
        super(itemView);
        this.dataSet = dataSet;
        chargeLevelText = itemView.findViewById(R.id.charge_level_text);
        chargeImageLarge = itemView.findViewById(R.id.charge_image_large);
        stepsMadeText = itemView.findViewById(R.id.steps_made_text);
        stepsMadeStairsText = itemView.findViewById(R.id.steps_made_stairs_text);
        buttonSteps = itemView.findViewById(R.id.button_steps);
        buttonRecalibrateSGM = itemView.findViewById(R.id.buttonRecalibrateSGM);
        switchBicycle = itemView.findViewById(R.id.switch_bicycle);

        linearLayoutBicycle = itemView.findViewById(R.id.linearLayoutBicycle);

        textFz = itemView.findViewById(R.id.text_fz);

        progressBarTest = itemView.findViewById(R.id.progressBarTest);
        progressLayot = itemView.findViewById(R.id.progress_layot);
        nagrLayout = itemView.findViewById(R.id.nagr_layout);
        // This visibility is only the initial one; setContent(SessionData, boolean) later
        // overrides it according to isUserNew.
        if (Utils.getInstance().isUserNoWeb()) {
            buttonRecalibrateSGM.setVisibility(View.GONE);
        } else {
            buttonRecalibrateSGM.setVisibility(View.VISIBLE);
        }

        buttonSteps.setOnClickListener(val -> {
            getValues();
        });

        buttonRecalibrateSGM.setOnClickListener(val -> {
            startTestStep1();
        });


    }

    public void setContent(double chargeLevel, int position, boolean isUserNew) {

        this.isUserNew = isUserNew;
        setCharge(chargeLevel);

    }


    public void setContent(TelemetrySystem sample){
        // The first sample only sets the reference time. Its difference is 0, under 200, so
        // nothing is shown until a sample arrives at least 200 ms later.
        if (START_TIME == -99)
            START_TIME = System.currentTimeMillis();

        float sgm_fy = sample.sgm_fy;
        float Fz = sample.sgm_fz;
        float mass = Utils.getInstance().getSessionData().getMass();


        // Fz is scaled down by 1e7 and made positive. For example, -25,000,000 gives 2.5, which
        // shows as 2 because the int cast truncates.
        float yValue = Math.abs(Fz / 1E06F / 10.0F);

        long now_time = System.currentTimeMillis();
        long diff_time = now_time - START_TIME;
        // The reference time is reset only when the text updates, so samples in between are
        // skipped rather than queued.
        if (diff_time >= UPDATE_TIME_NANO_SEC) {
            START_TIME = now_time;
            ((Activity) getContext()).runOnUiThread(() -> textFz.setText(String.format(Locale.ENGLISH, "%d", (int)yValue)));
        }

    }

    public void setContent(SessionData sessionData, boolean isUserNew){
        this.isUserNew = isUserNew;

        // New users lose the recalibration button and both progress and load layouts; other users
        // get them visible and enabled.
        if (isUserNew) {
            buttonRecalibrateSGM.setVisibility(View.GONE);
            buttonRecalibrateSGM.setEnabled(false);
            progressLayot.setVisibility(View.GONE);
            nagrLayout.setVisibility(View.GONE);
        } else {
            buttonRecalibrateSGM.setVisibility(View.VISIBLE);
            buttonRecalibrateSGM.setEnabled(true);
            progressLayot.setVisibility(View.VISIBLE);
            nagrLayout.setVisibility(View.VISIBLE);
        }

        // With a null dataSet, the step texts and the switch keep their earlier values.
        if(dataSet!=null) {
            setStepsAverage(dataSet.getStep_total());
            setStepsDescent(dataSet.getStep_descend());
            setBicycleActive(dataSet.getState(8));
        }

        // setBicycleActive above already installed an equivalent listener through
        // setCheckBoxesChangable(true); this one replaces it.
        switchBicycle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            BluetoothConnection.mControlPacketSender.SendControlPacket(24, isChecked);

            // The packet is always sent. State index 8, the profile file and the device log are
            // written only when userPrivilege > 0 and MenuFragment.dataSet exists. The log uses
            // the mac of this item's own dataSet.
            if(Utils.getInstance().userPrivilege > 0) {
                if(MenuFragment.dataSet!=null){
                    MenuFragment.dataSet.setState(8, isChecked);
                    LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                    LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(),
                            getContext().getString(R.string.bicycle), isChecked);
                }
            }
        });
    }

    public void setStepsAverage(long stepsAverage) {
        this.stepsAverage = stepsAverage;

        stepsMadeText.setText(Long.toString(stepsAverage));

    }

    public void setStepsDescent(int stepsDescent) {
        this.stepsDescent = stepsDescent;
        stepsMadeStairsText.setText(Integer.toString(stepsDescent));
    }

    public void setBicycleActive(boolean isOn) {
        // A no-op listener is swapped in around setChecked, so values pushed from a packet or
        // saved data do not resend packet 24 or write logs. The real listener is restored
        // afterwards.
        setCheckBoxesChangable(false);

        switchBicycle.setChecked(isOn);

        setCheckBoxesChangable(true);
    }


    public void setCheckBoxesChangable(boolean changable) {


        if (changable) {
            switchBicycle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                BluetoothConnection.mControlPacketSender.SendControlPacket(24, isChecked);

                if(Utils.getInstance().userPrivilege > 0) {
                    if(MenuFragment.dataSet!=null){
                        MenuFragment.dataSet.setState(8, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(),
                                getContext().getString(R.string.bicycle), isChecked);
                    }
                }
            });
        } else {
            switchBicycle.setOnCheckedChangeListener((compoundButton, isChecked) -> {});
        }
    }


    /**
     * The image bands are: at or above CHARGE_HALF_RANGE, full; from CHARGE_MIN_RANGE up to half,
     * half; above 0 and below the minimum, low. A value of 0, a negative value or NaN fails every
     * comparison and shows the charging image. The text truncates, so 57.9 shows "57".
     */
    public void setCharge(double value) {

        charge = value;
        chargeLevelText.setText(Integer.toString((int) value));

        if (value >= ChargeWidgetLayout.CHARGE_HALF_RANGE) {
            chargeImageLarge.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.full_battery_1));
        } else if (value < ChargeWidgetLayout.CHARGE_HALF_RANGE && value >= ChargeWidgetLayout.CHARGE_MIN_RANGE) {
            chargeImageLarge.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.half_battery_1));
        } else if (value < ChargeWidgetLayout.CHARGE_MIN_RANGE && value > 0) {
            chargeImageLarge.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.low_battery_1));
        } else {
            chargeImageLarge.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.charging));
        }
    }
    public double getCharge() {
        return charge;
    }

    public void getValues() {
        // Asks over BLE for the algorithm controls through MainActivity.instance, which must
        // already hold a connection. The steps button triggers this.
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    // Shows progress once a second and re-enables the button after STEP_1_WAIT_DURATION seconds
    private void startTestStep1() {
        // The button stays disabled until TaskAfterStep1 re-enables it, so a second press cannot
        // start overlapping runs.
        buttonRecalibrateSGM.setEnabled(false);
        progressBarTest.setMax(STEP_1_WAIT_DURATION);
        progressBarTest.setProgress(0);

        secondsFromStart = 0;
        if (timerStep1 != null) {
            timerStep1.cancel();
        }

        if (timerSeconds != null) {
            timerSeconds.cancel();
        }

        currentDuration = STEP_1_WAIT_DURATION;
        updateProgress(0);
        timerStep1 = new Timer("test_step_1_timer");
        timerSeconds = new Timer("seconds_timer");
        TaskAfterStep1 task = new TaskAfterStep1(timerSeconds);
        // The end task is scheduled for an absolute time, now plus the duration. The checker runs
        // at a fixed rate starting immediately, so its first tick sets progress to 1 at time 0 and
        // later ticks add 1 each second.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.SECOND, STEP_1_WAIT_DURATION);
        Date timeToRun = date.getTime();

        SecondChecker checker = new SecondChecker();
        timerStep1.schedule(task, timeToRun);
        timerSeconds.scheduleAtFixedRate(checker, 0, 1000);

        // The calibration packet goes out after the timers start. Progress counts wall-clock
        // seconds and is not tied to any reply from the device.
        recalibrateSGM();
    }


    private void recalibrateSGM() {
        BluetoothConnection.mControlPacketSender.SendSystemCalibrateSgmPacket();
    }

    public void setContent(SettingsSystem packet) {
        // Fills the same fields as the dataSet path in setContent(SessionData, boolean), with
        // states[8] matching getState(8).
        setStepsAverage(packet.step_total);
        setStepsDescent(packet.step_descend);
        setBicycleActive(packet.states[8]);
    }

    class SecondChecker extends TimerTask {
        @Override
        public void run() {
            // Runs on the seconds timer thread. The view change goes through updateProgress, which
            // posts it to the UI thread.
            secondsFromStart++;
            System.out.println("second: " + secondsFromStart);
            updateProgress(secondsFromStart);
        }
    }

    /**
     * Can be called from any thread, because setProgress is always posted to the UI thread.
     */
    public void updateProgress(int secondsFromStart) {
        ((Activity) getContext()).runOnUiThread(() -> progressBarTest.setProgress(secondsFromStart));
    }

    class TaskAfterStep1 extends TimerTask {
        Timer secondsTimer;

        TaskAfterStep1(Timer secondsTimer) {
            this.secondsTimer = secondsTimer;
        }

        @Override
        public void run() {
            System.out.println("Task Step 1 end.");
            // The seconds ticker is stopped first, then this task's own timer. Cancelling from
            // inside the running task lets this run finish with no further runs. Afterwards the
            // button is re-enabled and the progress zeroed on the UI thread.
            secondsTimer.cancel();
            if (timerStep1 != null) {
                timerStep1.cancel();
            }
            ((Activity) getContext()).runOnUiThread(() -> {
                buttonRecalibrateSGM.setEnabled(true);
                progressBarTest.setProgress(0);
            });

        }
    }


}
