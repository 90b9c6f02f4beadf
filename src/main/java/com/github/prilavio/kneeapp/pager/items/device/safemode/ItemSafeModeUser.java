/*
 * Safe-mode item for the user view, with a single flexion slider; extension is neither shown nor
 * sent. As in the rehab item, the slider shows MAX_VALUE_1 minus the device's slot 7 value, and
 * the telemetry status bit decides whether the slider and save button are enabled. Settings
 * replies are placed with a threshold against a reference value, taken from the parent profile or,
 * when there is none, from the factory preset.
 */
package com.github.prilavio.kneeapp.pager.items.device.safemode;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout2;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

public class ItemSafeModeUser extends ItemSafeMode{

    SeekbarAdvancedLayout2 seekBar1;

    ImageView imageViewReload;

    Button saveButton;

    CheckBox checkboxAlgorithm;

    boolean isToUpdate = true;
    int lastReceivedValveF = 0;
    boolean prevStateAlgorithm = false;

    /**
     * Passed to setValueWithThreshold together with the slider range.
     */
    private static final int THRESHOLD = 5;

    public ItemSafeModeUser(View itemView, LocalDataSet dataSet) {
        super(itemView, dataSet);
        Log.d("ITEM SAFE MODE USER", "item safe mode created!");
    }


    @Override
    public void initComponents() {
        saveButton = (Button) itemView.findViewById(R.id.button_set_assemble);
        seekBar1 = (SeekbarAdvancedLayout2) itemView.findViewById(R.id.seekbar1);
        imageViewReload = (ImageView) itemView.findViewById(R.id.imageViewSettings);
        checkboxAlgorithm = (CheckBox) itemView.findViewById(R.id.checkbox_algorithm);
        seekBar1.set(MIN_VALUE_1, MAX_VALUE_1);
        seekBar1.setValue(MIN_VALUE_1);
        seekBar1.setLabel("");

        // The base constructor also calls setSavedData right after initComponents returns, so
        // saved data is applied twice.
        setSavedData(dataSet);

        // Ignored while the algorithm checkbox is ticked; otherwise sends only the flexion valve.
        seekBar1.setOnFinishValueAdjustment(() -> {
            if (!checkboxAlgorithm.isChecked()) {
                int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
                setValveF(adjust1);
            }
        });

        imageViewReload.setOnClickListener((val) -> {
            System.out.println("Clicked");
            getValues();
            isToUpdate = true;
        });

        // Save sends the flexion slider alone through setValves.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
                setValves(adjust1);
            }
        });

    }

    public void setValves(int valveF) {
        setValveF(valveF);
    }



    @Override
    public void setValues(SettingsSystem value) {
        int adjust1 = Math.round(value.adjust_data[7]);
        // Example: with MAX_VALUE_1 of 120 and a device value of 30, the slider is set to 90.
        int value_seekBar1 = MAX_VALUE_1 - adjust1;
        // Reference for the threshold: the factory preset flexion, replaced by the parent
        // profile's stored flexion when the data set names a parent.
        int parentValue_seekBar1 = MAX_VALUE_1 - dataSet.getFactoryPreset().getSafeFlexion();
        if (dataSet.getParentProfileName() != null){
            parentValue_seekBar1 = MAX_VALUE_1 - dataSet.getProfileDataMap().get(dataSet.getParentProfileName()).getProfile().getFlexionSafe();
        }
        seekBar1.setValueWithThreshold(value_seekBar1, parentValue_seekBar1, MIN_VALUE_1, MAX_VALUE_1, THRESHOLD);
        lastReceivedValveF = adjust1;
        Log.d("ITEM SAFE MODE", "Setting seekbar1 with online data: " + adjust1);
    }


    @Override
    public void setSample(TelemetrySystem sample) {
        // bit 0x2000 of the status word reports whether the algorithm is enabled
        boolean newStateAlgorithm = (sample.status & 0x2000L) > 0L;
        // Only a change in the status bit does any work; the field is updated first, so later
        // samples with the same bit are ignored.
        if (prevStateAlgorithm != newStateAlgorithm){
            prevStateAlgorithm = newStateAlgorithm;
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkboxAlgorithm.setChecked(prevStateAlgorithm);
                    int adjust1 = MAX_VALUE_1 - seekBar1.getValue();
                    // Turning on sends the current flexion to control slot 7; turning off sends
                    // nothing and only re-enables the controls.
                    if (prevStateAlgorithm) {
                        BluetoothConnection.mControlPacketSender.SendControlPacket(7, adjust1);
                        Log.d("ITEM SAFE MODE USER", "Setting seekbar0 with TELEMETRY data: " + sample.valves_e);
                        Log.d("ITEM SAFE MODE USER", "Setting seekbar1 with TELEMETRY data: " + sample.valves_f);
                    }

                    seekBar1.setEnabled(!prevStateAlgorithm);
                    saveButton.setEnabled(!prevStateAlgorithm);
                }
            });
            // Issued on the telemetry thread straight after posting the UI update.
            getValues();
        }
    }

    @Override
    public void setSavedData(LocalDataSet dataSet){
        // Offline, reads the stored device information and locks the controls for user type 3;
        // online, reads slot 7 of the data set.
        if (MenuFragment.isBLEOffline) {
            Log.d("ITEM SAFE MODE USER", "Loading saved data: offline");
            seekBar1.setValue(MAX_VALUE_1 - MenuFragment.deviceInformation.getFlexionSafe());
            if (Utils.getUserType() == 3) {
                seekBar1.setEnabled(false);
                saveButton.setEnabled(false);
            }
        } else {
            Log.d("ITEM SAFE MODE USER", "Loading saved data: online");
            seekBar1.setValue(MAX_VALUE_1 - Math.round(dataSet.getAdjustData(7)));
        }
    }
}
