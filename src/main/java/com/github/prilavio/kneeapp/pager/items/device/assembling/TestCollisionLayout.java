/*
 * A custom LinearLayout that runs a timed knee-bend test on a Bluetooth-connected device and shows
 * live telemetry on a model view. Pressing the test button calls startTest, which stops the
 * controller algorithm and schedules timer tasks. After a 5-second wait TaskSetProstesisForTest
 * sets both valves to 255 and enters state 1, SecondChecker advances the progress bar each second,
 * and TaskOne ends the test 10 seconds later, re-enables the algorithm and cancels the timers.
 * While in state 1, checkAngle counts incoming samples whose knee-minus-hip angle reaches
 * ANGLE_MIN, and setIndicator turns the final count into a pass or fail message. The state and
 * succesCount fields are written by timer threads and read by the telemetry methods, while label
 * and progress updates are posted with runOnUiThread.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.common.TextPanel;
import com.github.prilavio.kneeapp.ui.widgets.model.ModelView;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Must live in an Activity context: updateProgress, setIndicator and updateVisuals cast
 * getContext() to Activity to reach runOnUiThread.
 */
public class TestCollisionLayout extends LinearLayout {

    ProgressBar progressBarTest;
    Button buttonTest;
    TextPanel panel1;
    TextPanel panel2;
    ModelView modelView;
    TextView textViewErrors;
    TextView textViewTuningIndicator;
    TextView textViewSuccessCount;

    TextView textValueValveE;
    TextView textValueValveF;

    TextView textAlgStatus;

    SeekBar seekE;
    SeekBar seekF;

    Button buttonSetValves;
    /**
     * Mirrors bit 0x80 of the latest telemetry status; when true the manual valve controls are
     * disabled.
     */
    boolean algorithmOn = false;

    private Utils service = Utils.getInstance();

    /**
     * Test phase code: 4 waiting before the test, 1 collecting, 2 finished, 3 result shown,
     * anything else the idle prompt; only state 1 lets checkAngle count samples.
     */
    int state = 0;

    //multipliers for visual
    static float FORCE_MODIFIER = 0.1f;

    //values (seconds)
    static int COLLISION_TEST_DURATION = 10;
    /**
     * The collection window starts PRE_TEST_WAIT_DURATION seconds after the button press and lasts
     * COLLISION_TEST_DURATION seconds, so the test ends 15 s after the press.
     */
    static int PRE_TEST_WAIT_DURATION = 5;

    //values (angles)
    static int ANGLE_MAX = 360;
    /**
     * Threshold for the knee-minus-hip angle; also shown on panel1 and used as the lower end of
     * panel2's range.
     */
    static int ANGLE_MIN = 115;

    /**
     * Counts samples, not seconds, so how quickly this is reached depends on how often checkAngle
     * is called during state 1.
     */
    static int MIN_SUCCESS_COUNT = 10;

    /**
     * Averaged by calculateResults and replaced with a fresh list at test start and again after
     * results.
     */
    List<TelemetrySystem> sampleBuffer = new ArrayList<>();

    /**
     * timer runs both the pre-test task and the end task, timerSeconds drives the progress ticks,
     * and preTestTimer gets no task but is cancelled with the others.
     */
    Timer timer;
    Timer timerSeconds;
    Timer preTestTimer;

    /**
     * Reset by startTest, incremented by checkAngle and read by setIndicator case 3 to decide pass
     * or fail.
     */
    int succesCount = 0;
    int secondsFromStart = 0;


    public TestCollisionLayout(Context context)
    {
        super(context);
        // Inflation has to come before set(), which looks up the inflated children by id.
        initializeViews(context);
        set();
    }

    public TestCollisionLayout(Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public TestCollisionLayout(Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initializeViews(context);
        set();
    }

    public TestCollisionLayout(Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        initializeViews(context);
        set();
    }

    private void initializeViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        inflater.inflate(R.layout.test_collision,this);
    }

