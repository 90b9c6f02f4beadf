/*
 * Binds to BleVuartService and, once the binding arrives, wires the BLE side of the app together.
 * It initializes the service, reconnects to the stored device if asked, starts a DataCutter on its
 * own thread that feeds the main activity's telemetry observer, and creates the
 * ControlPacketSender used for outgoing commands. The service-disconnect callback clears the
 * service, the sender and the cutter. The service and sender fields are static, so every instance
 * shares them. The code relies on MainActivity.instance being set before the binding completes.
 */
package com.github.prilavio.kneeapp.ble;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.devices.BLEDevice;

import java.util.ArrayList;
import java.util.UUID;

public class BluetoothConnection {
    public static final UUID VUART_SERVICE =
            UUID.fromString("ef57220c-2294-11eb-adc1-0242ac120002");
    /**
     * The log tag is MainActivity's simple class name, so messages from here appear under that
     * same tag.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    public String mDeviceAddress;
    public static BleVuartService mBluetoothLeService;
    public Thread DataCutterThread;
    public DataCutter mCutter;
    public static ControlPacketSender mControlPacketSender;
    private boolean mConnected = false;
    private boolean mWorking = false;
    private TextView mConnectionState;
    private SeekBar mSeekE,mSeekF;
    private int resendCommandTimeout;
    private final int RESEND_COMMAND_DEFAULT_TIME = 100;
    private String mDeviceName;
    private MessageFormat messageFormat;
    private Object cutterSync = new Object();
    private SharedPreferences shared;
    private ArrayList<BluetoothDevice> devicesList;
    private BluetoothDevice activeDevice;
    private Context context;

    /**
     * Binding starts here with BIND_AUTO_CREATE, so the service is created if needed, and all
     * other setup happens later and asynchronously in mServiceConnection.
     */
    public BluetoothConnection(Context context, MessageFormat format,
                               KneeDataSet dataSet, SharedPreferences prefs) {
        this.context = context;
        messageFormat = format;
        shared = prefs;
        Intent gattServiceIntent = new Intent(context, BleVuartService.class);
        context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BleVuartService.LocalBinder) service).getService();
            // If Bluetooth cannot be initialized, the main activity is finished and nothing else
            // is started.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                MainActivity.instance.finish();
                return;
            }
            MainActivity.instance.update_status();

            // Connects to mDeviceAddress, the stored device_address, only when the auto_connect
            // preference is true. The preference defaults to false.
            final boolean auto_connect = shared.getBoolean("auto_connect", false);
            mDeviceAddress = shared.getString("device_address", null);
            if (auto_connect)
                mBluetoothLeService.connect(mDeviceAddress);

            mCutter = new DataCutter();
            mCutter.getDataObservatory().addTelemetryObserver(
                    MainActivity.instance.readerObserver);

            // DataCutter runs as a Runnable on a dedicated thread, which onServiceDisconnected
            // interrupts.
            DataCutterThread = new Thread(mCutter);
            DataCutterThread.start();

            mControlPacketSender =
                    new ControlPacketSender(mBluetoothLeService, 0);
            mControlPacketSender.setOnPacketSendErrorListener(
                    new ControlPacketSender.OnPacketSendErrorListener() {
                        @Override
                        public void PacketSendError(int error_code, int status, byte[] packet) {
                            System.out.println("mControlPacketSender error returned");
                            // On error code 2, the E and F seek bars are set to whichever valve
                            // values the failed packet marks as valid.
                            if (error_code == 2) { // синхронизируем состояние клапанов
                                if(ControlPacketSender.ValvesPacket.isEValid(packet))
                                    mSeekE.setProgress(ControlPacketSender.ValvesPacket.getE(packet));
                                if(ControlPacketSender.ValvesPacket.isFValid(packet))
                                    mSeekF.setProgress(ControlPacketSender.ValvesPacket.getF(packet));
                            }
                        }
                    });

        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            if(DataCutterThread!=null) {
                // The thread is copied into a local variable so the field is already null when the
                // interrupt is sent.
                Thread dummy = DataCutterThread;
                DataCutterThread = null;
                dummy.interrupt();
                mCutter = null;
            }
            mControlPacketSender = null;
            mBluetoothLeService = null;
        }
    };
    /**
     * Reconnection is handed to MainActivity.instance.connectToDevice, and a null device is only
     * logged.
     */
    public static void attemptReconnection(BLEDevice prevActiveDevice) {
        if(prevActiveDevice != null) {
            System.out.println("Attempting reconnection to: " + prevActiveDevice.getName());
            MainActivity.instance.connectToDevice(prevActiveDevice);
        } else Log.e("BluetoothConnection", "Trying to reconnect to null device");
    }
}
