/*
 * Drives a user tab of knee device settings built from four checkboxes and the two inherited
 * sliders. Toggling a checkbox sends a Bluetooth control packet. When a shared profile is loaded,
 * the toggle also records the state, saves the profile and writes a device log entry. setValues
 * (live device settings) and setSavedData (stored or offline data) fill the controls, taking each
 * slider value from its maximum and comparing it with a parent baseline. onSaveClicked sends the
 * slider values back. Checkbox listeners are swapped for no-ops around every update made in code,
 * so refreshing the screen sends no packets.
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

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

public class PosesTab1User extends PosesTab1 {

    CheckBox checkBox3;
    CheckBox checkBox5;
    CheckBox checkBox7;
    CheckBox checkBox8;
    TextView  text3;
    TextView  text5;
    TextView  text7;
    TextView  text8;
    /**
     * Supplies the device MAC for log entries and the slider baselines. Only the three-argument
     * constructor or setSavedData sets it; otherwise it stays null.
     */
    LocalDataSet dataSet;

    /**
     * Passed unchanged as the threshold argument to every setValueWithThreshold call in this
     * class.
     */
    private static final int THRESHOLD = 5;

    public PosesTab1User(Context context, StatesData statesData) {
        super(context, statesData);
    }

    public PosesTab1User(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosesTab1User(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PosesTab1User(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The only constructor that sets dataSet; the other constructors leave it null until
     * setSavedData runs.
     */
    public PosesTab1User(Context context, StatesData statesData, LocalDataSet dataSet) {
        super(context, statesData);
        this.dataSet = dataSet;
    }


    @Override
    public void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the layout into this view itself, so the findViewById calls in set can find the
        // checkboxes and labels.
        inflater.inflate(R.layout.item_poses_tab_1_user, this);
    }

    @Override
    public void set() {
        checkBox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkBox5 = (CheckBox) findViewById(R.id.checkbox5);
        checkBox7 = (CheckBox) findViewById(R.id.checkbox7);
        checkBox8 = (CheckBox) findViewById(R.id.checkbox8);
        text3 = (TextView) findViewById(R.id.textView38);
        text5 = (TextView) findViewById(R.id.textView40);
        text7 = (TextView) findViewById(R.id.textView42);
        text8 = (TextView) findViewById(R.id.textView43);
        // Listeners can only be attached after the lookups above, because until then the checkbox
        // fields are null.
        setCheckBoxesChangable(true);
    }


    @Override
    public void setCheckBoxesChangable(boolean changable) {
        // Each checkbox pairs a state index with a control packet id: 3 with 19, 5 with 21, 7 with
        // 23 and 8 with 24. The packet is sent even when no shared profile is loaded. The state,
        // the profile file and the log entry are written only when MenuFragment.dataSet exists.
        if (changable) {
            checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(19, isChecked);
                    if(MenuFragment.dataSet!=null) {
                        MenuFragment.dataSet.setState(3, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        // The log entry records the label text shown beside the checkbox together
                        // with the new checked state.
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text3.getText().toString(), isChecked);
                    }
                }
            });
            checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(21, isChecked);
                    if(MenuFragment.dataSet!=null) {
                        MenuFragment.dataSet.setState(5, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text5.getText().toString(), isChecked);
                    }
                }
            });
            checkBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(23, isChecked);
                    if(MenuFragment.dataSet!=null) {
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
                    if(MenuFragment.dataSet!=null) {
                        MenuFragment.dataSet.setState(8, isChecked);
                        LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                        LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), text8.getText().toString(), isChecked);
                    }
                }
            });
        } else {
            // no-op listeners so programmatic state changes are not sent to the device
            checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {});
            checkBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {});
            checkBox7.setOnCheckedChangeListener((buttonView, isChecked) -> {});
            checkBox8.setOnCheckedChangeListener((buttonView, isChecked) -> {});

        }
    }



    @Override
    public void setValues(SettingsSystem value){
        ((Activity) getContext()).runOnUiThread((() -> {

            // Device adjust data becomes a slider position by subtracting it, rounded, from the
            // slider maximum. For example, adjust_data[6] = 12.4 rounds to 12, so seekBar0 gets
            // MAX_VALUE_0 - 12. Index 6 feeds seekBar0 and index 5 feeds seekBar1, the same
            // pairing that onSaveClicked sends back.
            int value_seekBar0=MAX_VALUE_0-Math.round(value.adjust_data[6]);
            int value_seekBar1=MAX_VALUE_1-Math.round(value.adjust_data[5]);
            // The baseline comes from the factory preset unless a parent profile is named. In that
            // case the parent profile's squat and descent flexion replace it, and the name must be
            // a key of the profile map.
            int parentValue_seekBar0=MAX_VALUE_0-dataSet.getFactoryPreset().getFixLevel();
            int parentValue_seekBar1=MAX_VALUE_1-dataSet.getFactoryPreset().getFlexDown();

            if(dataSet.getParentProfileName()!=null)
            {
                parentValue_seekBar0=MAX_VALUE_0-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionSquats();
                parentValue_seekBar1=MAX_VALUE_1-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionDuringDescent();
            }

            seekBar0.setValueWithThreshold(value_seekBar0,parentValue_seekBar0,MIN_VALUE_0,MAX_VALUE_0,THRESHOLD);
            seekBar1.setValueWithThreshold(value_seekBar1,parentValue_seekBar1,MIN_VALUE_1,MAX_VALUE_1,THRESHOLD);

            // Listeners are muted while the device states are applied and then restored, so the
            // echoed values send no packets and rewrite no files.
            setCheckBoxesChangable(false);
            checkBox3.setChecked(value.states[3]);
            checkBox5.setChecked(value.states[5]);
            checkBox7.setChecked(value.states[7]);
            checkBox8.setChecked(value.states[8]);
            setCheckBoxesChangable(true);
        }));
    }

    @Override
    public void setSavedData(LocalDataSet dataSet)
    {
        // Both this class's field and the parent's field of the same name are assigned, since they
        // are separate fields.
        this.dataSet=dataSet;
        super.dataSet=dataSet;

        // Offline, slider and checkbox values come from MenuFragment.deviceInformation rather than
        // from the data set. The baseline is chosen the same way in both branches.
        if(MenuFragment.isBLEOffline) {


            int value_seekBar0=MAX_VALUE_0-MenuFragment.deviceInformation.getFlexionSquats();
            int value_seekBar1=MAX_VALUE_1-MenuFragment.deviceInformation.getFlexionDuringDescent();

            int parentValue_seekBar0=MAX_VALUE_0-dataSet.getFactoryPreset().getFixLevel();
            int parentValue_seekBar1=MAX_VALUE_1-dataSet.getFactoryPreset().getFlexDown();



            if(dataSet.getParentProfileName()!=null)
            {
               parentValue_seekBar0=MAX_VALUE_0-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionSquats();
               parentValue_seekBar1=MAX_VALUE_1-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionDuringDescent();
            }

            setCheckBoxesChangable(false);
            // Offline checkbox mapping: 3 is standing support, 5 preflex, 7 car and 8 bicycle, all
            // set while listeners are muted.
            checkBox3.setChecked(MenuFragment.deviceInformation.isStandingSupport());

            seekBar0.setValueWithThreshold(value_seekBar0,parentValue_seekBar0,MIN_VALUE_0,MAX_VALUE_0,THRESHOLD);
            seekBar1.setValueWithThreshold(value_seekBar1,parentValue_seekBar1,MIN_VALUE_1,MAX_VALUE_1,THRESHOLD);

            checkBox5.setChecked(MenuFragment.deviceInformation.isPreflex());
            checkBox7.setChecked(MenuFragment.deviceInformation.isCar());
            checkBox8.setChecked(MenuFragment.deviceInformation.isBicycle());
            setCheckBoxesChangable(true);

            // Only in the offline branch, user type 3 locks the tab. Sliders and checkboxes are
            // disabled, and the checkbox listeners stay as no-ops set just after the real ones
            // were restored.
            if(Utils.getUserType() == 3) {
                seekBar1.setEnabled(false);
                seekBar0.setEnabled(false);
                setCheckBoxesChangable(false);
                allEnabled(false);
            }

        }
        else {
            // Online, values come from the stored adjust data at indices 6 and 5, turned into
            // slider positions the same way as in setValues.
            int value_seekBar0=MAX_VALUE_0-Math.round(dataSet.getAdjustData(6));
            int value_seekBar1=MAX_VALUE_1-Math.round(dataSet.getAdjustData(5));
            int parentValue_seekBar0=MAX_VALUE_0-dataSet.getFactoryPreset().getFixLevel();
            int parentValue_seekBar1=MAX_VALUE_1-dataSet.getFactoryPreset().getFlexDown();
            if(dataSet.getParentProfileName()!=null)
            {
                parentValue_seekBar0=MAX_VALUE_0-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionSquats();
                parentValue_seekBar1=MAX_VALUE_1-dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionDuringDescent();
            }

            seekBar0.setValueWithThreshold(value_seekBar0,parentValue_seekBar0, MIN_VALUE_0, MAX_VALUE_0, THRESHOLD);
            seekBar1.setValueWithThreshold(value_seekBar1,parentValue_seekBar1, MIN_VALUE_1, MAX_VALUE_1, THRESHOLD);


            // Stored states 3, 5, 7 and 8 are applied with listeners muted, as in setValues, so
            // loading saved data sends nothing to the device.
            setCheckBoxesChangable(false);
            checkBox3.setChecked(dataSet.getState(3));
            checkBox5.setChecked(dataSet.getState(5));
            checkBox7.setChecked(dataSet.getState(7));
            checkBox8.setChecked(dataSet.getState(8));

            setCheckBoxesChangable(true);


        }
    }

    @Override
    public void allEnabled(boolean enabled){
        // Enables or disables every interactive control, including the inherited save button.
        seekBar0.setEnabled(enabled);
        seekBar1.setEnabled(enabled);
        checkBox3.setEnabled(enabled);
        checkBox5.setEnabled(enabled);
        checkBox7.setEnabled(enabled);
        checkBox8.setEnabled(enabled);
        saveButton.setEnabled(enabled);
    }

    @Override
    public void onSaveClicked() {
        // Each slider position is converted by UISettings.getUIValue against that slider's maximum
        // before sending. seekBar0 goes out as packet 6 and seekBar1 as packet 5, matching the
        // adjust data indices that setValues reads.
        int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
        int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);

        Log.d("ItemPoses", "Sending values: ");
        Log.d("ItemPoses", "adjust0: "+adjust0);
        Log.d("ItemPoses", "adjust1: "+adjust1);


        BluetoothConnection.mControlPacketSender.SendControlPacket(6, adjust0);
        BluetoothConnection.mControlPacketSender.SendControlPacket(5, adjust1);

        // Adjust data is stored and the profile saved only if a shared data set exists; the
        // packets above are sent either way.
        if(MenuFragment.dataSet!=null) {
            MenuFragment.dataSet.setAdjustData(6, adjust0);
            MenuFragment.dataSet.setAdjustData(5, adjust1);
            LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
        }

    }

}
