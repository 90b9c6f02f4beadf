/*
 * A test panel with eight sliders, one for each control index from 0 to 7. The send button sends
 * all eight values as control packets. The reset button sends a motor-calibration packet and then
 * requests the current values. setValues loads device settings back into the sliders. Index 5 is
 * scaled: the slider shows a tenth of the device value, so values are multiplied by 10 on send and
 * divided by 10 on load.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.content.Context;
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
import com.github.prilavio.kneeapp.ui.widgets.common.SeekbarAdvancedLayout;

public class PageAssemblingTest extends LinearLayout {

    SeekbarAdvancedLayout seekBar0;
    SeekbarAdvancedLayout seekBar1;
    SeekbarAdvancedLayout seekBar2;
    SeekbarAdvancedLayout seekBar3;
    SeekbarAdvancedLayout seekBar4;
    SeekbarAdvancedLayout seekBar5;
    SeekbarAdvancedLayout seekBar6;
    SeekbarAdvancedLayout seekBar7;

    ImageView imageViewReload;

    Button buttonSetAssemble;
    Button buttonResetValves;

    public PageAssemblingTest(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public PageAssemblingTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public PageAssemblingTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public PageAssemblingTest(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_assembling_test, this);
    }

    private void set() {
        imageViewReload = findViewById(R.id.imageViewReload_Test);
        buttonSetAssemble = findViewById(R.id.button_set_assemble);
        buttonResetValves = findViewById(R.id.button_reset_valves);

        seekBar0 = findViewById(R.id.seekbar0);
        seekBar1 = findViewById(R.id.seekbar1);
        seekBar2 = findViewById(R.id.seekbar2);
        seekBar3 = findViewById(R.id.seekbar3);
        seekBar4 = findViewById(R.id.seekbar4);
        seekBar5 = findViewById(R.id.seekbar5);
        seekBar6 = findViewById(R.id.seekbar6);
        seekBar7 = findViewById(R.id.seekbar7);

        // Ranges for each index: 0, 1, 2, 6 and 7 run 0 to 100, index 3 runs -30 to 30, and
        // indices 4 and 5 run 0 to 210.
        seekBar0.set(0, 100);
        seekBar1.set(0, 100);
        seekBar2.set(0, 100);
        seekBar3.set(-30, 30);
        seekBar4.set(0, 210);
        seekBar5.set(0, 210);
        seekBar6.set(0, 100);
        seekBar7.set(0, 100);

        // Only sliders 4 and 5 get unit labels, 0 to 3 are cleared, and 6 and 7 keep whatever the
        // layout set.
        seekBar0.setLabel("");
        seekBar1.setLabel("");
        seekBar2.setLabel("");
        seekBar3.setLabel("");
        seekBar4.setLabel(getContext().getResources().getString(R.string.degree_short));
        seekBar5.setLabel(getContext().getResources().getString(R.string.kg));

        // Clicking the reload icon re-requests the device's values.
        imageViewReload.setOnClickListener(val -> {
            System.out.println("Clicked");
            getValues();
        });

        buttonSetAssemble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adjust0 = seekBar0.getValue();
                int adjust1 = seekBar1.getValue();
                int adjust2 = seekBar2.getValue();
                int adjust3 = seekBar3.getValue();
                int adjust4 = seekBar4.getValue();
                // Scales the slider value up by 10. For example, a slider at 75 sends 750.
                int adjust5 = seekBar5.getValue() * 10;
                int adjust6 = seekBar6.getValue();
                int adjust7 = seekBar7.getValue();

                Log.d("AssemblingTest", "Sending values: ");
                Log.d("AssemblingTest", "adjust0: " +  adjust0);
                Log.d("AssemblingTest", "adjust1: " +  adjust1);
                Log.d("AssemblingTest", "adjust2: " +  adjust2);
                Log.d("AssemblingTest", "adjust3: " +  adjust3);
                Log.d("AssemblingTest", "adjust4: " +  adjust4);
                Log.d("AssemblingTest", "adjust5: " +  adjust5);
                Log.d("AssemblingTest", "adjust6: " +  adjust6);
                Log.d("AssemblingTest", "adjust7: " +  adjust7);

                // Sends one packet per index, in order from 0 to 7.
                BluetoothConnection.mControlPacketSender.SendControlPacket(0, adjust0);
                BluetoothConnection.mControlPacketSender.SendControlPacket(1, adjust1);
                BluetoothConnection.mControlPacketSender.SendControlPacket(2, adjust2);
                BluetoothConnection.mControlPacketSender.SendControlPacket(3, adjust3);
                BluetoothConnection.mControlPacketSender.SendControlPacket(4, adjust4);
                BluetoothConnection.mControlPacketSender.SendControlPacket(5, adjust5);
                BluetoothConnection.mControlPacketSender.SendControlPacket(6, adjust6);
                BluetoothConnection.mControlPacketSender.SendControlPacket(7, adjust7);

            }
        });
        // Calibration is requested first and the values are re-requested right after.
        buttonResetValves.setOnClickListener(val -> {
            reset();
            getValues();
        });
    }

    /**
     * Sends only the motor-calibration packet. It does not change any slider itself.
     */
    public void reset() {
        BluetoothConnection.mControlPacketSender.SendSystemCalibrateMotorsPacket();
    }

    /**
     * Returns nothing. It triggers a request for the algorithm controls through
     * MainActivity.instance.
     */
    public void getValues() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    public void setValues(SettingsSystem value) {
        seekBar0.setValue(Math.round(value.adjust_data[0]));
        seekBar1.setValue(Math.round(value.adjust_data[1]));
        seekBar2.setValue(Math.round(value.adjust_data[2]));
        seekBar3.setValue(Math.round(value.adjust_data[3]));
        seekBar4.setValue(Math.round(value.adjust_data[4]));
        // Reverses the send scaling. For example, a device value of 750 becomes 75 on the slider.
        seekBar5.setValue(Math.round(value.adjust_data[5] / 10));
        seekBar6.setValue(Math.round(value.adjust_data[6]));
        seekBar7.setValue(Math.round(value.adjust_data[7]));
    }
}
