/*
 * Shows seven device adjustment sliders and a set of action buttons, and keeps them in step with
 * the connected device over Bluetooth and with the stored profile. When a slider adjustment
 * finishes, its value is converted to a device setting and sent as a control packet. The value is
 * then written into the shared profile in MenuFragment.dataSet and saved to files; the assemble
 * button sends all seven at once. Replies flow back through setValues, which feeds a factory-reset
 * loading screen while one exists and fills the sliders otherwise, while setSavedData fills them
 * from stored data. Callers must supply the data set, states data and page switcher before the
 * controls that use them are touched.
 */
package com.github.prilavio.kneeapp.pager.items.device.poseslocomotions;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.ui.alerts.LoadingScreen;
import com.github.prilavio.kneeapp.ui.alerts.TransportModeAlert;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Can be built in code or from XML. Every constructor inflates the layout before set() looks up
 * children, because findViewById finds nothing until the layout is attached.
 */
public class PosesTab2 extends LinearLayout {

    ImageView imageViewReload;
    Button buttonSetAssemble;
    Button buttonResetValves;
    Button buttonTransportMode;
    Button buttonReset;

    TextView textView0;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView7;

    /**
     * Slider ranges, index-aligned with seekBar0 to seekBar6. Slider 4 spans −10 to 10 and is
     * labelled in degrees, slider 5 spans 40 to 125 in kg, and slider 6 spans 0 to 100 in percent;
     * the first four span 0 to 100.
     */
    private static int MIN_VALUE_0 = 0;
    private static int MIN_VALUE_1 = 0;
    private static int MIN_VALUE_2 = 0;
    private static int MIN_VALUE_3 = 0;
    private static int MIN_VALUE_4 = -10;
    private static int MIN_VALUE_5 = 40;
    private static int MIN_VALUE_6 = 0;

    /**
     * MAX_VALUE_0 to MAX_VALUE_3 also serve as the pivot for inverting sliders 0–3, so changing
     * one shifts every value sent for, stored from and shown on that slider.
     */
    private static int MAX_VALUE_0 = 100;
    private static int MAX_VALUE_1 = 100;
    private static int MAX_VALUE_2 = 100;
    private static int MAX_VALUE_3 = 100;
    private static int MAX_VALUE_4 = 10;
    private static int MAX_VALUE_5 = 125;
    private static int MAX_VALUE_6 = 100;

    private static int counter = 0;

    /**
     * Slider n maps to a device setting index: 0→6, 1→5, 2→4, 3→8, 4→15, 5→1, 6→12. The same
     * indexes are used for packets, the profile's adjust data and incoming adjust_data, so they
     * must change together.
     */
    SeekbarAdvancedLayout seekBar0, seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6;
    LoadingScreen loadingScreen;
    /**
     * Set by setSavedData. It supplies the MAC for device log lines and the factory values, so
     * slider callbacks and factory reset need it set first.
     */
    LocalDataSet dataSet;
    /**
     * Set through setStatesData; resetToFactoryParams writes factory mode into it.
     */
    private StatesData statesData;
    /**
     * Static, so one listener reference is shared by all instances; setStatesData uses it to
     * remove the previous listener.
     */
    static StatesListener statesListener;

    /**
     * Set by setOnBack and used after the transport-mode alert is confirmed.
     */
    PageSwitcher select;