    private void set(){

        buttonTest = findViewById(R.id.button_test_collision);
        modelView = findViewById(R.id.modelViewCollision);
        panel1 = findViewById(R.id.textPanel_angle);
        panel2 = findViewById(R.id.textPanel_angle2);
        textViewErrors = findViewById(R.id.text_view_errors_collision);
        textViewTuningIndicator = findViewById(R.id.textViewTuningIndicator);
        textViewSuccessCount = findViewById(R.id.textViewSuccessCount);
        progressBarTest = findViewById(R.id.progressBarTest);

        seekE = findViewById(R.id.seek_E);
        seekF = findViewById(R.id.seek_F);

        textAlgStatus = findViewById(R.id.textAlgStatus);
        textValueValveE = findViewById(R.id.text_value_valve_e);
        textValueValveF = findViewById(R.id.text_value_valve_f);

        buttonSetValves = findViewById(R.id.button_set_valves);


        // The label and panel2's range both come from ANGLE_MIN, matching the threshold checkAngle
        // uses.
        panel1.setText("> " + Integer.toString(ANGLE_MIN) + " град");
        panel2.setRange(ANGLE_MIN, 360, 0);

        buttonTest.setOnClickListener(v -> startTest());

        // Sends the current positions of both seek bars at once, E first.
        buttonSetValves.setOnClickListener(v -> {
            int valueE = seekE.getProgress();
            int valueF = seekF.getProgress();
            setValves(valueE,valueF);
        });

        //seekbar actions
        seekE.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs on every progress change, including the programmatic ones made in
                // updateVisuals.
                textValueValveE.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends valve E only when the user releases the thumb, so dragging does not send a
                // packet per step.
                int valueE = seekE.getProgress();
                setValveE(valueE);
            }
        });

        seekF.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textValueValveF.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int valueF = seekF.getProgress();
                setValveF(valueF);
            }
        });

        textViewErrors.setVisibility(GONE);

        // With no BLE link the controls that send packets are disabled, which also blocks starting
        // a test.
        if (MenuFragment.isBLEOffline) {

            seekE.setEnabled(false);
            seekF.setEnabled(false);
            buttonSetValves.setEnabled(false);
            buttonTest.setEnabled(false);

        }

    }

    public int getState() {
        return state;
    }

    /**
     * Can be called from timer threads because setIndicator posts its view changes to the UI
     * thread.
     */
    public void setState(int state) {
        this.state = state;
        setIndicator(state);
    }

    private void startTest(){

        // Counters reset before the timers restart so a new run starts from zero.
        succesCount = 0;
        secondsFromStart=0;

        // Stops the controller algorithm so the valves stay where this test sets them; TaskOne
        // turns it back on.
        BluetoothConnection.mControlPacketSender.SendSystemEnableAlgorithmPacket(false);

        // Cancelling earlier timers drops their pending tasks, so a second press restarts the test
        // instead of running two schedules.
        if (timer!=null)
            timer.cancel();

        if (timerSeconds!=null)
            timerSeconds.cancel();

        if (preTestTimer!=null)
            preTestTimer.cancel();

        updateProgress(0);

        // A cancelled Timer accepts no new tasks, so fresh timers are created for each run.
        timer = new Timer("collision_test_timer");
        timerSeconds = new Timer("seconds_timer");
        preTestTimer = new Timer("pretest_timer");

        TaskSetProstesisForTest preTestTask = new TaskSetProstesisForTest();
        // TaskOne copies timer and preTestTimer into its fields when constructed here, after the
        // new timers exist, so it cancels this run's timers.
        TaskOne task = new TaskOne(timerSeconds);

        //момент, когда должен установится протез на 255
        Calendar calendar = Calendar.getInstance();
        // With a press at t=0, the valves are set at t=5 s and TaskOne runs at t=15 s.
        calendar.add(Calendar.SECOND, PRE_TEST_WAIT_DURATION);
        Date preTime =  calendar.getTime();

        //время сбора значений
        calendar = Calendar.getInstance(); // creates calendar
        calendar.add(Calendar.SECOND, COLLISION_TEST_DURATION + PRE_TEST_WAIT_DURATION);
        Date startTime = calendar.getTime();

        System.out.println("Writing answer...");
        sampleBuffer = new ArrayList<>();

        SecondChecker secondChecker = new SecondChecker();

        timer.schedule(preTestTask, preTime);
        timer.schedule(task, startTime);
        // First tick at 5 s, in step with the valve setting, then once a second; the tenth tick
        // brings progress to 100.
        timerSeconds.scheduleAtFixedRate(secondChecker, PRE_TEST_WAIT_DURATION * 1000, 1000);

        // The waiting message stays until TaskSetProstesisForTest switches to state 1.
        setState(4);

    }

    private void setValves(int valueE, int valueF){
        setValveE(valueE);
        setValveF(valueF);
    }

    private void setValveE(int value){
        BluetoothConnection.mControlPacketSender.SendValveE(value);
    }

    private void setValveF(int value){
        BluetoothConnection.mControlPacketSender.SendValveF(value);
    }

    class TaskSetProstesisForTest extends TimerTask {

        @Override
        public void run() {
            System.out.println("Waiting finished. Setting device.");
            int valueE = 255;
            int valueF = 255;
            setValves(valueE,valueF);
            // State 1 opens the counting window for checkAngle and shows the in-progress
            // indicator.
            setState(1);
        }

    }

    class SecondChecker extends TimerTask {

        public void run() {
            // Runs on the timerSeconds thread; updateProgress hands the bar update to the UI
            // thread.
            secondsFromStart++;
            System.out.println("second: " + secondsFromStart);
            updateProgress(secondsFromStart);
        }
    }

    public void updateProgress(int secondsFromStart){
        // One tick per second of collection: with a 10 s test, second 1 gives 10 and second 10
        // gives 100.
        int prog = secondsFromStart * 100/COLLISION_TEST_DURATION;
        ((Activity) getContext()).runOnUiThread(() -> progressBarTest.setProgress(prog));
    }
    class TaskOne extends TimerTask {
        Timer secondsTimer;
        private final Timer mainTimer = timer;
        private final Timer waitTimer = preTestTimer;

        TaskOne(Timer timer){
            this.secondsTimer = timer;
        }

        public void run() {
            System.out.println("Time Up.");
            // State 2 is replaced within this same run by state 3 once results are computed and
            // the algorithm is re-enabled, so state 3 is what remains on screen.
            setState(2);

            calculateResults();
            sampleBuffer = new ArrayList<>();

            BluetoothConnection.mControlPacketSender.SendSystemEnableAlgorithmPacket(true);
            setState(3);

            // Cancelling mainTimer from inside its own task is allowed; the running task finishes
            // and the timer thread then ends.
            secondsTimer.cancel();
            waitTimer.cancel();
            mainTimer.cancel();
        }
    }

    public void setIndicator(int val) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                // Case 2 changes only the text, keeping the previous background colour.
                switch (val) {

                    default:
                        textViewTuningIndicator.setText(R.string.press_button_to_start);
                        textViewTuningIndicator.setBackgroundColor(Color.TRANSPARENT);
                        break;

                    case 1:
                        textViewTuningIndicator.setText(R.string.test_in_pogress);
                        textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.slightly_off_state));
                        break;

                    case 2:
                        textViewTuningIndicator.setText(R.string.test_finished);
                        break;

                    case 3:

                        // Example: 12 qualifying samples pass since 12 is at least 10, while 9
                        // fail.
                        if (succesCount>=MIN_SUCCESS_COUNT) {
                            textViewTuningIndicator.setText(getContext().getResources().getString(R.string.test_finished_successfully));
                            textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.current_avg_collor));
                        }

                        else{
                            textViewTuningIndicator.setText(getContext().getResources().getString(R.string.test_finished_unsuccessfully));
                            textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.wrong_state));
                        }

                        break;

                    case 4:
                        textViewTuningIndicator.setText(R.string.test_wait);
                        textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.slightly_off_state));
                        break;
                }
            }
        });
    }

    public void checkAngle(TelemetrySystem lastSample){


        if (state==1) {
            float angleKnee = (float) lastSample.angle_knee;
            float angleHip = (float) lastSample.angle_hip_pitch;
            // Example: knee 200 and hip pitch 60 give 140, which reaches 115 and counts; knee 150
            // and hip 60 give 90 and do not.
            float knee_angle_grad = angleKnee -angleHip;

            if (knee_angle_grad>=ANGLE_MIN)
                succesCount++;
        }
    }

    public void updateVisuals(TelemetrySystem sample){

        float angleKnee = (float) sample.angle_knee;
        float angleHip = (float) sample.angle_hip_pitch;
        float Fx = (float) sample.sgm_fx;
        float Fz = (float) sample.sgm_fz;

        float mass = Utils.getInstance().getSessionData().getMass();

        // Raw forces are divided by 1,000,000 and scaled by FORCE_MODIFIER, so Fx = 3,000,000
        // becomes 0.3.
        setModel(angleHip, angleKnee,(Fx/1000000)*FORCE_MODIFIER,(Fz/1000000)*FORCE_MODIFIER, mass);

        float knee_angle_grad = angleKnee -angleHip;


        final float finalKnee_angle_grad = knee_angle_grad;

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {

                // The cast truncates, so 140.7 is shown as 140.
                panel2.setText(String.valueOf((int) finalKnee_angle_grad));

                // The running count is shown only while collecting, leaving the last value visible
                // afterwards.
                if (state==1)
                    textViewSuccessCount.setText(String.valueOf(succesCount));
            }
        });

        //show values from controller
        if ((sample.status & 0x80)>0 || (sample.status & 0x80)==0 ) {
            // Bit 0x80 of status is read as the controller's algorithm flag.
            algorithmOn = (sample.status & 0x80) > 0;
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                public void run() {


                    if (!algorithmOn) {
                        textAlgStatus.setText("Off");
                    }
                    else{

                        textAlgStatus.setText("On");
                        // While the algorithm runs, the seek bars follow the controller's valve
                        // values, and their listeners refresh the number labels.
                        seekE.setProgress(sample.valves_e, true);
                        seekF.setProgress(sample.valves_f,true);

                    }

                    // Manual valve controls are usable only while the algorithm is off.
                    seekF.setEnabled(!algorithmOn);
                    seekE.setEnabled(!algorithmOn);
                    buttonSetValves.setEnabled(!algorithmOn);
                }
            });
        }


    }

    public void calculateResults(){

        try {

            // Sums are accumulated per field and then divided by the sample count; with an empty
            // buffer the float division yields NaN rather than throwing.
            int sampleCount = sampleBuffer.size();

            float averagedFz = 0.0f;
            float averagedFx = 0.0f;
            float averagedAngle1 = 0.0f;
            float averagedAngle3 = 0.0f;

            for (TelemetrySystem sample : sampleBuffer) {

                averagedFz += sample.sgm_fz ;
                averagedFx += sample.sgm_fx;
                // averagedAngle1 holds hip pitch and averagedAngle3 knee angle, in the same order
                // setModel calls angle1 and angle3.
                averagedAngle1 += sample.angle_hip_pitch;
                averagedAngle3 += sample.angle_knee;

            }

            averagedFz = averagedFz / sampleCount;
            averagedFx = averagedFx / sampleCount;
            averagedAngle1 = averagedAngle1 / sampleCount;
            averagedAngle3 = averagedAngle3 / sampleCount;



            setContent(averagedFx,averagedFz,averagedAngle1,averagedAngle3);

        }
        catch (Exception e){

            System.out.println(e);

        }

    }

    public void setContent (float averagedFx, float averagedFz, float averagedAngle1, float averagedAngle3){

    }

    public void setModel(float angle1, float angle3, float Fx, float Fz, float mass){

        //Relative to the angle of femur
        float angleProgHip = -angle1;
        // Example: hip 30 and knee 45 give -30 for the hip and -75 for the knee segment.
        float angleProgKnee = -angle1 -angle3;

        modelView.setMass(mass);
        modelView.setState(angleProgHip,angleProgKnee,Fx,Fz);
        // postInvalidate lets the redraw be requested from a non-UI thread.
        modelView.postInvalidate();

    }



}
