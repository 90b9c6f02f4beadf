/*
 * Keeps two sliders, the connected device and local storage in step for a device page card with a
 * save button. initComponents binds the views and wires each control. Releasing a slider sends
 * only that slider's parameter, while the save button sends both in one array; every handler sends
 * to the device first and then to local storage. setValues and setSavedData push values the other
 * way, from a device packet or from saved or offline data, each against a parent reference taken
 * from the factory preset or the parent profile. setState switches the controls between the manual
 * and auto-running layouts on the UI thread.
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

public class ItemBaseModeUser extends ItemBaseMode{

    ImageView imageViewReload;
    Button saveButton;
    SeekbarAdvancedLayout seekBar0;
    SeekbarAdvancedLayout seekBar2;

    /**
     * THRESHOLD is passed, together with each slider's range and parent value, to
     * setValueWithThreshold in both setValues and setSavedData.
     */
    private static final int THRESHOLD = 5;
    /**
     * MAX_VALUE_0 is also the mirror point that turns device values for slider 0 into slider
     * positions in setValues and setSavedData.
     */
    private static final int MIN_VALUE_0 = UISettings.MIN_FLEXION_DEFAULT;
    private static final int MIN_VALUE_2 = UISettings.MIN_ANGLE_WALK;
    private static final int MAX_VALUE_0 = UISettings.MAX_FLEXION_DEFAULT;
    private static final int MAX_VALUE_2 = UISettings.MAX_ANGLE_WALK;


    public ItemBaseModeUser(View itemView, LocalDataSet dataSet) {
        super(itemView, dataSet);
    }

    @Override
    public void initComponents() {
        saveButton = itemView.findViewById(R.id.button_set_assemble);
        seekBar0 = itemView.findViewById(R.id.seekbarsup);
        seekBar2 = itemView.findViewById(R.id.seekbar2);
        imageViewReload = itemView.findViewById(R.id.imageViewSettings);

        // Ranges are set here first, and the same bounds are passed again to every later
        // setValueWithThreshold call.
        seekBar0.set(MIN_VALUE_0, MAX_VALUE_0);
        seekBar2.set(MIN_VALUE_2, MAX_VALUE_2);

        seekBar0.setLabel("");
        seekBar2.setLabel(getContext().getResources().getString(R.string.degree_short));


        seekBar0.setOnFinishValueAdjustment(() -> {
            // Before sending, the slider 0 position is converted by UISettings.getUIValue against
            // MAX_VALUE_0, while the raw position goes in as the third argument, so both forms are
            // stored. Index 4 pairs with adjust_data[4], which setValues reads back.
            int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
            Log.d("ItemBaseMode", "Sending values: ");
            Log.d("ItemBaseMode", "adjust0: " + adjust0);
            Utils.ParamDataInt[] paramsToSave = {
                    new Utils.ParamDataInt(4, adjust0, seekBar0.getValue())
            };
            // All three handlers use this order: write to the device, then to local storage.
            Utils.saveToDevice(paramsToSave);
            Utils.saveLocal(paramsToSave, getContext());
        });

        seekBar2.setOnFinishValueAdjustment(() -> {

            // Slider 2 is sent unconverted, so the second and third arguments are equal. Index 3
            // pairs with adjust_data[3] in setValues.
            int adjust2 = seekBar2.getValue();
            Log.d("ItemBaseMode", "Sending values: ");
            Log.d("ItemBaseMode", "adjust2: " + adjust2);
            Utils.ParamDataInt[] paramsToSave = {
                    new Utils.ParamDataInt(3, adjust2, seekBar2.getValue())
            };
            Utils.saveToDevice(paramsToSave);
            Utils.saveLocal(paramsToSave, getContext());
        });

        // The reload icon calls getValues, the same call setState makes when auto mode finishes.
        imageViewReload.setOnClickListener(val -> {
            System.out.println("Clicked");
            getValues();
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same conversions as the slider handlers, but puts both parameters in
                // one array, so a single press writes index 4 and index 3 together.
                int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);

                int adjust2 = seekBar2.getValue();
                Log.d("ItemBaseMode", "Sending values: ");
                Log.d("ItemBaseMode", "adjust0: " + adjust0);
                Log.d("ItemBaseMode", "adjust2: " + adjust2);
                Utils.ParamDataInt[] paramsToSave = {
                        new Utils.ParamDataInt(4, adjust0, seekBar0.getValue()),
                        new Utils.ParamDataInt(3, adjust2, adjust2)
                };
                Utils.saveToDevice(paramsToSave);
                Utils.saveLocal(paramsToSave, getContext());
            }
        });
    }

    @Override
    public void setState(int state) {
        // state is stored at once, but all view work is posted through runOnUiThread, so this may
        // be called from any thread. getContext() must be an Activity for the cast to work.
        this.state = state;
        ((Activity) getContext()).runOnUiThread(() -> {
            String message = "";
            switch (state) {
                // Auto start locks the save button and both sliders so no manual values go out
                // during the run. buttonAuto stays enabled with the end label so the run can be
                // stopped, and the speed info, progress and counter are reset to waiting and 0.
                case 1:
                    message = getContext().getResources().getString(R.string.alert_base_mode_start);
                    saveButton.setEnabled(false);
                    buttonAuto.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    seekBar0.setEnabled(false);
                    seekBar2.setEnabled(false);
                    isAutoRunningLocal = true;
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));

                    textViewSpeedInfo.setVisibility(View.VISIBLE);
                    textViewSpeedInfo.setText(getContext().getResources().getString(R.string.waiting));
                    progressBar.setProgress(0);
                    textView.setText(Integer.toString(0));

                    break;
                // Running state only updates texts, flags and buttonAuto. The enabled state of the
                // save button and sliders is left as the previous state set it.
                case 2:
                    message = getContext().getResources().getString(R.string.alert_auto_running);
                    textView.setText("0");
                    textView.setVisibility(View.VISIBLE);
                    isAutoRunningLocal = true;
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    buttonAuto.setEnabled(true);
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
                    break;

                // Auto finished unlocks every control and calls getValues so the sliders can pick
                // up new values. It also hides the speed info and uses the good_state colour.
                case 3:
                    message = getContext().getResources().getString(R.string.alert_auto_finisged);
                    saveButton.setEnabled(true);
                    progressBar.setProgress(0);
                    buttonAuto.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_start_auto));
                    buttonAuto.setEnabled(true);
                    seekBar0.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    getValues();
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.good_state));
                    textViewSpeedInfo.setVisibility(View.GONE);
                    break;

                // The controls are unlocked and isAutoRunningLocal is cleared, yet buttonAuto
                // keeps its end label so the running auto mode can still be stopped.
                case 4:
                    message = getContext().getResources().getString(R.string.alert_auto_running_but_shouldnt);
                    saveButton.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_end_auto));
                    buttonAuto.setEnabled(true);
                    progressBar.setProgress(0);
                    seekBar0.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
                    break;
                // Any other code, including 0 and negative values, returns to the idle manual
                // layout.
                default:
                    message = getContext().getResources().getString(R.string.alert_base_mode_def);
                    saveButton.setEnabled(true);
                    buttonAuto.setText(getContext().getResources().getString(R.string.button_start_auto));
                    buttonAuto.setEnabled(true);
                    seekBar0.setEnabled(true);
                    seekBar2.setEnabled(true);
                    isAutoRunningLocal = false;
                    textViewAlert.setText(message);
                    textViewAlert.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.design_default_color_on_primary));
                    break;
            }
        });
    }

    @Override
    public void setValues(SettingsSystem value) {
        // Device floats are rounded, and slider 0 is mirrored against MAX_VALUE_0. For example,
        // adjust_data[4] = 20.4 rounds to 20, so slider 0 shows MAX_VALUE_0 - 20. Slider 2 takes
        // adjust_data[3] directly.
        int value_seekBar0 = MAX_VALUE_0 - Math.round(value.adjust_data[4]);
        int value_seekBar2 = Math.round(value.adjust_data[3]);

        // The parent reference defaults to the factory preset, and the slider 0 value is mirrored
        // the same way as the device value.
        int parentValue_seekBar0 = MAX_VALUE_0 - dataSet.getFactoryPreset().getFlexDefault();
        int parentValue_seekBar2 = dataSet.getFactoryPreset().getAngleLocked();

        // When a parent profile name is set, that profile's entry overrides the preset. The
        // profile map must hold an entry under that name for the chained get to return a profile.
        if(dataSet.getParentProfileName() != null)
        {
            parentValue_seekBar0 = MAX_VALUE_0 - dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getBendingResistance();
            parentValue_seekBar2 = dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getWalkingAngle();
        }

        seekBar0.setValueWithThreshold(value_seekBar0, parentValue_seekBar0, MIN_VALUE_0, MAX_VALUE_0, THRESHOLD);
        seekBar2.setValueWithThreshold(value_seekBar2, parentValue_seekBar2, MIN_VALUE_2, MAX_VALUE_2, THRESHOLD);
        // After applying the values, setValues writes the profile info to file; setSavedData does
        // not.
        LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
    }

    @Override
    public void setSavedData(LocalDataSet dataSet) {
        int value_seekBar0;
        int value_seekBar2;

        // Offline, the values come from MenuFragment.deviceInformation. Online, they come from the
        // passed dataSet's adjust data at 4 and 3. Slider 0 is mirrored against MAX_VALUE_0 in
        // both cases.
        if(MenuFragment.isBLEOffline){
            value_seekBar0 = MAX_VALUE_0 - MenuFragment.deviceInformation.getBendingResistance();
            value_seekBar2 = MenuFragment.deviceInformation.getWalkingAngle();
        }
        else {
            value_seekBar0 = MAX_VALUE_0 - dataSet.getAdjustData(4);
            value_seekBar2 = dataSet.getAdjustData(3);
        }


        // Here the dataSet parameter, which shadows the field, supplies the parent reference.
        int parentValue_seekBar0 = MAX_VALUE_0 - dataSet.getFactoryPreset().getFlexDefault();
        int parentValue_seekBar2 = dataSet.getFactoryPreset().getAngleLocked();

        if(dataSet.getParentProfileName() != null)
        {
            parentValue_seekBar0 = MAX_VALUE_0 - dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getBendingResistance();
            parentValue_seekBar2 = dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getWalkingAngle();
        }

        seekBar0.setValueWithThreshold(value_seekBar0, parentValue_seekBar0, MIN_VALUE_0, MAX_VALUE_0, THRESHOLD);
        seekBar2.setValueWithThreshold(value_seekBar2, parentValue_seekBar2, MIN_VALUE_2, MAX_VALUE_2, THRESHOLD);



    }

    @Override
    public void allEnabled(boolean enabled) {
        // Sets all four controls together with no check of state, so passing true during an auto
        // run re-enables the controls that setState(1) locked.
        seekBar0.setEnabled(enabled);
        seekBar2.setEnabled(enabled);
        buttonAuto.setEnabled(enabled);
        saveButton.setEnabled(enabled);
        buttonAuto.setEnabled(enabled);
    }
}
