/*
 * Builds a compound slider from an inflated layout: a tick seek bar with min and max labels, an
 * editable number field and two arrow buttons, all showing one integer. The host calls set(min,
 * max) after construction to look up the child views and attach listeners, and the other public
 * methods rely on those lookups. Dragging copies progress into the text field, typing pushes a
 * clamped value back into the bar, and each arrow click steps the value by one. Arrow clicks start
 * or refresh a background checker that runs once per second. Once at least a second has passed
 * since the last click, it runs onFinishValueAdjustment, the same callback fired when a drag ends
 * or Enter is pressed.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.Utils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SeekbarAdvancedLayout2 extends LinearLayout {

    /**
     * Range passed to set(); setValueWithThreshold also writes these back onto the bar.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int value;
    TextView labelText, labelValue, labelMin, labelMax;
    ImageView arrowLeft, arrowRight;
    TickSeekBar seekBar;
    EditText editTextNumberSigned;
    /**
     * Raised on every key event in the field. While it is raised, onSeeking lowers it instead of
     * rewriting the field, so a progress change caused by typing does not overwrite what the user
     * is typing.
     */
    public boolean editTextIsCurrentlyModifyed = false;

    /**
     * Run when an adjustment ends: on drag release, on Enter, or when arrow clicks go idle. It may
     * be null, and every caller checks for that.
     */
    Runnable onFinishValueAdjustment;
    /**
     * Time in milliseconds of the latest arrow click or timer start; the checker measures the idle
     * gap from it.
     */
    Long startArrowTimer;
    Long endArrowTimer;

    /**
     * Period, in seconds, between checker runs.
     */
    private final long TIMER_CHECKER_PAUSE = 1;
    /**
     * True from startUpdateTimer until the checker times out. The click handlers and the checker
     * read and write it under the instance lock.
     */
    boolean isTimerActive = false;
    /**
     * These three are replaced on every startUpdateTimer and released by terminateAll.
     */
    private ScheduledExecutorService exec;
    private ScheduledFuture<?> longTaskHandler;
    private TimerCheckerRepeater tas;


    public SeekbarAdvancedLayout2(Context context) {
        super(context);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout2(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout2(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout2(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Must run before any other method that touches a child view, because the view fields are only
     * filled here. It applies the range to the bar and labels and wires the seek, click and key
     * listeners.
     */
    public void set(int minValue, int maxValue){
        seekBar = findViewById(R.id.seek_bar2);
        labelText = findViewById(R.id.label_text);
        labelValue = findViewById(R.id.label_value);
        labelMin = findViewById(R.id.label_min);
        labelMax = findViewById(R.id.label_max);
        arrowLeft = findViewById(R.id.arrow_left);
        arrowRight = findViewById(R.id.arrow_right);
        editTextNumberSigned = findViewById(R.id.editTextNumberSigned);

        // With the static offline flag set and user type 3, all inputs are disabled; the same
        // check repeats after the range is applied.
        if(MenuFragment.isBLEOffline && Utils.getUserType() == 3){
            arrowLeft.setEnabled(false);
            arrowRight.setEnabled(false);
            editTextNumberSigned.setEnabled(false);
            seekBar.setEnabled(false);
        }

        this.minValue = minValue;
        this.maxValue = maxValue;
        seekBar.setMin(minValue);
        seekBar.setMax(maxValue);
        labelMin.setText("" + minValue);
        labelMax.setText("" + maxValue);
        seekBar.setMin(minValue);
        seekBar.setMax(maxValue);
        editTextNumberSigned.setText("" + seekBar.getProgress());
        if(MenuFragment.isBLEOffline && Utils.getUserType() == 3){
            seekBar.setEnabled(false);
            arrowRight.setEnabled(false);
            arrowLeft.setEnabled(false);
            editTextNumberSigned.setEnabled(false);
        }
        // Mirrors drag progress into the text field unless the change came from typing. The text
        // update is posted through the host Activity, so the context must be an Activity or the
        // cast throws ClassCastException.
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(!editTextIsCurrentlyModifyed) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            editTextNumberSigned.setText("" + seekParams.progress);
                        }
                    });
                }else{
                    editTextIsCurrentlyModifyed = false;
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // Releasing the bar counts as finishing an adjustment.
                if(onFinishValueAdjustment!=null)
                    onFinishValueAdjustment.run();
            }
        });

        // An empty field or a lone "-" jumps to the bar minimum; otherwise the typed number is
        // decremented and clamped. Example, range 0..100: "0" becomes -1 and is clamped to 0,
        // while "150" becomes 149 and is clamped to 100.
        arrowLeft.setOnClickListener(view -> {
            int newValue;
            if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                    String.valueOf(editTextNumberSigned.getText()).matches("-"))
                newValue = (int)seekBar.getMin();
            else {
                newValue = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                newValue--;
                if(newValue< seekBar.getMin())
                    newValue = (int)seekBar.getMin();
                else if(newValue> seekBar.getMax())
                    newValue = (int)seekBar.getMax();
            }
            seekBar.setProgress(newValue);

            // The first click in a burst starts the checker; later clicks only move the timestamp
            // forward, so the callback waits until clicks stop. This locks the same monitor as the
            // checker's run, so the flag and timestamp are not changed mid-check.
            synchronized (SeekbarAdvancedLayout2.this) {
            if(!isTimerActive){
                startUpdateTimer();
            }else{
                startArrowTimer = System.currentTimeMillis();
            }
            }

        });

        // Same as the left arrow but increments; with range 0..100, "100" becomes 101 and is
        // clamped to 100.
        arrowRight.setOnClickListener(view -> {
            int newValue;
            if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                    String.valueOf(editTextNumberSigned.getText()).matches("-"))
                newValue = (int)seekBar.getMin();
            else{
                newValue = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                newValue++;
                if(newValue< seekBar.getMin())
                    newValue = (int)seekBar.getMin();
                else if(newValue> seekBar.getMax())
                    newValue = (int)seekBar.getMax();
            }
            seekBar.setProgress(newValue);
            synchronized (SeekbarAdvancedLayout2.this) {
            if(!isTimerActive){
                startUpdateTimer();
            }else{
                startArrowTimer = System.currentTimeMillis();
            }
            }
        });

        editTextNumberSigned.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Set on both key down and key up, before the value is applied.
                editTextIsCurrentlyModifyed = true;

                // On key release, clamp the typed value and apply it; Enter also commits it
                if ((event.getAction() == KeyEvent.ACTION_UP)){
                    int newValue;
                    if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                            String.valueOf(editTextNumberSigned.getText()).matches("-"))
                        newValue = (int)seekBar.getMin();
                    else {
                        // Typing "250" with a maximum of 100 moves the bar to 100, but the field
                        // keeps showing "250" unless Enter is pressed, which rewrites it to "100".
                        newValue = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                        if (newValue < seekBar.getMin())
                            newValue = (int) seekBar.getMin();
                        else if (newValue > seekBar.getMax())
                            newValue = (int) seekBar.getMax();
                    }

                    seekBar.setProgress(newValue);
                    editTextIsCurrentlyModifyed = false;

                    if (keyCode == KeyEvent.KEYCODE_ENTER ) {
                        editTextNumberSigned.setText("" + newValue);
                        if (onFinishValueAdjustment != null)
                            onFinishValueAdjustment.run();
                    }
                }
                    // Returning false leaves the key to the EditText itself, so the characters are
                    // still entered.
                    return false;
            }
        });
        startArrowTimer = System.currentTimeMillis();
        // The bar starts at the range minimum.
        seekBar.setProgress(minValue);

    }

    /**
     * Progress is set on the calling thread. The text update is posted to the UI thread and reads
     * the bar's progress when it runs, so the field shows whatever value the bar holds then.
     */
    public void setValue(int value){
        this.value = value;
        seekBar.setProgress(value);
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editTextNumberSigned.setText("" + seekBar.getProgress());
            }
        });
    }

    /**
     * Replaces any running checker with a new single-thread scheduler. The scheduler runs
     * TimerCheckerRepeater at once and then every TIMER_CHECKER_PAUSE seconds. Resetting the
     * timestamp makes the idle second count from this moment.
     */
    public void startUpdateTimer(){
        if(exec!=null){
            terminateAll();
            exec = null;
        }
        isTimerActive = true;
        startArrowTimer = System.currentTimeMillis();
        exec = Executors.newSingleThreadScheduledExecutor();
        tas = new TimerCheckerRepeater();
        longTaskHandler = exec.scheduleAtFixedRate(tas, 0L, TIMER_CHECKER_PAUSE, TimeUnit.SECONDS);

    }

    // used for termination of all threads
    private void terminateAll(){
        if(tas!=null){
            tas.updateState(true);
        }
        if(longTaskHandler!=null){
            // cancel(true) stops further periodic runs and interrupts a run in progress; shutdown
            // then lets the executor's thread end.
            longTaskHandler.cancel(true);
        }
        if(exec!=null) {
            exec.shutdown();
            exec = null;
        }
    }
    /**
     * Narrows the displayed range to parentValue ± threshold, cut to MIN_value..MAX_value, and
     * clamps value into it. Example: parent 50, threshold 10, bounds 0..100 gives 40..60, and a
     * value of 70 becomes 60; parent 5 gives -5, which is cut to 0, so 0..15. Only the labels
     * receive the narrowed range, while the bar gets minValue and maxValue from set().
     */
    public void setValueWithThreshold(int value, int parentValue, int MIN_value, int MAX_value, int threshold){
        int seekBar_MinValue = (int)parentValue-threshold;
        if(seekBar_MinValue < MIN_value)
            seekBar_MinValue = MIN_value;
        int seekBar_MaxValue = (int)parentValue+threshold;
        if(seekBar_MaxValue> MAX_value)
            seekBar_MaxValue = MAX_value;
        if(value< seekBar_MinValue)
            value = seekBar_MinValue;
        else if(value> seekBar_MaxValue)
            value = seekBar_MaxValue;
        int resMin = seekBar_MinValue;
        int resMax = seekBar_MaxValue;
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelMin.setText("" + resMin);
                labelMax.setText("" + resMax);
            }
        });
        seekBar.setMin(minValue);
        seekBar.setMax(maxValue);
        setValue(value);
    }

    /**
     * Reads the text field rather than the bar, so typed text not yet clamped (for example "250")
     * is returned as is. Empty text or a lone "-" gives the bar minimum, and other non-integer
     * text makes Integer.parseInt throw NumberFormatException.
     */
    public int getValue(){
        int newValue;
        if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                String.valueOf(editTextNumberSigned.getText()).matches("-"))
            newValue = (int)seekBar.getMin();
        else
            newValue = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
        return newValue;
    }

    public TickSeekBar getSeekBar(){
        return seekBar;
    }

    public void setEditTextNumberSigned(CharSequence str){
        editTextNumberSigned.setText(str);
    }
    public void setLabel(String labelVal){
        labelText.setText(labelVal);
    }

    public void setOnFinishValueAdjustment(Runnable runnable){
        this.onFinishValueAdjustment = runnable;
    }
    public void setTickMarkSeen(boolean val){
        seekBar.setAzShowHelpTicks(val);
    }

    public void addTickMark(int val){
        seekBar.addHelpTick(val);
    }

    /**
     * Propagates the state to the bar, arrows and field, so it needs set() to have run first.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);

        arrowLeft.setEnabled(enabled);
        arrowRight.setEnabled(enabled);
        editTextNumberSigned.setEnabled(enabled);
    }

    /**
     * Inflates the layout with this view as parent; every constructor calls it, which is what lets
     * set() find the children by id.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.seekbar_advanced_v2, this);
    }

    class TimerCheckerRepeater implements Runnable {

        public boolean answerReceived = false;

        @Override
        public void run() {
            // checks whether timer is out, and if so finishes the adjustment
            synchronized (SeekbarAdvancedLayout2.this) {
            // A one-second window: a click at time t and a check at t+1.2 s give 1200 ms, which
            // fires the callback.
            if(isTimerOut(1)){
                if(onFinishValueAdjustment!=null)
                    onFinishValueAdjustment.run();
                // Clearing the flag makes the next click start a new checker; terminateAll shuts
                // down this executor from inside its own task.
                isTimerActive = false;
                terminateAll();
            }
            }
        }
        public boolean isTimerOut(int sec){
            endArrowTimer = System.currentTimeMillis();
            long diffArrowTimer = endArrowTimer-startArrowTimer;
            // For sec = 1 the accepted gap is 1000 to 5000 ms inclusive.
            if(diffArrowTimer>= (sec*1000L) && diffArrowTimer<= (sec*5000L))
                return true;
            else
                return false;
        }
        public void updateState(boolean status){
            this.answerReceived = status;
        }
    }
}
