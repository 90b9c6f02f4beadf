/*
 * Safe-mode item for the rehab view, with one slider for extension and one for flexion. Each
 * slider shows the inverse of the device value, MAX minus adjust, so device values are subtracted
 * from the maximum on the way in, and slider positions are converted back before sending, either
 * through UISettings.getUIValue or by subtraction. The checkbox and telemetry both toggle the
 * device algorithm. While it is on, the sliders and save button are disabled and only control
 * packets go out. When it is off, the current positions are sent as valve commands through
 * setValves. Settings replies fill the sliders in setValues.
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
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

public class ItemSafeModeRehab extends ItemSafeMode{

    SeekbarAdvancedLayout seekBar0;

    SeekbarAdvancedLayout seekBar1;

    ImageView imageViewReload;

    Button saveButton;

    CheckBox checkboxAlgorithm;

    boolean isToUpdate = true;
    int lastReceivedValveE = 0;
    int lastReceivedValveF = 0;
    boolean prevStateAlgorithm = false;

    public ItemSafeModeRehab(View itemView, LocalDataSet dataSet) {
        super(itemView, dataSet);
        Log.d("ITEM SAFE MODE REHAB", "item safe mode for rehab created!");
    }


    @Override
    public void initComponents() {

        saveButton = (Button) itemView.findViewById(R.id.button_set_assemble);
        seekBar0 = (SeekbarAdvancedLayout) itemView.findViewById(R.id.seekbar0);
        seekBar1 = (SeekbarAdvancedLayout) itemView.findViewById(R.id.seekbar1);
        imageViewReload = (ImageView) itemView.findViewById(R.id.imageViewSettings);
        checkboxAlgorithm = (CheckBox) itemView.findViewById(R.id.checkbox_algorithm);
        seekBar0.set(MIN_VALUE_0, MAX_VALUE_0);
        seekBar1.set(MIN_VALUE_1, MAX_VALUE_1);
        seekBar0.setValue(MIN_VALUE_0);
        seekBar1.setValue(MIN_VALUE_1);
        seekBar0.setLabel("");
        seekBar1.setLabel("");
        // Fires once the user finishes dragging; while the algorithm checkbox is ticked, moves do
        // not reach the device.
        seekBar0.setOnFinishValueAdjustment(() -> {
            if (!checkboxAlgorithm.isChecked()) {
                int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
                setValveE(adjust0);
            }
        });

        seekBar1.setOnFinishValueAdjustment(() -> {
            if (!checkboxAlgorithm.isChecked()) {
                int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
                setValveF(adjust1);
            }
        });


        // Only sends a request; the sliders are not changed here.
        imageViewReload.setOnClickListener((val) -> {
            System.out.println("Clicked");
            getValues();
            isToUpdate = true;
        });

        // Sends both sliders, extension first, without checking the checkbox; the button itself is
        // disabled while the algorithm is on.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);
                int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
                setValves(adjust0, adjust1);
            }
        });

        checkboxAlgorithm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                Log.d("ITEM SAFE MODE REHAB", "clicked with: " + ((CheckBox) v).isChecked());
                // Stored before telemetry confirms it, so setSample sees no change when the device
                // then reports the same state, and this work is not repeated.
                prevStateAlgorithm = ((CheckBox) v).isChecked();
                BluetoothConnection.mControlPacketSender.SendSystemEnableAlgorithmPacket(((CheckBox) v).isChecked());
                // Inverts slider positions back to device values: if MAX_VALUE_0 were 90 and the
                // slider sat at 70, adjust0 would be 20.
                int adjust0 = MAX_VALUE_0 - seekBar0.getValue();
                int adjust1 = MAX_VALUE_1 - seekBar1.getValue();
                // Turning the algorithm on only writes the values to control slots 9 and 7;
                // turning it off also drives the valves and persists the values through setValves.
                if (prevStateAlgorithm) {
                    BluetoothConnection.mControlPacketSender.SendControlPacket(9, adjust0);
                    BluetoothConnection.mControlPacketSender.SendControlPacket(7, adjust1);
                } else {
                    setValves(adjust0, adjust1);
                }
                seekBar0.setEnabled(!prevStateAlgorithm);
                seekBar1.setEnabled(!prevStateAlgorithm);
                saveButton.setEnabled(!prevStateAlgorithm);
                getValues();
            }
        });
    }

    public void setValves(int valveE, int valveF) {
        setValveE(valveE);
        setValveF(valveF);
    }



    @Override
    public void setValues(SettingsSystem value) {
        // adjust_data slot 9 holds extension and slot 7 holds flexion, matching the slots that
        // setValveE and setValveF write.
        int adjust0 = Math.round(value.adjust_data[9]);
        int adjust1 = Math.round(value.adjust_data[7]);
        // In factory presetting mode each slider also gets the factory preset as a second value,
        // and its help display is switched on; otherwise help is switched off.
        if (Utils.getInstance().isOnModeFactoryPresetting()) {
            setHelpOn(true);
            seekBar0.setValue(MAX_VALUE_0 - adjust0, dataSet.getFactoryPreset().getSafeExtension());
            seekBar1.setValue(MAX_VALUE_1 - adjust1, dataSet.getFactoryPreset().getSafeFlexion());
        } else {
            setHelpOn(false);
            seekBar0.setValue(MAX_VALUE_0 - adjust0);
            seekBar1.setValue(MAX_VALUE_1 - adjust1);
        }
        lastReceivedValveE = adjust0;
        lastReceivedValveF = adjust1;
        Log.d("ITEM SAFE MODE REHAB", "Setting seekbar0 with online data: " + adjust0);
        Log.d("ITEM SAFE MODE REHAB", "Setting seekbar1 with online data: " + adjust1);
    }

    /**
     * Changes each slider's help state only when it differs from the requested one.
     */
    private void setHelpOn(boolean isHelpOn) {
        if (isHelpOn) {
            if (!seekBar0.isHelpOn()) {
                seekBar0.setHelpOn(true);
            }

            if (!seekBar1.isHelpOn()) {
                seekBar1.setHelpOn(true);
            }
        } else {
            if (seekBar0.isHelpOn()) {
                seekBar0.setHelpOn(false);
            }

            if (seekBar1.isHelpOn()) {
                seekBar1.setHelpOn(false);
            }
        }
    }

    @Override
    public void setSample(TelemetrySystem sample) {
        // bit 0x2000 of the status word reports whether the algorithm is enabled
        boolean newStateAlgorithm = (sample.status & 0x2000L) > 0L;
        // Acts only on a change of state, so repeated samples with the same bit do no work.
        if (prevStateAlgorithm != newStateAlgorithm){
            prevStateAlgorithm = newStateAlgorithm;
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread and reads prevStateAlgorithm at the time it runs, not
                    // at the time it was posted.
                    checkboxAlgorithm.setChecked(prevStateAlgorithm);
                    int adjust0 = MAX_VALUE_0 - seekBar0.getValue();
                    int adjust1 = MAX_VALUE_1 - seekBar1.getValue();
                    if (prevStateAlgorithm) {
                        BluetoothConnection.mControlPacketSender.SendControlPacket(9, adjust0);
                        BluetoothConnection.mControlPacketSender.SendControlPacket(7, adjust1);
                        Log.d("ITEM SAFE MODE REHAB", "Setting seekbar0 with TELEMETRY data: " + sample.valves_e);
                        Log.d("ITEM SAFE MODE REHAB", "Setting seekbar1 with TELEMETRY data: " + sample.valves_f);
                    } else {
                        Log.d("ITEM SAFE MODE REHAB", " Sending last data. E: " + adjust0 + " F: " + adjust1);
                        // The device reports the algorithm as off, so the current slider positions
                        // are sent back as valve commands.
                        setValves(adjust0, adjust1);
                    }

                    seekBar0.setEnabled(!prevStateAlgorithm);
                    seekBar1.setEnabled(!prevStateAlgorithm);
                    saveButton.setEnabled(!prevStateAlgorithm);
                }
            });
            // Called on the telemetry thread right after posting, so the request can go out before
            // the UI work above has run.
            getValues();
        }
    }

    @Override
    public void setSavedData(LocalDataSet dataSet){
        // Offline, values come from the stored device information, and user type 3 gets read-only
        // controls; online, they come from the data set's adjust slots.
        if (MenuFragment.isBLEOffline) {
            Log.d("ITEM SAFE MODE REHAB", "Loading saved data: offline");
            seekBar0.setValue(MAX_VALUE_0 - MenuFragment.deviceInformation.getExtensionSafe());
            seekBar1.setValue(MAX_VALUE_1 - MenuFragment.deviceInformation.getFlexionSafe());
            if (Utils.getUserType() == 3) {
                seekBar0.setEnabled(false);
                seekBar1.setEnabled(false);
                saveButton.setEnabled(false);
            }
        } else {
            Log.d("ITEM SAFE MODE REHAB", "Loading saved data: online");
            seekBar0.setValue(MAX_VALUE_0 - Math.round(dataSet.getAdjustData(9)));
            seekBar1.setValue(MAX_VALUE_1 - Math.round(dataSet.getAdjustData(7)));
        }
    }
}
