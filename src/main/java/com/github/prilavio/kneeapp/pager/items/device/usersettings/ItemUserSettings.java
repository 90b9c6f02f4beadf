/*
 * Runs a device settings page that shows a live force reading from telemetry and sends
 * recalibration, reset and transport-mode commands through the BLE control packet sender. Timer
 * tasks run on their own threads, so their UI changes, and those made by setContent, are posted to
 * the hosting Activity's UI thread. The recalibration button starts two java.util.Timers: a
 * one-second ticker that advances the progress bar, and a one-shot task that fires five seconds
 * later, cancels both timers and re-enables the button. The transport-mode button opens a
 * TransportModeAlert, whose callback sends the command and switches the pager page.
 */
package com.github.prilavio.kneeapp.pager.items.device.usersettings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.alerts.TransportModeAlert;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ItemUserSettings extends PageItem {

    /**
     * The minimum gap between label refreshes, compared against a System.currentTimeMillis
     * difference: 200 limits the force text to about five updates per second.
     */
    private static double UPDATE_TIME_NANO_SEC = 200;
    /**
     * -99 marks that no sample has arrived yet; setContent replaces it with the time of the first
     * sample.
     */
    private long START_TIME = -99;

    Button buttonRecalibrateSGM, buttonResetValves, buttonTransportMode;
    LocalDataSet dataSet;
    PageSwitcher select;
    Context cont;

    TextView textFz;

    Timer timerStep1;
    Timer timerSeconds;

    /**
     * Length of the recalibration wait in seconds; it is also used as the progress bar maximum.
     */
    static int STEP_1_WAIT_DURATION = 5;

    ProgressBar progressBarTest;

    /**
     * Incremented by the SecondChecker timer thread and reset to 0 in startTestStep1.
     */
    int secondsFromStart = 0;

    public int currentDuration = 0;

    public ItemUserSettings(View itemView, LocalDataSet dataSet, PageSwitcher select) {
        super(itemView);
        this.dataSet = dataSet;
        this.select = select;

        buttonRecalibrateSGM = itemView.findViewById(R.id.buttonRecalibrateSGM2);
        buttonResetValves = itemView.findViewById(R.id.button_reset_valves);
        buttonTransportMode = itemView.findViewById(R.id.buttonTransportMode);


        textFz = itemView.findViewById(R.id.text_fz);

        progressBarTest = itemView.findViewById(R.id.progressBarTest2);

        buttonRecalibrateSGM.setOnClickListener(val -> {
            this.startTestStep1();
        });
        buttonResetValves.setOnClickListener(val -> {
            this.reset();
        });
        buttonTransportMode.setOnClickListener(val -> {
            // The callback given to the alert sends the transport-mode packets first and then asks
            // the page switcher to run(1, 0).
            TransportModeAlert alert = new TransportModeAlert((ViewGroup)getRootView(), () -> {
                resetToTransportMode();
                select.run(1, 0);
            }, true);
            alert.show(MainActivity.instance.getSupportFragmentManager(), "Transportation mode alert");
        });
    }

    public void setContent(TelemetrySystem sample) {
        // The first sample sets START_TIME to now, so its difference is 0 and it does not update
        // the label; the first refresh comes with a sample at least 200 ms later.
        if (START_TIME == -99) {
            START_TIME = System.currentTimeMillis();
        }
        // Example: an sgm_fz of -25,000,000 gives |-25,000,000 / 1,000,000 / 10| = 2.5, shown as
        // "2.5".
        float valFz = Math.abs (sample.sgm_fz / 1000000.0f / 10);
        long now_time = System.currentTimeMillis();
        long diff_time = now_time - START_TIME;
        // START_TIME is reset only on a refresh, so the throttle measures from the last value
        // shown, not from the last sample.
        if (diff_time >= UPDATE_TIME_NANO_SEC) {
            START_TIME = now_time;
            ((Activity) getContext()).runOnUiThread(() ->
                    textFz.setText(String.format(Locale.ENGLISH, "%.1f", valFz)));
        }
    }


    public void reset() {
        // The valve-reset button ends up here and sends the motor calibration packet.
        BluetoothConnection.mControlPacketSender.SendSystemCalibrateMotorsPacket();
    }

    public void resetToTransportMode() {
        // Six sends back to back, with no delay or acknowledgement check between them.
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
    }

    private void startTestStep1() {
        // Stays disabled until TaskAfterStep1 re-enables it, so the countdown cannot be started
        // again while it is running.
        buttonRecalibrateSGM.setEnabled(false);

        progressBarTest.setMax(STEP_1_WAIT_DURATION);
        progressBarTest.setProgress(0);

        secondsFromStart = 0;

        // Cancelling any earlier timers keeps their leftover ticks from advancing the fresh
        // progress bar.
        if (timerStep1 != null)
            timerStep1.cancel();
        if (timerSeconds != null)
            timerSeconds.cancel();

        currentDuration = STEP_1_WAIT_DURATION;
        updateProgress(0);

        timerStep1 = new Timer("test_step_1_timer");
        timerSeconds = new Timer("seconds_timer");

        java.util.TimerTask task = new TaskAfterStep1(timerSeconds);

        Calendar cal = Calendar.getInstance();
        // The one-shot task is scheduled for wall-clock time now plus 5 seconds.
        cal.add(Calendar.SECOND, STEP_1_WAIT_DURATION);

        Date date = cal.getTime();
        java.util.TimerTask secondChecker = new SecondChecker();

        timerStep1.schedule(task, date);
        // With delay 0 and period 1000 ms, ticks fire at 0, 1, 2, ... seconds, so the bar steps 1,
        // 2, ... and nears its maximum of 5 when the one-shot task stops it.
        timerSeconds.scheduleAtFixedRate(secondChecker, 0, 1000);

        // The countdown is already running when the calibration command is sent.
        this.recalibrateSGM();
    }

    private void recalibrateSGM() {
        BluetoothConnection.mControlPacketSender.SendSystemCalibrateSgmPacket();
    }


    class TaskAfterStep1 extends TimerTask {
        Timer secondsTimer;

        TaskAfterStep1(Timer secondsTimer) {
            super();
            this.secondsTimer = secondsTimer;
        }

        @Override
        public void run() {
            System.out.println("Task Step 1 end.");
            // Stops the ticker and this one-shot timer, both created in the same run.
            secondsTimer.cancel();
            timerStep1.cancel();
            ((Activity) getContext()).runOnUiThread(() -> {
                // Back on the UI thread, the button becomes usable again and the bar returns to
                // empty.
                buttonRecalibrateSGM.setEnabled(true);
                progressBarTest.setProgress(0);
            });

        }


    }

    class SecondChecker extends TimerTask {

        @Override
        public void run() {
            secondsFromStart += 1;
            System.out.println("second: " + secondsFromStart);
            updateProgress(secondsFromStart);
        }


    }

    /**
     * Called from the timer thread, so the progress change is posted to the UI thread; the
     * parameter shadows the field of the same name.
     */
    public void updateProgress(int secondsFromStart) {
        ((Activity) getContext()).runOnUiThread(() -> progressBarTest.setProgress(secondsFromStart));
    }
}
