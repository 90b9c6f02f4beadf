/*
 * Rehab variant of the auto mode page with three sliders, each written to one device adjust
 * parameter. Flexion and extension are shown inverted, as the maximum minus the stored value,
 * while the angle is shown as it is. Releasing a slider sends and saves that one parameter, and
 * the save button sends all three. setState enables or locks the controls for each auto mode state
 * decided by the base class. Device settings and saved data both flow back into the sliders
 * through setValues and setSavedData.
 */
package com.github.prilavio.kneeapp.pager.items.device.basemode;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

public class ItemBaseModeRehab extends ItemBaseMode {

    /**
     * Slider ranges; the flexion and extension maximums also serve as the base of the inverted
     * display.
     */
    private static final int MIN_VALUE_0 = UISettings.MIN_FLEXION_DEFAULT;
    private static final int MIN_VALUE_1 = UISettings.MIN_EXTENSION_DEFAULT;
    private static final int MIN_VALUE_2 = UISettings.MIN_ANGLE_WALK;

    private static final int MAX_VALUE_0 = UISettings.MAX_FLEXION_DEFAULT;
    private static final int MAX_VALUE_1 = UISettings.MAX_EXTENSION_DEFAULT;
    private static final int MAX_VALUE_2 = UISettings.MAX_ANGLE_WALK;


    /**
     * The base constructor calls initComponents, which binds these fields. They have no
     * initializers, so they keep those values after the super constructor returns; adding an
     * initializer such as "= null" would wipe them.
     */
    Button saveButton; //assemble
    SeekbarAdvancedLayout seekBar0, seekBar1, seekBar2;
    ImageView imageViewReload;



    public ItemBaseModeRehab(View itemView, LocalDataSet dataSet) {
        super(itemView, dataSet);
    }

