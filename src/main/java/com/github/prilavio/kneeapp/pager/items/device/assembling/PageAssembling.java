/*
 * A custom LinearLayout that inflates height and mass sliders and sends their values to the device
 * as control packets: index 0 for height and index 1 for mass. Each value sent is also written
 * into MenuFragment.dataSet and saved to the profile file when that set exists. getValues only
 * triggers a device request, and setValues loads device settings into the sliders. setSavedData
 * fills the sliders from offline device information or from the stored data set. It also records
 * the dataSet whose mac the log writes use, so it should run before the user adjusts a slider.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PageAssembling extends LinearLayout {

    /**
     * Bounds are copied from UISettings when the class loads. Each pair sets a slider's range, and
     * the minimum is also its starting value.
     */
    private static int MIN_HEIGHT = UISettings.MIN_HEIGHT;
    private static int MAX_HEIGHT = UISettings.MAX_HEIGHT;
    private static int MIN_MASS = UISettings.MIN_MASS;
    private static int MAX_MASS = UISettings.MAX_MASS;

    /**
     * Static, so one listener reference is shared by every PageAssembling instance. setStatesData
     * replaces it.
     */
    static StatesListener statesListener;

    SeekbarAdvancedLayout seekBarHeight;
    SeekbarAdvancedLayout seekBarMass;

    ImageView imageViewReload;

    Button buttonSetAssemble;

    private StatesData statesData;

    LocalDataSet dataSet;

    public PageAssembling(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public PageAssembling(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public PageAssembling(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public PageAssembling(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    /**
     * Inflates into this view itself. Each constructor runs it before set(), which finds the child
     * views in the inflated layout.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_assembling, this);
    }

    private void set() {
        seekBarHeight = findViewById(R.id.seekbar_height);
        seekBarMass = findViewById(R.id.seekbar_mass);

        imageViewReload = findViewById(R.id.imageViewSettings);
        buttonSetAssemble = findViewById(R.id.button_set_assemble);

        imageViewReload.setOnClickListener(val -> {
            System.out.println("Clicked");
            getValues();
        });
        buttonSetAssemble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends both current values in order 0 then 1. They are persisted only when
                // MenuFragment.dataSet is not null, but packets are sent either way.
                int height = seekBarHeight.getValue();
                int mass = seekBarMass.getValue();

                Log.d("AssemblingWidget", "Sending values: ");
                Log.d("AssemblingWidget", "seekHeight: " + height);
                Log.d("AssemblingWidget", "seekMass: " + mass);

                BluetoothConnection.mControlPacketSender.SendControlPacket(0, height);
                BluetoothConnection.mControlPacketSender.SendControlPacket(1, mass);

                if (MenuFragment.dataSet != null) {
                    MenuFragment.dataSet.setAdjustData(0, height);
                    MenuFragment.dataSet.setAdjustData(1, mass);
                    LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                }
            }
        });

        seekBarHeight.set(MIN_HEIGHT, MAX_HEIGHT);
        seekBarMass.set(MIN_MASS, MAX_MASS);

        // The sliders start at their minimum until setValues or setSavedData supplies real values.
        seekBarHeight.setValue(MIN_HEIGHT);
        seekBarMass.setValue(MIN_MASS);

        seekBarHeight.setLabel(getContext().getResources().getString(R.string.cm));
        seekBarMass.setLabel(getContext().getResources().getString(R.string.kg));

        // Runs when the user finishes dragging the height slider. It sends only index 0. The log
        // write reads this.dataSet.mac, which comes from setSavedData.
        seekBarHeight.setOnFinishValueAdjustment(() -> {
            int height = seekBarHeight.getValue();

            Log.d("AssemblingWidget", "Sending values: ");
            Log.d("AssemblingWidget", "seekHeight: " + height);

            BluetoothConnection.mControlPacketSender.SendControlPacket(0, height);

            if (MenuFragment.dataSet != null) {
                MenuFragment.dataSet.setAdjustData(0, height);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), "Рост", height);
                LocalStorageUtils.readDeviceLogFromFile(dataSet.mac, getContext());
            }
        });

        seekBarMass.setOnFinishValueAdjustment(() -> {
            int mass = seekBarMass.getValue();

            Log.d("AssemblingWidget", "Sending values: ");
            Log.d("AssemblingWidget", "seekMass: " + mass);

            BluetoothConnection.mControlPacketSender.SendControlPacket(1, mass);

            // In session mode 1, a mass change also rescales the data set's parameters for that
            // mass. It then broadcasts a PARAMS_CHANGED intent carrying the mass.
            if (Utils.getInstance().getSessionData().getMode() == 1) {
                adjustAllParameters(mass);
                Intent intent = new Intent("PARAMS_CHANGED");
                intent.putExtra("mass", mass);
                getContext().sendBroadcast(intent);
            }

            if (MenuFragment.dataSet != null) {
                MenuFragment.dataSet.setAdjustData(1, mass);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), "Масса", mass);
            }
        });
    }

    /**
     * Subscribes a new StatesListener to the given StatesData. First it removes the previous
     * shared listener from this same object, so repeated calls on one StatesData leave one
     * listener attached.
     */
    public void setStatesData(StatesData statesData) {
        this.statesData = statesData;
        if(statesListener != null) {
            statesData.removePropertyChangeListener(statesListener);
        }
        statesData.addPropertyChangeListener(statesListener = new StatesListener());
    }

    /**
     * Returns nothing. It only asks the BLE connection's mCutter to request the algorithm
     * controls.
     */
    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    /**
     * Height is taken from adjust_data[0] as is, and mass is rounded from adjust_data[1].
     */
    public void setValues(SettingsSystem value) {
        Log.d("Assembling widget","Setting seekHeight to: " + value.adjust_data[0]);
        Log.d("Assembling widget","Setting seekMass to: " + Math.round(value.adjust_data[1]));
        seekBarHeight.setValue(value.adjust_data[0]);
        seekBarMass.setValue(Math.round(value.adjust_data[1]));
    }

    /**
     * When offline, values come from MenuFragment.deviceInformation, and user type 3 gets the send
     * button disabled. When online, the stored adjust data is rounded to int and the states
     * listener is attached.
     */
    public void setSavedData(LocalDataSet dataSet) {
        this.dataSet = dataSet;
        if(MenuFragment.isBLEOffline) {
            seekBarHeight.setValue(MenuFragment.deviceInformation.getHeight());
            seekBarMass.setValue(MenuFragment.deviceInformation.getWeight());

            if (Utils.getUserType() == 3) {
                buttonSetAssemble.setEnabled(false);
            }
        } else {
            seekBarHeight.setValue((int) Math.round(dataSet.getAdjustData(0)));
            seekBarMass.setValue((int) Math.round(dataSet.getAdjustData(1)));
            setStatesData(dataSet.getStatesData());
        }
    }

    /**
     * Delegates to dataSet.adjustForMass, so dataSet must already be set through setSavedData.
     */
    public void adjustAllParameters(int mass) {
        dataSet.adjustForMass(mass, getContext());
    }

    /* States listener from Assembling page item */
    class StatesListener implements PropertyChangeListener {
        public StatesListener() {

        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Casts the new value to int, so the property's new value must be an Integer.
            setSeekBarHelpMarks((int)evt.getNewValue());
        }

        private void setSeekBarHelpMarks(int newValue) {
            Log.d("ASSEMBLING WIDGET STATES LISTENER ", "New state received: " + newValue);

            // A positive state reads the session length and only logs it; the sliders are not
            // changed.
            if(newValue > 0) {
                double height = Utils.getInstance().getSessionData().getLength();
                Log.d("ASSEMBLING WIDGET STATES LISTENER", "Setting height to: " + height);
            }
        }
    }
}
