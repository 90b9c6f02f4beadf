/*
 * Builds a compound numeric input from an inflated layout: a seek bar, an editable number box,
 * left and right step arrows, min/max labels and an optional help panel, all kept showing the same
 * value. The child views are looked up and wired only in set, so set must run before any other
 * method that touches them. Dragging, typing, arrow clicks and focus loss each clamp the value to
 * the seek bar range and then run the onFinishValueAdjustment callback. Arrow clicks delay that
 * callback by a single-thread scheduler until clicks pause, sharing the timer fields with the
 * inner repeater under this object's lock.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SeekbarAdvancedLayout extends LinearLayout {
    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Holds the last argument given to setValue, unclamped; getValue reads the text box, not this
     * field.
     */
    private int value;

    SeekBar seekBar;
    TextView labelText;
    TextView labelValue;
    TextView labelMin;
    TextView labelMax;
    TextView labelHelp;
    LinearLayout panelHelp;
    ImageView arrowLeft;
    ImageView arrowRight;
    EditText editTextNumberSigned;

    /**
     * Run when an adjustment ends: drag release, Enter, focus loss, or a pause after arrow clicks.
     * In the last case it runs on the scheduler thread, not the UI thread.
     */
    Runnable onFinishValueAdjustment;
    public boolean editTextIsCurrentlyModifyed = false;
    /**
     * Written by the scheduler thread and read by arrow clicks on the UI thread, hence volatile.
     */
    volatile boolean isTimerActive = false;

    /**
     * Time of the latest arrow click in milliseconds; set on the UI thread and read by the
     * repeater on the scheduler thread.
     */
    volatile Long startArrowTimer;
    Long endArrowTimer;
    private ScheduledExecutorService exec;
    private TimerCheckerRepeater tas;
    private ScheduledFuture<?> longTaskHandler;

    private boolean isHelpOn = false;
    private final long TIMER_CHECKER_PAUSE = 1;

    public SeekbarAdvancedLayout(Context context) {
        super(context);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    public SeekbarAdvancedLayout(Context context,
                         AttributeSet attrs,
                         int defStyle,
                         int defStyleR) {
        super(context, attrs, defStyle, defStyleR);
        initializeViews(context);
    }

    /**
     * Looks up all child views, so every other method that uses them depends on this having been
     * called first.
     */
    public void set(int minValue, int maxValue) {
        seekBar = findViewById(R.id.seek_bar);
        labelText = findViewById(R.id.label_text);
        labelValue = findViewById(R.id.label_value);
        labelMin = findViewById(R.id.label_min);
        labelMax = findViewById(R.id.label_max);
        labelHelp = findViewById(R.id.textViewHelp);
        panelHelp = findViewById(R.id.LLViewHelp);
        arrowLeft = findViewById(R.id.arrow_left);
        arrowRight = findViewById(R.id.arrow_right);
        editTextNumberSigned = findViewById(R.id.editTextNumberSigned);

        // Controls are disabled when MenuFragment's static offline flag is set and Utils reports
        // user type 3.
        if(MenuFragment.isBLEOffline && Utils.getUserType() == 3){
            arrowLeft.setEnabled(false);
            arrowRight.setEnabled(false);
            editTextNumberSigned.setEnabled(false);
            seekBar.setEnabled(false);
        }

        this.minValue = minValue;
        this.maxValue = maxValue;

        // ProgressBar raises a new max up to the current min and lowers a new min down to the
        // current max, so max, min, max reaches the requested range from any old one. Example: old
        // range 0..100, new -50..-10: the first setMax(-10) becomes 0, setMin(-50) holds, and the
        // second setMax(-10) now holds.
        seekBar.setMax(maxValue);
        seekBar.setMin(minValue);
        seekBar.setMax(maxValue);

        labelMin.setText(""+minValue);
        labelMax.setText(""+maxValue);

        editTextNumberSigned.setText(""+seekBar.getProgress());

        if(MenuFragment.isBLEOffline && Utils.getUserType() == 3){
            seekBar.setEnabled(false);
            arrowRight.setEnabled(false);
            arrowLeft.setEnabled(false);
            editTextNumberSigned.setEnabled(false);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The key listener raises this flag so that a progress change caused by typing
                // does not overwrite the text being typed. The next progress change clears the
                // flag, and so does the end of each key release.
                if(!editTextIsCurrentlyModifyed) {
                    editTextNumberSigned.setText("" + progress);
                } else {
                    editTextIsCurrentlyModifyed = false;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {  }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(onFinishValueAdjustment != null) {
                    onFinishValueAdjustment.run();
                }
            }
        });

        // Steps down by one from the number in the text box, clamped to the seek bar range; empty
        // text or a lone "-" jumps to the minimum.
        arrowLeft.setOnClickListener(val -> {
            int value;
            if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() || String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                value = seekBar.getMin();
            } else {
                value = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                value--;
                if (value < seekBar.getMin())
                    value = seekBar.getMin();
                else if (value > seekBar.getMax())
                    value = seekBar.getMax();
            }
            seekBar.setProgress(value, true);

            // The first click starts the timer; later clicks only move its start time, so the
            // callback waits until clicks pause for a full period.
            if(!isTimerActive){
                startUpdateTimer();
            } else {
                startArrowTimer = System.currentTimeMillis();
            }
        });

        arrowRight.setOnClickListener(val -> {
            int value;
            if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() || String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                value = seekBar.getMin();
            } else {
                value = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                // Example: text "100" with max 100 gives 101, clamped back to 100.
                value++;
                if (value < seekBar.getMin())
                    value = seekBar.getMin();
                else if (value > seekBar.getMax())
                    value = seekBar.getMax();
            }
            seekBar.setProgress(value, true);
            if(!isTimerActive){
                startUpdateTimer();
            } else {
                startArrowTimer = System.currentTimeMillis();
            }
        });

        editTextNumberSigned.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Set on every key event so the progress change below leaves the typed text alone.
                // Example: min 50, the user types "1" on the way to "150": the seek bar moves to
                // 50 but the box keeps "1".
                editTextIsCurrentlyModifyed = true;

                System.out.println("key pressed: "+keyCode+" event: "+event.toString());

                if(event.getAction() == KeyEvent.ACTION_UP) {
                    int value;
                    if(!String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() && !String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                        value = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                        if (value < seekBar.getMin())
                            value = seekBar.getMin();
                        else if (value > seekBar.getMax())
                            value = seekBar.getMax();
                    } else {
                        value = seekBar.getMin();
                    }
                    // Only the seek bar gets the clamped value here; the text is rewritten just on
                    // Enter, so an out-of-range number can stay visible while typing.
                    seekBar.setProgress(value,true);
                    editTextIsCurrentlyModifyed = false;
                    if(keyCode == KeyEvent.KEYCODE_ENTER) {
                        editTextNumberSigned.setText("" + value);
                        if(onFinishValueAdjustment != null)
                            onFinishValueAdjustment.run();
                    }
                }

                // Returning false lets the EditText still process the key itself.
                return false;
            }

        });

        editTextNumberSigned.setOnFocusChangeListener((view, hasFocus) -> {

            System.out.println("editTextNumberSigned. hasFocus: "+hasFocus);

            // Losing focus commits the text: the clamped value is written back into the box and
            // the callback runs, even when the value is unchanged.
            if(!hasFocus){

                int value;
                if(!String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() && !String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                    value = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
                    if (value < seekBar.getMin())
                        value = seekBar.getMin();
                    else if (value > seekBar.getMax())
                        value = seekBar.getMax();
                } else {
                    value = seekBar.getMin();
                }
                seekBar.setProgress(value,true);
                editTextNumberSigned.setText("" + value);

                if(onFinishValueAdjustment != null)
                    onFinishValueAdjustment.run();
            }

        });

        // Runs after the listeners are attached, so a progress change here also updates the text
        // box.
        seekBar.setProgress(minValue);
    }

    /**
     * The context must be an Activity, since it is cast to post the change to the UI thread.
     * INVISIBLE hides the panel but keeps its space in the layout. The flag is stored at once,
     * before the posted change is applied.
     */
    public void setHelpOn(boolean visibility) {
        if(visibility) {
            ((Activity)getContext()).runOnUiThread(() -> panelHelp.setVisibility(View.VISIBLE));
        } else {
            ((Activity)getContext()).runOnUiThread(() -> panelHelp.setVisibility(View.INVISIBLE));
        }
        this.isHelpOn = visibility;
    }

    /**
     * Progress is set on the calling thread; the posted text update then reads the progress back,
     * so the box shows the clamped value. Example: max 100 and value 120 shows 100 while the field
     * keeps 120.
     */
    public void setValue(int value) {
        this.value = value;
        seekBar.setProgress(value,true);
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                editTextNumberSigned.setText(""+seekBar.getProgress());
            }
        });
    }

    /**
     * The help label changes only if help is on when the posted runnable reaches setHelpValue.
     */
    public void setValue(int value, int helpValue) {
        this.value = value;
        seekBar.setProgress(value,true);
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                editTextNumberSigned.setText(""+seekBar.getProgress());
                setHelpValue(helpValue);
            }
        });
    }

    public void setHelpValue(int helpValue) {
        if(isHelpOn) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    labelHelp.setText("" + helpValue);
                }
            });
        }
    }

    /**
     * Shuts down any earlier scheduler first so only one repeater runs. The first check runs at
     * once and then every TIMER_CHECKER_PAUSE seconds.
     */
    public synchronized void startUpdateTimer(){
        if(exec != null){
            terminateAll();
            exec = null;
        }
        this.isTimerActive = true;
        this.startArrowTimer = System.currentTimeMillis();
        this.exec = Executors.newSingleThreadScheduledExecutor();
        this.tas = new TimerCheckerRepeater();
        this.longTaskHandler = exec.scheduleAtFixedRate(tas, 0, TIMER_CHECKER_PAUSE, TimeUnit.SECONDS);
    }

    /**
     * Fires the finish callback once at least a second has passed since the last arrow click, then
     * stops its own scheduler.
     */
    class TimerCheckerRepeater implements Runnable {
        /**
         * Set to true by terminateAll so that a run already queued on a shut-down scheduler
         * returns without acting.
         */
        public boolean answerReceived = false;
        public void run() {
            synchronized (SeekbarAdvancedLayout.this) {
                if(answerReceived || !isTimerOut(1)) {
                    return;
                }
                isTimerActive = false;
                terminateAll();
            }
            // Runs outside the lock, so the callback cannot block startUpdateTimer on the UI
            // thread.
            if(onFinishValueAdjustment != null) {
                onFinishValueAdjustment.run();
            }
        }
        public boolean isTimerOut(int seconds){
            endArrowTimer = System.currentTimeMillis();
            long diffArrowTimer = endArrowTimer - startArrowTimer;
            // With seconds = 1 the window is 1000 to 5000 ms after the last click.
            return diffArrowTimer >= seconds * 1000L && diffArrowTimer <= seconds * 5000L;
        }
        public void updateState(boolean answerReceived){
            this.answerReceived = answerReceived;
        }
    }

    /**
     * Called with the lock held, from startUpdateTimer and from the repeater. It marks the
     * repeater done, cancels the periodic task without interrupting a running check, and shuts the
     * scheduler down.
     */
    private void terminateAll(){
        if(tas != null){
            tas.updateState(true);
        }
        if(longTaskHandler != null) {
            longTaskHandler.cancel(false);
        }
        if(exec != null) {
            exec.shutdown();
            exec = null;
        }
    }

    /**
     * Narrows the seek bar to parentValue plus or minus threshold, kept inside
     * MIN_value..MAX_value, then clamps and sets value. Example: parentValue 40, threshold 15, MIN
     * 0, MAX 50 gives 25..50, and value 60 becomes 50. The minValue and maxValue fields are not
     * changed.
     */
    public void setValueWithThreshold(int value,int parentValue,int MIN_value, int MAX_value,int threshold) {
        final int resMin;
        final int resMax;
        int seekBar_MinValue = parentValue - threshold;
        if(seekBar_MinValue < MIN_value)
            seekBar_MinValue = MIN_value;

        int seekBar_MaxValue = parentValue + threshold;
        if(seekBar_MaxValue > MAX_value)
            seekBar_MaxValue = MAX_value;

        if(value < seekBar_MinValue)
            value = seekBar_MinValue;
        else if(value > seekBar_MaxValue)
            value = seekBar_MaxValue;

        resMin = seekBar_MinValue;
        resMax = seekBar_MaxValue;

        ((Activity)getContext()).runOnUiThread(new Runnable() {
            public void run() {
                labelMin.setText(""+resMin);
                labelMax.setText(""+resMax);
            }
        });

        seekBar.setMax(resMax);
        seekBar.setMin(resMin);
        seekBar.setMax(resMax);

        // Replaces the listener installed by set with one that behaves the same way.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if(!editTextIsCurrentlyModifyed) {
                    editTextNumberSigned.setText("" + progress);
                } else {
                    editTextIsCurrentlyModifyed = false;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {  }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(onFinishValueAdjustment != null) {
                    onFinishValueAdjustment.run();
                }
            }
        });

        setValue(value);
    }

    /**
     * Returns the typed number without clamping, so it can be outside the seek bar range until the
     * text is committed by Enter or focus loss.
     */
    public int getValue() {
        int value;
        if(String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() || String.valueOf(editTextNumberSigned.getText()).matches("-")) {
            value = seekBar.getMin();
        } else {
            value = Integer.parseInt(String.valueOf(editTextNumberSigned.getText()));
        }

        return value;
    }

    public SeekBar getSeekBar() {
        return this.seekBar;
    }

    public void setEditTextNumberSigned(CharSequence text) {
        editTextNumberSigned.setText(text);
    }

    public void setLabel(String labelVal) {
        labelText.setText(labelVal);
    }

    public void setOnFinishValueAdjustment(Runnable onFinishValueAdjustment) {
        this.onFinishValueAdjustment = onFinishValueAdjustment;
    }

    /**
     * The child fields are assigned in set, so this override relies on set having run.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        seekBar.setEnabled(enabled);
        arrowLeft.setEnabled(enabled);
        arrowRight.setEnabled(enabled);
        editTextNumberSigned.setEnabled(enabled);
    }

    public boolean isHelpOn(){
        return this.isHelpOn;
    }

    /**
     * Inflating with this as the root attaches the layout's children to this LinearLayout; they
     * are looked up later in set.
     */
    private void initializeViews (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.seekbar_advanced, this);
    }
}