    public PosesTab2(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public PosesTab2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public PosesTab2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public PosesTab2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    /**
     * inflate with this as root attaches the layout's children directly to this view, which is
     * what lets set() find them.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_poses_tab_2, this);
    }



    private void set(){

        imageViewReload =(ImageView)findViewById(R.id.imageViewReload_Test);
        buttonSetAssemble =(Button)findViewById(R.id.button_set_assemble);
        buttonResetValves =(Button)findViewById(R.id.button_reset_valves);
        buttonReset =(Button)findViewById(R.id.button_reset);

        buttonTransportMode = (Button) findViewById(R.id.buttonTransportMode);

        seekBar0 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar0);
        seekBar1 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar1);
        seekBar2 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar2);
        seekBar3 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar3);
        seekBar4 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar4);
        seekBar5 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar5);
        seekBar6 = (SeekbarAdvancedLayout) findViewById(R.id.seekbar6);

        textView0 = (TextView) findViewById(R.id.textView10);
        textView1 = (TextView) findViewById(R.id.textView11);
        textView2 = (TextView) findViewById(R.id.textView12);
        textView3 = (TextView) findViewById(R.id.textView13);
        textView4 = (TextView) findViewById(R.id.textView14);
        textView5 = (TextView) findViewById(R.id.textView15);
        textView6 = (TextView) findViewById(R.id.textView16);

        // Ranges are applied once here. Values written later by setValues and setSavedData come
        // from the device or the profile and are not checked against these ranges in this class.
        seekBar0.set(MIN_VALUE_0, MAX_VALUE_0);
        seekBar1.set(MIN_VALUE_1, MAX_VALUE_1);
        seekBar2.set(MIN_VALUE_2, MAX_VALUE_2);
        seekBar3.set(MIN_VALUE_3, MAX_VALUE_3);
        seekBar4.set(MIN_VALUE_4, MAX_VALUE_4);
        seekBar5.set(MIN_VALUE_5, MAX_VALUE_5);
        seekBar6.set(MIN_VALUE_6, MAX_VALUE_6);

        // The first four sliders carry no unit label.
        seekBar0.setLabel("");
        seekBar1.setLabel("");
        seekBar2.setLabel("");
        seekBar3.setLabel("");
        seekBar4.setLabel(getContext().getResources().getString(R.string.degree_short));
        seekBar5.setLabel(getContext().getResources().getString(R.string.kg));
        seekBar6.setLabel(getContext().getResources().getString(R.string.percent));

        // Runs when the slider reports a finished adjustment. Sliders 0–3 send the inverse of
        // their position: slider 0 at 30 sends 100 − 30 = 70 under index 6. The packet goes out
        // first, and the profile and files are updated only when MenuFragment.dataSet exists. The
        // log line uses this view's dataSet MAC, the row label text and the raw slider position
        // rather than the sent value.
        seekBar0.setOnFinishValueAdjustment(() -> {
            int adjust0 = MAX_VALUE_0 - seekBar0.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust0: " + adjust0);

            BluetoothConnection.mControlPacketSender.SendControlPacket(6, adjust0);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(6, adjust0);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView0.getText().toString(), seekBar0.getValue());
            }

        });

        // Same flow as slider 0, under index 5, sending 100 minus the position.
        seekBar1.setOnFinishValueAdjustment(() -> {
            int adjust1 = MAX_VALUE_1 - seekBar1.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust1: " + adjust1);

            BluetoothConnection.mControlPacketSender.SendControlPacket(5, adjust1);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(5, adjust1);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView1.getText().toString(), seekBar1.getValue());
            }
        });

        // Same flow, under index 4, sending 100 minus the position.
        seekBar2.setOnFinishValueAdjustment(() -> {
            int adjust2 = MAX_VALUE_2-seekBar2.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust2: "+ adjust2);

            BluetoothConnection.mControlPacketSender.SendControlPacket(4, adjust2);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(4, adjust2);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView2.getText().toString(), seekBar2.getValue());
            }
        });

        // Same flow, under index 8, sending 100 minus the position.
        seekBar3.setOnFinishValueAdjustment(() -> {
            int adjust3 = MAX_VALUE_3-seekBar3.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust3: "+ adjust3);

            BluetoothConnection.mControlPacketSender.SendControlPacket(8, adjust3);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(8, adjust3);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView3.getText().toString(), seekBar3.getValue());
            }
        });

        // Sliders 4–6 send their position unchanged: slider 4 at −3 sends −3 under index 15.
        seekBar4.setOnFinishValueAdjustment(() -> {
            int adjust4 = seekBar4.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust4: "+ adjust4);

            BluetoothConnection.mControlPacketSender.SendControlPacket(15, adjust4);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(15, adjust4);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView4.getText().toString(), seekBar4.getValue());
            }

        });

        // Sent unchanged under index 1, so a position of 70 on the 40–125 range goes out as 70.
        seekBar5.setOnFinishValueAdjustment(() -> {
            int adjust5 = seekBar5.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust5: "+ adjust5);

            BluetoothConnection.mControlPacketSender.SendControlPacket(1, adjust5);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(1, adjust5);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView5.getText().toString(), seekBar5.getValue());
            }
        });

        // Sent unchanged under index 12.
        seekBar6.setOnFinishValueAdjustment(() -> {
            int adjust6 = seekBar6.getValue();
            Log.d("AssemblingTest", "Sending values: ");
            Log.d("AssemblingTest", "adjust6: "+ adjust6);

            BluetoothConnection.mControlPacketSender.SendControlPacket(12, adjust6);
            if (MenuFragment.dataSet!=null){
                MenuFragment.dataSet.setAdjustData(12, adjust6);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), textView6.getText().toString(), seekBar6.getValue());
            }

        });
        // Only sends a request. The sliders change when setValues is later called with the reply.
        imageViewReload.setOnClickListener(view -> {
            System.out.println("Clicked");
            getValues();
        });
        // Sends all seven settings in the order 6, 5, 4, 8, 15, 1, 12, using the same conversions
        // as the individual slider callbacks. Unlike those callbacks, it saves the profile but
        // writes no device log lines.
        buttonSetAssemble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int adjust0 = MAX_VALUE_0-seekBar0.getValue();
                int adjust1 = MAX_VALUE_1-seekBar1.getValue();
                int adjust2 = MAX_VALUE_2-seekBar2.getValue();
                int adjust3 = MAX_VALUE_3-seekBar3.getValue();
                int adjust4 = seekBar4.getValue();
                int adjust5 = seekBar5.getValue();
                int adjust6 = seekBar6.getValue();

                Log.d("AssemblingTest", "Sending values: ");
                Log.d("AssemblingTest", "adjust0: "+ adjust0);
                Log.d("AssemblingTest", "adjust1: "+ adjust1);
                Log.d("AssemblingTest", "adjust2: "+ adjust2);
                Log.d("AssemblingTest", "adjust3: "+ adjust3);
                Log.d("AssemblingTest", "adjust4: "+ adjust4);
                Log.d("AssemblingTest", "adjust5: "+ adjust5);
                Log.d("AssemblingTest", "adjust6: "+ adjust6);

                BluetoothConnection.mControlPacketSender.SendControlPacket(6, adjust0);
                BluetoothConnection.mControlPacketSender.SendControlPacket(5, adjust1);
                BluetoothConnection.mControlPacketSender.SendControlPacket(4, adjust2);
                BluetoothConnection.mControlPacketSender.SendControlPacket(8, adjust3);
                BluetoothConnection.mControlPacketSender.SendControlPacket(15, adjust4);
                BluetoothConnection.mControlPacketSender.SendControlPacket(1, adjust5);
                BluetoothConnection.mControlPacketSender.SendControlPacket(12, adjust6);

                if (MenuFragment.dataSet!=null){
                    MenuFragment.dataSet.setAdjustData(6, adjust0);
                    MenuFragment.dataSet.setAdjustData(5, adjust1);
                    MenuFragment.dataSet.setAdjustData(4, adjust2);
                    MenuFragment.dataSet.setAdjustData(8, adjust3);
                    MenuFragment.dataSet.setAdjustData(15, adjust4);
                    MenuFragment.dataSet.setAdjustData(1, adjust5);
                    MenuFragment.dataSet.setAdjustData(12, adjust6);

                    LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                }
            }
        });

        // Sends the motor calibration packet, then requests fresh values right after that call
        // returns; nothing in this class waits for calibration to finish.
        buttonResetValves.setOnClickListener((view -> { reset(); getValues(); }));

        buttonReset.setOnClickListener(view -> resetToFactoryParams());
        // Shows a confirmation alert. Only its confirm callback sends the transport-mode system
        // packet and then switches page through select, so setOnBack must have been called before
        // then.
        buttonTransportMode.setOnClickListener(view -> {
            TransportModeAlert alert = new TransportModeAlert((ViewGroup) getRootView(), () -> {
                resetToTransportMode();
                select.run(3, 0);
            });
            alert.show(MainActivity.instance.getSupportFragmentManager(), "Transportation mode alert");
        });
    }

    /**
     * Sends system packet 1 with the flag true; reached only from the transport-mode alert's
     * confirm callback.
     */
    public void resetToTransportMode(){
        BluetoothConnection.mControlPacketSender.SendSystemPacket(1, true);
    }

    /**
     * Only sends the motor calibration packet; the reset-valves button follows it with getValues.
     */
    public void reset(){
        BluetoothConnection.mControlPacketSender.SendSystemCalibrateMotorsPacket();
    }

    /**
     * Takes the factory profile from dataSet, raises the factory-presetting flag that setValues
     * checks, and sets factory mode 1 on statesData. It then opens the loading screen and starts
     * the resend loop. Needs setSavedData and setStatesData to have been called first.
     */
    public void resetToFactoryParams(){
        ProfileData profData = dataSet.getFactoryValue();
        Utils.getInstance().setOnModeFactoryPresetting(true);
        statesData.setFactoryMode(1);

        // Both callbacks clear loadingScreen once the screen is gone, which puts setValues back on
        // its normal branches. After a timeout the screen stays up with its text and buttons for a
        // retry; its cancel buttons close it before calling the error callback.
        loadingScreen = new LoadingScreen((ViewGroup) getParent(), profData, dataSet, () -> {
            loadingScreen.dismiss();
            loadingScreen = null;
        }, () -> {
            Log.e("Factory reset", "Connection error");
            if (loadingScreen.getDialog() == null || !loadingScreen.getDialog().isShowing())
                loadingScreen = null;
        });
        // Non-cancelable, so back presses and outside touches cannot close it; in this class,
        // loadingScreen is cleared only by the two callbacks above.
        loadingScreen.setCancelable(false);
        loadingScreen.show(MainActivity.instance.getSupportFragmentManager(), "factory reset");
        // asks the device for its settings until they come (setValues confirms them)
        Utils.getInstance().bgManager.startResend(() -> loadingScreen.runOnTimeout());
    }

    /**
     * Increments the static counter, which is shared by every instance.
     */
    public void coun(){
        counter++;
    }

    /**
     * Asks for the algorithm controls through the main activity's BLE connection. It returns
     * nothing, and nothing here waits for the answer.
     */
    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    /**
     * Routes an incoming settings packet three ways. While loadingScreen exists, the packet goes
     * to the loading screen. Otherwise, in factory-presetting mode, each slider gets the device
     * value plus the matching factory preset, with help turned on; in normal mode it gets the
     * device value only. Sliders 0–3 are inverted: adjust_data[6] = 70.4 rounds to 70 and shows
     * 100 − 70 = 30 on slider 0.
     */
    public void setValues(SettingsSystem value) {
        if (loadingScreen != null) {
            Log.d("ITEM CONNECTION", "received packet");
            // Receipt is confirmed before the UI update is posted, so it does not depend on the
            // screen still existing when the post runs.
            Utils.getInstance().bgManager.confirmPacketReceived();
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because a loading-screen callback may clear loadingScreen
                    // between posting and running.
                    if (loadingScreen!=null)
                        loadingScreen.update(value);
                }
            });
        }
        else if (Utils.getInstance().isOnModeFactoryPresetting()){
            setHelpOn(true);
            // The second argument is the factory preset value shown alongside the device value
            // while help is on.
            seekBar0.setValue(MAX_VALUE_0-Math.round(value.adjust_data[6]),  dataSet.getFactoryPreset().getFixLevel());
            seekBar1.setValue(MAX_VALUE_1-Math.round(value.adjust_data[5]),  dataSet.getFactoryPreset().getFlexDown());
            seekBar2.setValue(MAX_VALUE_2-Math.round(value.adjust_data[4]),  dataSet.getFactoryPreset().getFlexDefault());
            seekBar3.setValue(MAX_VALUE_3-Math.round(value.adjust_data[8]),  dataSet.getFactoryPreset().getExtensionDefault());
            seekBar4.setValue(Math.round(value.adjust_data[15]),  dataSet.getFactoryPreset().getContracture());
            seekBar5.setValue(Math.round(value.adjust_data[1]),  dataSet.getFactoryPreset().getMass());
            seekBar6.setValue(Math.round(value.adjust_data[12]),  dataSet.getFactoryPreset().getSpeedAdaptationValue());
        } else {
            setHelpOn(false);
            seekBar0.setValue(MAX_VALUE_0-Math.round(value.adjust_data[6]));
            seekBar1.setValue(MAX_VALUE_1-Math.round(value.adjust_data[5]));
            seekBar2.setValue(MAX_VALUE_2-Math.round(value.adjust_data[4]));
            seekBar3.setValue(MAX_VALUE_3-Math.round(value.adjust_data[8]));
            seekBar4.setValue(Math.round(value.adjust_data[15]));
            seekBar5.setValue(Math.round(value.adjust_data[1]));
            seekBar6.setValue(Math.round(value.adjust_data[12]));
        }
    }

    /**
     * Switches help on or off for all seven sliders, calling setHelpOn only on sliders whose
     * current state differs.
     */
    private void setHelpOn(boolean isHelpOn) {
        if (isHelpOn) {
            if (!seekBar0.isHelpOn()) seekBar0.setHelpOn(true);
            if (!seekBar1.isHelpOn()) seekBar1.setHelpOn(true);
            if (!seekBar2.isHelpOn()) seekBar2.setHelpOn(true);
            if (!seekBar3.isHelpOn()) seekBar3.setHelpOn(true);
            if (!seekBar4.isHelpOn()) seekBar4.setHelpOn(true);
            if (!seekBar5.isHelpOn()) seekBar5.setHelpOn(true);
            if (!seekBar6.isHelpOn()) seekBar6.setHelpOn(true);
        } else {
            if (seekBar0.isHelpOn()) seekBar0.setHelpOn(false);
            if (seekBar1.isHelpOn()) seekBar1.setHelpOn(false);
            if (seekBar2.isHelpOn()) seekBar2.setHelpOn(false);
            if (seekBar3.isHelpOn()) seekBar3.setHelpOn(false);
            if (seekBar4.isHelpOn()) seekBar4.setHelpOn(false);
            if (seekBar5.isHelpOn()) seekBar5.setHelpOn(false);
            if (seekBar6.isHelpOn()) seekBar6.setHelpOn(false);
        }
    }


    /**
     * Stores the profile, then fills the sliders from MenuFragment.deviceInformation when BLE is
     * offline, or from the profile's adjust data otherwise; sliders 0–3 are inverted in both
     * cases. The given dataSet must not be null on the online branch.
     */
    public void setSavedData(LocalDataSet dataSet) {
        this.dataSet = dataSet;
        if (MenuFragment.isBLEOffline){
            seekBar0.setValue(MAX_VALUE_0-MenuFragment.deviceInformation.getFlexionSquats());
            seekBar1.setValue(MAX_VALUE_1-MenuFragment.deviceInformation.getFlexionDuringDescent());
            seekBar2.setValue(MAX_VALUE_2-MenuFragment.deviceInformation.getBendingResistance());
            seekBar3.setValue(MAX_VALUE_3-MenuFragment.deviceInformation.getExtensionResistance());
            seekBar4.setValue(MenuFragment.deviceInformation.getHipCorner());
            seekBar5.setValue(MenuFragment.deviceInformation.getWeight());
            seekBar6.setValue(MenuFragment.deviceInformation.getSpeedAdaptationValue());

            // In offline mode, user type 3 gets all sliders and three action buttons disabled; the
            // online branch does not re-enable them.
            if (Utils.getUserType() == 3){
                allEnabled(false);
            }
        }else {
            seekBar0.setValue(MAX_VALUE_0-Math.round(dataSet.getAdjustData(6)));
            seekBar1.setValue(MAX_VALUE_1-Math.round(dataSet.getAdjustData(5)));
            seekBar2.setValue(MAX_VALUE_2-Math.round(dataSet.getAdjustData(4)));
            seekBar3.setValue(MAX_VALUE_3-Math.round(dataSet.getAdjustData(8)));
            seekBar4.setValue(Math.round(dataSet.getAdjustData(15)));
            seekBar5.setValue(Math.round(dataSet.getAdjustData(1)));
            seekBar6.setValue(Math.round(dataSet.getAdjustData(12)));
        }
    }

    /**
     * Toggles the seven sliders and the assemble, reset-valves and factory-reset buttons. The
     * reload image and the transport-mode button are left as they are.
     */
    public void allEnabled(boolean param) {
        seekBar0.setEnabled(param);
        seekBar1.setEnabled(param);
        seekBar2.setEnabled(param);
        seekBar3.setEnabled(param);
        seekBar4.setEnabled(param);
        seekBar5.setEnabled(param);
        seekBar6.setEnabled(param);
        buttonSetAssemble.setEnabled(param);
        buttonResetValves.setEnabled(param);
        buttonReset.setEnabled(param);
    }

    /**
     * Keeps the states data for factory reset and registers a fresh StatesListener on it. The
     * listener held in the static field is first removed from this same statesData, so calling
     * twice with one object leaves a single listener.
     */
    public void setStatesData(StatesData statesData) {
        this.statesData = statesData;
        if (statesListener != null) statesData.removePropertyChangeListener(statesListener);
        statesData.addPropertyChangeListener(statesListener = new StatesListener());
    }

    public void setOnBack(PageSwitcher select) {
        this.select = select;
    }

    /**
     * Inner listener bound to this view; it receives every property change fired by the statesData
     * it is registered on.
     */
    class StatesListener implements PropertyChangeListener {
        public StatesListener() {}

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The new value is cast straight to int, so every property fired must carry an
            // Integer; any other type throws ClassCastException, and null throws
            // NullPointerException.
            setSeekBarHelpMarks((int) evt.getNewValue());
        }

        private void setSeekBarHelpMarks(int newValue) {
        }
    }


}
