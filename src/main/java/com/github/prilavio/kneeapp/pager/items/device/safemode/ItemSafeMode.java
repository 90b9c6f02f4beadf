/*
 * Base for the safe-mode pager items, which turn slider positions for safe extension and flexion
 * into commands for the knee device. The constructor stores the data set, then calls the
 * subclass's initComponents and then setSavedData, so views are bound before saved values are
 * applied. setValveE and setValveF each scale the value with getNormated, send a valve command and
 * a control packet through the shared BluetoothConnection sender, and then, when MenuFragment
 * holds a data set, record the value there and save the profile and a log entry. getValues asks
 * the device for its algorithm controls.
 */
package com.github.prilavio.kneeapp.pager.items.device.safemode;

import android.util.Log;
import android.view.View;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableBySettings;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableByTelemetry;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;

public abstract class ItemSafeMode extends PageItem implements UpdatableByTelemetry, UpdatableBySettings {

    /**
     * Copied from UISettings once, when the class is initialized; suffix 0 is extension and 1 is
     * flexion.
     */
    public static int MIN_VALUE_0 = UISettings.MIN_EXTENSION_SAFE;
    public static int MIN_VALUE_1 = UISettings.MIN_FLEXION_SAFE;
    public static int MAX_VALUE_0 = UISettings.MAX_EXTENSION_SAFE;
    public static int MAX_VALUE_1 = UISettings.MAX_FLEXION_SAFE;

    LocalDataSet dataSet;

    public ItemSafeMode(View itemView, LocalDataSet dataSet) {
        super(itemView);
        this.dataSet = dataSet;
        // Runs before the subclass's own field initializers, so a field that a subclass assigns
        // here must not have an initializer, or it is reset after super() returns.
        initComponents();
        setSavedData(dataSet);
        Log.d("ITEM SAFE MODE", "item safe mode created!");
    }

    public abstract void initComponents();

    public abstract void setValues(SettingsSystem value);

    @Override
    public abstract void setSample(TelemetrySystem sample);

    public abstract void setSavedData(LocalDataSet dataSet);

    public void setValveE(int value){
        int adjust0 = getNormated(value, MAX_VALUE_0, UISettings.MAX_VALVE_E);
        Log.d("ITEM SAFE MODE", "Sending values [adjust0] config: " + value + " valve: " + adjust0);
        BluetoothConnection.mControlPacketSender.SendValveE(adjust0);
        // Control slot 9 carries the unscaled value; setValveF uses slot 7 the same way.
        BluetoothConnection.mControlPacketSender.SendControlPacket(9, value);
        if (MenuFragment.dataSet != null) {
            MenuFragment.dataSet.setAdjustData(9, value);
            LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
            LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), "Безопасное разгибание", value);
        }
    }

    public void setValveF(int value) {
        int adjust1 = getNormated(value, MAX_VALUE_1, UISettings.MAX_VALVE_F);
        Log.d("ITEM SAFE MODE", "Sending values [adjust1] config: " + value + " valve: " + adjust1);
        BluetoothConnection.mControlPacketSender.SendValveF(adjust1);
        BluetoothConnection.mControlPacketSender.SendControlPacket(7, value);
        if (MenuFragment.dataSet != null) {
            MenuFragment.dataSet.setAdjustData(7, value);
            LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
            LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), "Безопасное сгибание", value);
        }
    }

    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    /**
     * Rescales value from the range 0..maxValue1 to 0..maxValue2 and rounds to nearest: value 30,
     * maxValue1 90 and maxValue2 100 give 3000/90 = 33.3, so 33. The product is formed in int
     * before the cast, and maxValue1 must be non-zero.
     */
    public int getNormated(int value, int maxValue1, int maxValue2) {
        double val = (double)(maxValue2*value)/maxValue1;
        return (int) Math.round(val);
    }
}
