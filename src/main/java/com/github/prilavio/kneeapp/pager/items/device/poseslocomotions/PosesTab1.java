/*
 * Base panel for the first poses tab: it has the subclass inflate a layout, wires two seek bars, a
 * reload icon and a save button, and leaves the role-specific controls to subclasses. Each
 * constructor runs initializeViews, then setCommon, then set, so the layout exists before any
 * findViewById and the subclass views are looked up last. Releasing a seek bar sends its value
 * over Bluetooth. When a profile is loaded in MenuFragment, the value is also stored and a device
 * log entry is written.
 */
package com.github.prilavio.kneeapp.pager.items.device.poseslocomotions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public abstract class PosesTab1 extends LinearLayout {

    SeekbarAdvancedLayout seekBar0;
    SeekbarAdvancedLayout seekBar1;

    TextView stext0;
    TextView stext1;
    ImageView imageViewReload;
    Button saveButton;
    StatesData statesData;
    LocalDataSet dataSet;


    /**
     * Max and Min adjusting values
     */

    public static int MIN_VALUE_0 = UISettings.MIN_FLEXION_SQUAT;
    /**
     * Static and non-final, so all instances share them; setCommon reads them as each panel is
     * built, and the listeners and subclasses read them again on each use.
     */
    public static int MIN_VALUE_1 = UISettings.MIN_FLEXION_DOWN;
    public static int MAX_VALUE_0 = UISettings.MAX_FLEXION_SQUAT;
    public static int MAX_VALUE_1 = UISettings.MAX_FLEXION_DOWN;

    /**
     * Called last in every constructor, after setCommon, to find and wire subclass views; subclass
     * fields it assigns must have no initializers, since those would run after this super
     * constructor returns and overwrite them.
     */
    public abstract void set();

    public abstract void setValues(SettingsSystem value);

    public abstract void setSavedData(LocalDataSet dataSet);

    /**
     * Only this constructor stores statesData; the XML constructors leave it null.
     */
    public PosesTab1(Context context, StatesData statesData) {
        super(context);
        this.statesData = statesData;
        initializeViews(context);
        setCommon();
        set();
    }

    public PosesTab1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        setCommon();
        set();
    }

    public PosesTab1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
        setCommon();
        set();
    }

    public PosesTab1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        setCommon();
        set();
    }

    /**
     * Must inflate a layout holding every id setCommon looks up, or findViewById returns null and
     * setCommon throws on the first use of that view.
     */
    public abstract void initializeViews(Context context);

    public abstract void setCheckBoxesChangable(boolean changable);

    public abstract void allEnabled(boolean enabled);

    private void setCommon(){
        saveButton = findViewById(R.id.button_set_assemble);

        seekBar0 = findViewById(R.id.seekbar0);
        seekBar1 = findViewById(R.id.seekbar1);
        stext0 = findViewById(R.id.textView17);
        stext1 = findViewById(R.id.textView27);
        imageViewReload = findViewById(R.id.imageViewSettings);
        // Each bar gets its range and starts at its minimum with an empty label, until
        // setSavedData or setValues fills it.
        seekBar0.set(MIN_VALUE_0, MAX_VALUE_0);
        seekBar1.set(MIN_VALUE_1, MAX_VALUE_1);
        seekBar0.setValue(MIN_VALUE_0);
        seekBar1.setValue(MIN_VALUE_1);
        seekBar0.setLabel("");
        seekBar1.setLabel("");


        // Fires when the user finishes adjusting; the bar value is converted by
        // UISettings.getUIValue against MAX_VALUE_0 and sent as control 6, the same id as the
        // adjust_data slot seekBar0 is filled from.
        seekBar0.setOnFinishValueAdjustment(() -> {
            int adjust0 = UISettings.getUIValue(seekBar0.getValue(), MAX_VALUE_0);

            Log.d("ItemPoses", "Sending values: ");
            Log.d("ItemPoses", "adjust0: " + adjust0);
            BluetoothConnection.mControlPacketSender.SendControlPacket(6, adjust0);
            // With no profile loaded in MenuFragment, the value is still sent to the device but
            // nothing is stored or logged.
            if (MenuFragment.dataSet != null) {
                MenuFragment.dataSet.setAdjustData(6, adjust0);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac,getContext(), stext0.getText().toString(), seekBar0.getValue());
            }
        });

        // Same flow as seekBar0, but with MAX_VALUE_1, control 5 and adjust_data slot 5.
        seekBar1.setOnFinishValueAdjustment(() -> {
            int adjust1 = UISettings.getUIValue(seekBar1.getValue(), MAX_VALUE_1);
            Log.d("ItemPoses", "Sending values: ");
            Log.d("ItemPoses", "adjust1: " + adjust1);
            BluetoothConnection.mControlPacketSender.SendControlPacket(5, adjust1);
            if (MenuFragment.dataSet != null) {
                MenuFragment.dataSet.setAdjustData(5, adjust1);
                LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
                LocalStorageUtils.saveDeviceLogToFile(dataSet.mac, getContext(), stext1.getText().toString(),  seekBar1.getValue());
            }
        });

        imageViewReload.setOnClickListener(view -> {
            System.out.println("Clicked");
            getValues();
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

    }

    /**
     * Only sends a request over the Bluetooth connection; nothing on this panel changes here.
     */
    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    public abstract void onSaveClicked();

}
