/*
 * Extends the inherited slider row so it edits values in steps of 0.5 by keeping the SeekBar in
 * doubled integer units: a shown value v is progress 2v, and progress p is shown as p/2.
 * set(double,double) fixes the bounds and installs listeners that keep the bar, the arrow buttons
 * and the text field in step, calling onFinishValueAdjustment when an edit ends. set must run
 * first, since it installs those listeners; setValueWithThreshold later narrows the range and
 * replaces the bar listener.
 */
package com.github.prilavio.kneeapp.ui.widgets.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.Utils;

public class SeekbarAdvancedFloatLayout extends SeekbarAdvancedLayout {

    public SeekbarAdvancedFloatLayout(Context context) {
        super(context);
    }

    public SeekbarAdvancedFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarAdvancedFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekbarAdvancedFloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //***Float related***
    @Override
    public void set(int minValue, int maxValue) {
        set((double)minValue,(double)maxValue);
    }

    /**
     * Bounds are doubled and truncated toward zero, so set(-2.5, 10) gives progress -5..20, but
     * set(1.25, 3.75) gives 2..7 while the labels still show 1.25 and 3.75.
     */
    public void set(double minValueF, double maxValueF) {
        int realMinValue=(int)(minValueF*2);
        int realMaxValue=(int)(maxValueF*2);
        setMinValue(realMinValue);
        setMaxValue(realMaxValue);
        seekBar.setMax(realMaxValue);
        seekBar.setMin(realMinValue); //Not necessarilly > 0
        labelMin.setText(""+minValueF);
        labelMax.setText(""+maxValueF);
        // When both conditions hold, the bar, arrows and field are disabled, yet the listeners
        // below are still attached.
        if(MenuFragment.isBLEOffline && Utils.getUserType()== 3) {
            //Заглушки
            seekBar.setEnabled(false);
            arrowRight.setEnabled(false);
            arrowLeft.setEnabled(false);
            editTextNumberSigned.setEnabled(false);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The key listener raises this flag so a setProgress made from typing does not
                // overwrite the text being typed; the flag is cleared on that one skipped update.
                if(!editTextIsCurrentlyModifyed) {//может повлечь за собой проблемы
                    Double numberSigned = seekBar.getProgress() / 2.0;
                    editTextNumberSigned.setText("" + numberSigned);
                }
                else{
                    editTextIsCurrentlyModifyed=false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires once when the thumb is released, not on every progress change during a
                // drag.
                if(onFinishValueAdjustment!=null) {
                    onFinishValueAdjustment.run();
                }
            }
        });

        arrowLeft.setOnClickListener((val)->{ //View.OnClickListener

            int value;

            if (String.valueOf(editTextNumberSigned.getText()).trim().isEmpty()) {
                value = seekBar.getMin();
            } else {
                // тут стоит проверить, что вводится именно число...
                Double numbSignedReal = typedValue();
                // One progress unit is 0.5: typed 3.5 gives 7-1=6, shown as 3.0. The cast
                // truncates, so typed 3.7 also gives (int)7.4-1=6, and -1.3 gives (int)-2.6-1=-3,
                // shown as -1.5.
                value = (int) (numbSignedReal * 2) - 1;
                if (value < seekBar.getMin()) value = seekBar.getMin();
                else if (value > seekBar.getMax()) value = seekBar.getMax();
            }

            seekBar.setProgress(value, true);

            // Each press either starts the inherited update timer or, while it is active, resets
            // its start time to now.
            if(!isTimerActive) {
                startUpdateTimer();
            }else{
                startArrowTimer =System.currentTimeMillis();
            }
        });

        arrowRight.setOnClickListener((val)->{
            int value;

            if (String.valueOf(editTextNumberSigned.getText()).trim().isEmpty()) {
                value = seekBar.getMin();
            } else {
                // тут стоит проверить, что вводится именно число...
                Double numbSignedReal = typedValue();
                // Mirror of the left arrow: typed 3.5 gives 7+1=8, shown as 4.0, then clamped to
                // the bar's current range.
                value = (int) (numbSignedReal * 2) + 1;
                if (value < seekBar.getMin()) value = seekBar.getMin();
                else if (value > seekBar.getMax()) value = seekBar.getMax();
            }

            seekBar.setProgress(value, true);

            if(!isTimerActive) {
                startUpdateTimer();
            }else{
                startArrowTimer =System.currentTimeMillis();
            }
        });

        editTextNumberSigned.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Set on every key event, before setProgress below, so the bar listener leaves the
                // field's text alone.
                editTextIsCurrentlyModifyed=true;

                // Only key-up is handled, when the typed character is already in the field; a lone
                // "-" counts as empty and maps to the minimum.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int value;

                    if (String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                            String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                        value = seekBar.getMin();
                    } else {
                        // тут стоит проверить, что вводится именно число...
                        Double numberSigned = typedValue();
                        value = (int) (numberSigned * 2);
                        if (value < seekBar.getMin()) value = seekBar.getMin();
                        else if (value > seekBar.getMax()) value = seekBar.getMax();
                    }

                    seekBar.setProgress(value, true);
                    // Cleared here too because setProgress with an unchanged value reports no
                    // change, which would otherwise leave the flag set for the next drag.
                    editTextIsCurrentlyModifyed=false;

                    // Only Enter rewrites the field in normalised form and ends the adjustment;
                    // for example 3.7 becomes progress 7 and text 3.5.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        Double numberSigned = value / 2.0;
                        editTextNumberSigned.setText("" + numberSigned);

