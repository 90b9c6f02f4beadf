/*
 * Therapist-mode first poses tab: besides the two seek bars from PosesTab1, it shows five check
 * boxes that each switch one device state. Toggling a box sends a control packet whose id is the
 * state index plus 16, and mirrors the change into the MenuFragment profile and device log. Values
 * arrive in two ways. setSavedData fills the controls from the offline device record or from the
 * stored data set, and setValues fills them from a live SettingsSystem on the UI thread. Both
 * paths swap in empty listeners while checking boxes, so restoring values never echoes back to the
 * device.
 */
package com.github.prilavio.kneeapp.pager.items.device.poseslocomotions;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

public class PosesTab1Rehab extends PosesTab1 {
    CheckBox checkBox3;
    CheckBox checkBox5;
    CheckBox checkBox6;
    CheckBox checkBox7;
    CheckBox checkBox8;
    TextView text3;
    TextView text5;
    TextView text6;
    TextView text7;
    TextView text8;

    public PosesTab1Rehab(Context context, StatesData statesData) {
        super(context, statesData);
    }

    public PosesTab1Rehab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosesTab1Rehab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PosesTab1Rehab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this LinearLayout, so the later findViewById calls in setCommon
        // and set search the inflated children.
        inflater.inflate(R.layout.item_poses_tab_1, this);
    }

    @Override
    public void set() {
        checkBox3 = findViewById(R.id.checkbox3);
        checkBox5 = findViewById(R.id.checkbox5);
        checkBox6 = findViewById(R.id.checkbox6);
        checkBox7 = findViewById(R.id.checkbox7);
        checkBox8 = findViewById(R.id.checkbox8);

        text3 = findViewById(R.id.textView38);
        text5 = findViewById(R.id.textView40);
        text6 = findViewById(R.id.textView41);
        text7 = findViewById(R.id.textView42);
        text8 = findViewById(R.id.textView43);

        // Listeners are attached only after all ten views are found, since they read the label
        // text views.
        setCheckBoxesChangable(true);

    }

    @Override
    public void setCheckBoxesChangable(boolean changable) {
        // True installs listeners that act on the device; false installs empty listeners, so
        // setChecked calls made in code change the boxes without sending packets or saving.
        if (changable) {
            checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The packet id is the state index plus 16: box 3 sends 19, and boxes 5 to 8
                    // send 21 to 24.
                    BluetoothConnection.mControlPacketSender.SendControlPacket(19, isChecked);
                    // The packet is sent even with no profile loaded; only storing and logging
                    // depend on MenuFragment.dataSet.
                    if (MenuFragment.dataSet != null) {
                        MenuFragment.dataSet.setState(3, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text3.getText().toString(), isChecked);
                    }
                }
            });

            checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(21, isChecked);
                    if (MenuFragment.dataSet != null) {
                        MenuFragment.dataSet.setState(5, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text5.getText().toString(), isChecked);
                    }
                }
            });

            checkBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(22, isChecked);
                    if (MenuFragment.dataSet != null) {
                        MenuFragment.dataSet.setState(6, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text6.getText().toString(), isChecked);
                    }
                }
            });

            checkBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(23, isChecked);
                    if (MenuFragment.dataSet != null) {
                        MenuFragment.dataSet.setState(7, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text7.getText().toString(), isChecked);
                    }
                }
            });

            checkBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(24, isChecked);
                    if (MenuFragment.dataSet != null) {
                        MenuFragment.dataSet.setState(8, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text8.getText().toString(), isChecked);
                    }
                }
            });
        } else {
            checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            });
            checkBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            });
            checkBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            });
            checkBox7.setOnCheckedChangeListener((buttonView, isChecked) -> {
            });
            checkBox8.setOnCheckedChangeListener((buttonView, isChecked) -> {
            });

        }
    }


    /**
     * Only asks the device for its algorithm controls; the panel changes later only if setValues
     * is called.
     */
    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    /**
     * Setting device values
     */
    @Override
    public void setValues(SettingsSystem value) {

        ((Activity) getContext()).runOnUiThread(() -> {
            // Posting to the UI thread lets this be called from a non-UI thread, but the context
            // must be an Activity for the cast to work. In factory-preset mode the bars show help
            // and also receive a second value from the factory preset: fix level for seekBar0,
            // flex-down for seekBar1.
            if (Utils.getInstance().isOnModeFactoryPresetting()) {
                setHelpOn(true);
                // Bars show MAX minus the rounded device value: adjust_data[6] of 10.4 rounds to
                // 10 and shows as MAX_VALUE_0 - 10.
                seekBar0.setValue(MAX_VALUE_0 - Math.round(value.adjust_data[6]), dataSet.getFactoryPreset().getFixLevel());
                seekBar1.setValue(MAX_VALUE_1 - Math.round(value.adjust_data[5]), dataSet.getFactoryPreset().getFlexDown());
            }else{
                setHelpOn(false);
                seekBar0.setValue(MAX_VALUE_0 - Math.round(value.adjust_data[6]));
                seekBar1.setValue(MAX_VALUE_1 - Math.round(value.adjust_data[5]));
            }

            // Empty listeners during these five setChecked calls stop the refresh from resending
            // states 3 and 5 to 8 to the device.
            setCheckBoxesChangable(false);
            checkBox3.setChecked(value.states[3]);
            checkBox5.setChecked(value.states[5]);
            checkBox6.setChecked(value.states[6]);
            checkBox7.setChecked(value.states[7]);
            checkBox8.setChecked(value.states[8]);
            setCheckBoxesChangable(true);
        });
    }

    /**
     * Changes each bar's help state only when it differs from the requested one, so repeated
     * refreshes leave it alone.
     */
    private void setHelpOn(boolean isHelpOn){
        if (isHelpOn){
            if (!seekBar0.isHelpOn()) seekBar0.setHelpOn(true);
            if (!seekBar1.isHelpOn()) seekBar1.setHelpOn(true);
        }else{
            if (seekBar0.isHelpOn()) seekBar0.setHelpOn(false);
            if (seekBar1.isHelpOn()) seekBar1.setHelpOn(false);
        }


    }


        @Override
    public void setSavedData(LocalDataSet dataSet){
        this.dataSet = dataSet;
            this.dataSet = dataSet;
            // Offline, the values come field by field from MenuFragment.deviceInformation; online,
            // they come from adjust_data slots 6 and 5 and states 3 and 5 to 8 of the given data
            // set.
            if (MenuFragment.isBLEOffline) {

                // Uses the same MAX-minus-value display mapping as setValues.
                seekBar0.setValue(MAX_VALUE_0 -MenuFragment.deviceInformation.getFlexionSquats());
                seekBar1.setValue(MAX_VALUE_1 -MenuFragment.deviceInformation.getFlexionDuringDescent());
                setCheckBoxesChangable(false);
                checkBox3.setChecked(MenuFragment.deviceInformation.isStandingSupport());
                checkBox5.setChecked(MenuFragment.deviceInformation.isPreflex());
                checkBox6.setChecked(MenuFragment.deviceInformation.isEnablingSleepMode());
                checkBox7.setChecked(MenuFragment.deviceInformation.isCar());
                checkBox8.setChecked(MenuFragment.deviceInformation.isBicycle());
                setCheckBoxesChangable(true);
                // For user type 3, the whole panel, save button included, is disabled after the
                // values are shown, and the boxes keep their empty listeners.
                if (Utils.getUserType() == 3){
                    seekBar1.setEnabled(false);
                    seekBar0.setEnabled(false);
                    setCheckBoxesChangable(false);
                    allEnabled(false);
                }
            }else {
                // A stored 0 in slot 6 puts seekBar0 at MAX_VALUE_0.
                seekBar0.setValue(MAX_VALUE_0 -Math.round(dataSet.getAdjustData(6)));
                seekBar1.setValue(MAX_VALUE_1 -Math.round(dataSet.getAdjustData(5)));

                setCheckBoxesChangable(false);
                checkBox3.setChecked(dataSet.getState(3));
                checkBox5.setChecked(dataSet.getState(5));
                checkBox6.setChecked(dataSet.getState(6));
                checkBox7.setChecked(dataSet.getState(7));
                checkBox8.setChecked(dataSet.getState(8));
                setCheckBoxesChangable(true);
            }

        }

    @Override
    public void allEnabled(boolean enabled) {
        // Covers every interactive control on this panel, including the save button found by
        // setCommon.
        seekBar0.setEnabled(enabled);
        seekBar1.setEnabled(enabled);
        checkBox3.setEnabled(enabled);
        checkBox5.setEnabled(enabled);
        checkBox6.setEnabled(enabled);
        checkBox7.setEnabled(enabled);
        checkBox8.setEnabled(enabled);
        saveButton.setEnabled(enabled);
    }

    @Override
    public void onSaveClicked() {
        // Reads both bars and converts them the way the drag listeners do, then sends control 6
        // before control 5.
        int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
        int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);

        Log.d("ItemPosesRehab", "Sending values: ");
        Log.d("ItemPosesRehab", "adjust0: " + adjust0);
        Log.d("ItemPosesRehab", "adjust1: " + adjust1);
        BluetoothConnection.mControlPacketSender. SendControlPacket(6, adjust0);
        BluetoothConnection.mControlPacketSender. SendControlPacket(5, adjust1);

        // Unlike the per-bar listeners, saving writes the profile but adds no device log entry.
        if (MenuFragment.dataSet != null) {
            MenuFragment.dataSet.setAdjustData(6, adjust0);
            MenuFragment.dataSet.setAdjustData(5, adjust1);
            LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
        }
    }

}