    // adjust data indices: 4 flexion, 8 extension, 3 walking angle
    @Override
    public void initComponents() {
        saveButton = itemView.findViewById(R.id.button_set_assemble);
        seekBar0 = itemView.findViewById(R.id.seekbar0);
        seekBar1 = itemView.findViewById(R.id.seekbar1);
        seekBar2 = itemView.findViewById(R.id.seekbar2);
        imageViewReload = itemView.findViewById(R.id.imageViewSettings);
        // The range is set before the start value, and each bar sits at its minimum until
        // setSavedData fills in stored values.
        seekBar0.set(MIN_VALUE_0, MAX_VALUE_0);
        seekBar1.set(MIN_VALUE_1, MAX_VALUE_1);
        seekBar2.set(MIN_VALUE_2, MAX_VALUE_2);
        seekBar0.setValue(MIN_VALUE_0);
        seekBar1.setValue(MIN_VALUE_1);
        seekBar2.setValue(MIN_VALUE_2);
        seekBar0.setLabel("");
        seekBar1.setLabel("");
        seekBar2.setLabel(getContext().getResources().getString(R.string.degree_short));
        seekBar0.setOnFinishValueAdjustment(()->{
            // The slider value goes through getUIValue with the same maximum before it is sent,
            // while the raw slider value travels as the third ParamDataInt argument.
            final int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
            Log.d("ItemBaseModeRehab", "Sending values: ");
            Log.d("ItemBaseModeRehab", "adjust0: " + adjust0);
            Utils.ParamDataInt[] paramsToSave = {new Utils.ParamDataInt(4, adjust0,seekBar0.getValue())
            };
            // Each finished adjustment writes only its own parameter, first to the device and then
            // to local storage.
            Utils.saveToDevice(paramsToSave);
            Utils.saveLocal(paramsToSave, getContext());
        });
        seekBar1.setOnFinishValueAdjustment(()->{
            final int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
            Log.d("ItemBaseModeRehab", "Sending values: ");
            Log.d("ItemBaseModeRehab", "adjust1: " + adjust1);
            Utils.ParamDataInt[] paramsToSave = {new Utils.ParamDataInt(8, adjust1,seekBar1.getValue())
            };
            Utils.saveToDevice(paramsToSave);
            Utils.saveLocal(paramsToSave, getContext());
        });
        seekBar2.setOnFinishValueAdjustment(()->{
            // The walking angle is sent as shown, with no conversion.
            final int adjust2 = seekBar2.getValue();
            Log.d("ItemBaseModeRehab", "Sending values: ");
            Log.d("ItemBaseModeRehab", "adjust2: " + adjust2);
            Utils.ParamDataInt[] paramsToSave = {new Utils.ParamDataInt(3, adjust2,seekBar2.getValue())
            };
            Utils.saveToDevice(paramsToSave);
            Utils.saveLocal(paramsToSave, getContext());

        });
        // The reload icon asks the device for its current values again.
        imageViewReload.setOnClickListener(val->{
            System.out.println("Clicked");
            getValues();
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends all three parameters in one array, each converted as in the single-slider
                // handlers.
                final int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
                final int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
                final int adjust2 = seekBar2.getValue();
                Log.d("ItemBaseModeRehab", "Sending values: ");
                Log.d("ItemBaseModeRehab", "adjust0: " + adjust0);
                Log.d("ItemBaseModeRehab", "adjust1: " + adjust1);
                Log.d("ItemBaseModeRehab", "adjust2: " + adjust2);
                Utils.ParamDataInt[] paramsToSave = {new Utils.ParamDataInt(4, adjust0,seekBar0.getValue()),
                        new Utils.ParamDataInt(8, adjust1,seekBar1.getValue()),
                        new Utils.ParamDataInt(3, adjust2,seekBar2.getValue()),
                };
                Utils.saveToDevice(paramsToSave);
                Utils.saveLocal(paramsToSave, getContext());
            }
        });
    }




    @Override
    public void setState(int state) {
        // state changes at once, but the widget updates and isAutoRunningLocal run on the UI
        // thread. When setState is called from another thread, they change only once the posted
        // block runs, so setSample can briefly see the old flag.
        this.state = state;
        System.out.println("Set state: "+state);
        ((Activity) getContext()).runOnUiThread(() -> {

            switch (state) {
                // State 1, a run has been requested: sliders and save are locked, the button ends
                // the run, and the step display resets to 0 while waiting.
                case 1: {
                    String message = getContext().getResources().getString(R.string.alert_base_mode_start);
                    saveButton.setEnabled(false);
                    buttonAuto.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    seekBar0.setEnabled(false);
                    seekBar1.setEnabled(false);
                    seekBar2.setEnabled(false);
                    isAutoRunningLocal = true;
                    Log.d("ITEMBASEMODE REHAB", "isAutoRunningLocal: " + isAutoRunningLocal);
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
                    textViewSpeedInfo.setVisibility(View.VISIBLE);
                    textViewSpeedInfo.setText(getContext().getResources().getString(R.string.waiting));
                    progressBar.setProgress(0);
                    textView.setText(Integer.toString(0));
                    break;
                }
                // State 2, the device has confirmed the run: the step counter becomes visible, and
                // the sliders stay locked from state 1.
                case 2: {
                    String message = getContext().getResources().getString(R.string.alert_auto_running);
                    textView.setText("0");
                    textView.setVisibility(View.VISIBLE);
                    isAutoRunningLocal = true;
                    Log.d("ITEMBASEMODE REHAB", "isAutoRunningLocal: " + isAutoRunningLocal);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    buttonAuto.setEnabled(true);
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
                    break;
                }
                // State 3, the run has finished: controls unlock, the bar resets, and getValues
                // fetches the device values again.
                case 3: {
                    String message = getContext().getResources().getString(R.string.alert_auto_finisged);
                    saveButton.setEnabled(true);
                    progressBar.setProgress(0);
                    buttonAuto.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_start_auto));
                    buttonAuto.setEnabled(true);
                    seekBar0.setEnabled(true);
                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    Log.d("ITEMBASEMODE REHAB", "isAutoRunningLocal: " + isAutoRunningLocal);
                    getValues();
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.good_state));
                    textViewSpeedInfo.setVisibility(View.GONE);
                    break;
                }
                // State 4, the device runs an auto mode this page did not start: controls stay
                // usable and the button can end it, but runAuto gets no samples.
                case 4: {
                    String message = getContext().getResources().getString(R.string.alert_auto_running_but_shouldnt);
                    saveButton.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    buttonAuto.setEnabled(true);
                    progressBar.setProgress(0);
                    seekBar0.setEnabled(true);
                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    Log.d("ITEMBASEMODE REHAB", "isAutoRunningLocal: " + isAutoRunningLocal);
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
                    break;
                }
                // State 0 or any other value means idle, with the button ready to start a run.
                default: {
                    String message = getContext().getResources().getString(R.string.alert_base_mode_def);
                    saveButton.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_start_auto));
                    buttonAuto.setEnabled(true);
                    seekBar0.setEnabled(true);
                    seekBar1.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    Log.d("ITEMBASEMODE REHAB", "isAutoRunningLocal: " + isAutoRunningLocal);
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.design_default_color_on_primary));
                }
            }
        });


    }

    @Override
    public void setValues(SettingsSystem value) {

        // In factory presetting mode the sliders also receive the preset defaults and show their
        // help; otherwise help is switched off. Example: an adjust_data[4] of 30 appears on the
        // flexion slider as MAX_VALUE_0 - 30.
        if (Utils.getInstance().isOnModeFactoryPresetting()) {
            setHelpOn(true);
            seekBar0.setValue(MAX_VALUE_0 - Math.round(value.adjust_data[4]), dataSet.getFactoryPreset().getFlexDefault());
            seekBar1.setValue(MAX_VALUE_1 - Math.round(value.adjust_data[8]), dataSet.getFactoryPreset().getExtensionDefault());
            seekBar2.setValue(Math.round(value.adjust_data[3]), dataSet.getFactoryPreset().getAngleLocked());

        } else {
            setHelpOn(false);
            seekBar0.setValue(MAX_VALUE_0 - Math.round(value.adjust_data[4]));
            seekBar1.setValue(MAX_VALUE_1 - Math.round(value.adjust_data[8]));
            seekBar2.setValue(Math.round(value.adjust_data[3]));
        }
        // The profile is saved after every settings update.
        LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
    }

    /**
     * Calls setHelpOn only on a bar whose help state differs from the one requested.
     */
    private void setHelpOn(boolean isHelpOn) {
        if (isHelpOn) {
            if (!seekBar0.isHelpOn())
                seekBar0.setHelpOn(true);
            if (!seekBar1.isHelpOn())
                seekBar1.setHelpOn(true);
            if (!seekBar2.isHelpOn())
                seekBar2.setHelpOn(true);
        } else {
            if (seekBar0.isHelpOn())
                seekBar0.setHelpOn(false);
            if (seekBar1.isHelpOn())
                seekBar1.setHelpOn(false);
            if (seekBar2.isHelpOn())
                seekBar2.setHelpOn(false);
        }
    }

    @Override
    public void setSavedData(LocalDataSet dataSet) {
        // When offline, values come from MenuFragment.deviceInformation instead of the data set,
        // with the same inversion for flexion and extension.
        if (MenuFragment.isBLEOffline) {
            seekBar0.setValue(MAX_VALUE_0 - MenuFragment.deviceInformation.getBendingResistance());
            seekBar1.setValue(MAX_VALUE_1 - MenuFragment.deviceInformation.getExtensionResistance());
            seekBar2.setValue(MenuFragment.deviceInformation.getWalkingAngle());
        } else {
            seekBar0.setValue(MAX_VALUE_0 - Math.round(dataSet.getAdjustData(4)));
            seekBar1.setValue(MAX_VALUE_1 - Math.round(dataSet.getAdjustData(8)));
            seekBar2.setValue(Math.round(dataSet.getAdjustData(3)));
        }
    }
    @Override
    public void allEnabled(boolean b){
        // The base constructor uses this to lock everything when offline for user type 3; any
        // later setState call sets the enabled states again.
        seekBar0.setEnabled(b);
        seekBar1.setEnabled(b);
        seekBar2.setEnabled(b);
        buttonAuto.setEnabled(b);
        saveButton.setEnabled(b);
        buttonAuto.setEnabled(b);
    }
}