                        if (onFinishValueAdjustment != null) {
                            onFinishValueAdjustment.run();
                        }
                    }

                    if (!isTimerActive) {
                        startUpdateTimer();
                    } else {
                        startArrowTimer = System.currentTimeMillis();
                    }
                }
                // Returning false lets the field handle the key itself, so typing still edits the
                // text.
                return false;
            }
        });


        editTextNumberSigned.setOnFocusChangeListener((view, hasFocus) -> {
            System.out.println("editTextNumberSigned. hasFocus: "+hasFocus);
            // Losing focus commits like Enter: the text is clamped and normalised, and
            // onFinishValueAdjustment runs even if the value is unchanged.
            if(!hasFocus) {
                int value;

                if (String.valueOf(editTextNumberSigned.getText()).trim().isEmpty() ||
                        String.valueOf(editTextNumberSigned.getText()).matches("-")) {
                    value = seekBar.getMin();
                } else {
                    // тут стоит проверить, что вводится именно число...
                    Double numberSigned = typedValue();
                    value = (int) (numberSigned * 2);
                    if (value < seekBar.getMin()) value = seekBar.getMin();
                    else if (value > seekBar.getMax()) value = seekBar.getMax();
                }

                seekBar.setProgress(value, true);

                //значение в поле ввода
                Double numberSigned = value / 2.0;
                editTextNumberSigned.setText("" + numberSigned);

                if (onFinishValueAdjustment != null) {
                    onFinishValueAdjustment.run();
                }
            }
        });

        // getMinValue holds the doubled minimum stored above, so the bar starts at the low end and
        // the field shows that value halved.
        seekBar.setProgress(getMinValue());
        Double visualProgress = (double)seekBar.getProgress() / 2.0;
        editTextNumberSigned.setText("" + visualProgress);
    }

    /*
    * Здесь и в прочих могуть возникнуть неожиданности с int vs double, поэтому надо проверить потом в целевой среде
    * */
    @Override
    public int getValue() {
        int value;
        // Returns progress units, not the shown value, so typed 2.5 gives 5. The result is
        // truncated but not clamped, so a typed value outside the range comes back as is;
        // unparsable text falls back to the bar minimum.
        if (String.valueOf(editTextNumberSigned.getText()).trim().isEmpty()) {
            value = seekBar.getMin();
        } else {
            // тут стоит проверить, что вводится именно число...
            value = (int)(typedValue()*2);
        }
        return value;
    }

    /** The typed number, or half the bar's minimum when the field holds none, such as a lone "." or "-". */
    private double typedValue() {
        try {
            return Double.parseDouble(String.valueOf(editTextNumberSigned.getText()));
        } catch (NumberFormatException e) {
            return seekBar.getMin() / 2.0;
        }
    }

    @Override
    public void adjustProgrees(int value) {
        // value is in progress units, so 5 shows as 2.5 once the bar listener updates the field.
        seekBar.setProgress(value, true);
    }

    /*
    * Само изменение значения параметра производится за пределами этого класса, но отсюда идет обновление границ слайдера, чтобы
    * условно предотвратить ограничения неверного рехима между диапазонами. Вот именно обновление границ нужно выделить как отдельный метод
    * */
    @Override
    public void setValueWithThreshold(int value, int parentValue, int MIN_value, int MAX_value, int threshold){

        // All arguments are in progress units. The range is parentValue ± threshold, cut to
        // MIN_value..MAX_value: parent 10, threshold 4, MIN 0 and MAX 12 give 6..12, a value of 15
        // is clamped to 12, and the labels read 3.0 and 6.0.
        int seekBar_MinValue = parentValue - threshold;
        if (seekBar_MinValue < MIN_value) {
            seekBar_MinValue = MIN_value;
        }
        int seekBar_MaxValue = parentValue + threshold;
        if (seekBar_MaxValue > MAX_value) {
            seekBar_MaxValue = MAX_value;
        }

        if(value<seekBar_MinValue) value=seekBar_MinValue;
        else if(value>seekBar_MaxValue) value=seekBar_MaxValue;

        // Copies are needed because the Runnable can capture only effectively final locals, and
        // the bounds are reassigned above.
        final int resMin=seekBar_MinValue;
        final int resMax=seekBar_MaxValue;

        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs at once on the UI thread and is posted otherwise; the cast
                // above requires the view's context to be an Activity.
                labelMin.setText(""+(double)(resMin / 2.0));
                labelMax.setText(""+(double)(resMax / 2.0));
            }
        });

        seekBar.setMin(resMin);
        seekBar.setMax(resMax);
        // ProgressBar clamps min against the old max, so min is applied again once max is set.
        seekBar.setMin(resMin);

        //Перенес с обновлением диапазонов - возможно с этим будут проблемы
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Replaces the listener installed by set with one that formats progress directly;
            // releasing the thumb still fires the finish callback.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(!editTextIsCurrentlyModifyed) {//может повлечь за собой проблемы
                    editTextNumberSigned.setText("" + (double) (progress / 2.0));//Из-за этого вынужден писать подобные методы вместо того, чтобы просто переопределить
                }
                else{
                    editTextIsCurrentlyModifyed=false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(onFinishValueAdjustment!=null) {
                    onFinishValueAdjustment.run();
                }
            }
        });

        // setValue is inherited and receives the value already clamped to the new range.
        setValue(value);
    }
}
