/*
 * Debug screen for the BLE virtual-UART link, driven by a bound BleVuartService. onCreate binds
 * the service and wires buttons that send text, send or receive files and sync the clock on the
 * UART channel picked in the spinner. onResume registers the broadcast receiver, loads the saved
 * device and starts a 500 ms timer that polls throughput, and onPause undoes the receiver and
 * timer. Connection flags mConnected and mWorking are set both by update_status and by broadcasts,
 * and mWorking gates file transfers and speed polling. GPIO checkboxes edit an output bitmask,
 * while GPIO broadcasts recolour the labels.
 */
package com.github.prilavio.kneeapp.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import com.github.prilavio.kneeapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DebugScreenActivity extends AppCompatActivity {
    private static final String TAG = DebugScreenActivity.class.getSimpleName();
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

    private TextView mConnectionState;
    private TextView mDataField;
    private String mDeviceName;
    private String mDeviceAddress;
    private EditText toSend;
    private Button sendButton;
    private Button sendFileButton;
    private Spinner uartSpinner;
    private BleVuartService mBluetoothLeService;
    private boolean mConnected = false;
    private boolean mWorking = false;
    private SharedPreferences shared;
    /**
     * Output GPIO bitmask sent to the service; it starts with bit 2 set, and each checkbox only
     * sets or clears its own bit on top of this value.
     */
    private byte localGPIO = (byte) 0x04;

    private Timer speedometer;
    private Speed_task_class speed_task;
    private ArrayList<CheckBox> gpioButtons;
    private ArrayList<TextView> gpioLabeles;
    private TextView inDataString;

    private final int SEND_FILE_REQUEST_CODE = 666;
    private final int CREATE_FILE_REQUEST_CODE = 260;


    /**
     * The receiver below gets only these six actions, so any action handled there must also be
     * added here.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ACTION_SERVER_WORKING");
        intentFilter.addAction("ACTION_GPIO_CHANGED");
        return intentFilter;
    }

    /**
     * Takes the flags and status text from the service's polled state rather than from broadcasts,
     * so the screen is correct even if broadcasts were missed while paused; it does nothing before
     * the service is bound.
     */
    private void update_status() {
        if (mBluetoothLeService != null) {
            switch (mBluetoothLeService.getState()) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    mConnectionState.setText("Disconnected");
                    mConnected = false;
                    mWorking = false;
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    mConnectionState.setText("Connecting");
                    mConnected = false;
                    mWorking = false;
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    mConnectionState.setText("Connected");
                    mConnected = true;
                    mWorking = false;
                    break;
                case 3:
                    // working state of the service
                    mConnectionState.setText("Working");
                    mConnected = true;
                    mWorking = true;
                    break;
            }
            // Shows pending data for channels 0 to 2 in turn; each call replaces the field's text,
            // so if channels 0 and 2 both have data, channel 2's text is what remains.
            int i;
            for(i=0; i<3; i++) {
                if (mBluetoothLeService.available(i) > 0) {
                    displayData(i);
                }
            }

            Toast toast = Toast.makeText(getApplicationContext(), "state updated", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The service is reached through the local binder, so this only works while it runs in
            // the same process.
            mBluetoothLeService = ((BleVuartService.LocalBinder) service).getService();
            // If initialisation fails the screen starts closing, but update_status still runs just
            // after.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                onBackPressed();
            }
            update_status();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so update_status and the GPIO listeners skip the service once the binding is
            // lost.
            mBluetoothLeService = null;
        }
    };

    private void clearUI() {
        mDataField.setText(R.string.no_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_screen);

        shared = PreferenceManager.getDefaultSharedPreferences(this);

        mConnectionState = (TextView) findViewById(R.id.connection_state);
        mDataField = (TextView) findViewById(R.id.RecievedData);
        toSend = (EditText) findViewById(R.id.DataToSend);
        sendButton = (Button) findViewById(R.id.send);
        sendFileButton = (Button) findViewById(R.id.sendfile);
        Button ReceiveFileStartButton = (Button) findViewById(R.id.receive_file_start);
        Button ReceiveFileStopButton = (Button) findViewById(R.id.receive_file_stop);
        Button SinchroButton = (Button) findViewById(R.id.sync);
        Button ResetPrefsButton = (Button) findViewById(R.id.reset_prefs);

        gpioButtons = new ArrayList<>();
        gpioButtons.add(0, (CheckBox) findViewById(R.id.gpio0));
        gpioButtons.add(1, (CheckBox) findViewById(R.id.gpio1));
        gpioButtons.add(2, (CheckBox) findViewById(R.id.gpio2));
        gpioButtons.add(3, (CheckBox) findViewById(R.id.gpio3));
        gpioButtons.add(4, (CheckBox) findViewById(R.id.gpio4));
        gpioButtons.add(5, (CheckBox) findViewById(R.id.gpio5));
        gpioButtons.add(6, (CheckBox) findViewById(R.id.gpio6));
        gpioButtons.add(7, (CheckBox) findViewById(R.id.gpio7));
        gpioLabeles = new ArrayList<>();
        gpioLabeles.add(0, (TextView) findViewById(R.id.gpio_label0));
        gpioLabeles.add(1, (TextView) findViewById(R.id.gpio_label1));
        gpioLabeles.add(2, (TextView) findViewById(R.id.gpio_label2));
        gpioLabeles.add(3, (TextView) findViewById(R.id.gpio_label3));
        gpioLabeles.add(4, (TextView) findViewById(R.id.gpio_label4));
        gpioLabeles.add(5, (TextView) findViewById(R.id.gpio_label5));
        gpioLabeles.add(6, (TextView) findViewById(R.id.gpio_label6));
        gpioLabeles.add(7, (TextView) findViewById(R.id.gpio_label7));
        uartSpinner = (Spinner) findViewById(R.id.uart_spinner);
        int selected = uartSpinner.getSelectedItemPosition();

        // ONCLICK LISTENERS
        ReceiveFileStartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Needs the working state and a stored save folder; the default "none" means no
                // folder has been chosen.
                if (mWorking && !"none".equals(shared.getString("save_file_path", "none"))) {

                    DocumentFile path = DocumentFile.fromTreeUri(getApplication(), Uri.parse(shared.getString("save_file_path", "none")));

                    Date date = new Date();
                    SimpleDateFormat DateFormater = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
                    Log.d("File_path", Uri.parse(shared.getString("save_file_path", "none")).getPath());
                    // The file name is the stored prefix (default LOG) followed by the current
                    // time down to milliseconds, so repeated starts give distinct names.
                    DocumentFile newFile = path.createFile("text/plain", shared.getString("save_file_name", "LOG") + DateFormater.format(date));
                    // createFile can return null, for example when the folder is no longer
                    // reachable, and then no receive is started.
                    if (newFile == null) return;

                    mBluetoothLeService.ReceiveFileStart(uartSpinner.getSelectedItemPosition(), newFile.getUri());
                }
            }
        });

        ReceiveFileStopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBluetoothLeService.ReceiveFileStop(uartSpinner.getSelectedItemPosition());
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is encoded with the platform default charset and written to the
                // selected channel.
                mBluetoothLeService.writeData(uartSpinner.getSelectedItemPosition(), toSend.getText().toString().getBytes());
            }
        });

        sendFileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mWorking) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // The picked document arrives in onActivityResult under
                    // SEND_FILE_REQUEST_CODE.
                    startActivityForResult(intent, SEND_FILE_REQUEST_CODE);
                }
            }
        });

        SinchroButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new sender is built on each click, bound to the channel selected at that
                // moment.
                ControlPacketSender mControlPacketSender = new ControlPacketSender(mBluetoothLeService, uartSpinner.getSelectedItemPosition());
                mControlPacketSender.SendCalendarPacket();
            }
        });

        ResetPrefsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // commit clears every stored preference at once, including the saved device
                // address and save folder.
                shared.edit().clear().commit();
            }
        });

        for (int i = 0; i < 8; i++) {
            // The loop index is copied into a final local so that each listener captures its own
            // bit number.
            final int gpio_num = i;
            gpioButtons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with localGPIO 0x04, checking gpio0 gives 0x05, and then unchecking
                    // gpio2 gives 0x01.
                    if (isChecked) localGPIO |= (1 << gpio_num);
                    else localGPIO &= ~(1 << gpio_num);
                    // The whole mask is sent on every change, not just the changed bit.
                    if (mBluetoothLeService != null) mBluetoothLeService.setGPIO(localGPIO);
                }
            });
        }
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent gattServiceIntent = new Intent(this, BleVuartService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; mBluetoothLeService stays
        // null until onServiceConnected.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so broadcasts are handled only while the
        // screen is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // The stored address is used only if it has a valid Bluetooth address format; otherwise
        // the device fields are cleared.
        if (BluetoothAdapter.checkBluetoothAddress(shared.getString("device_address", ""))) {
            mDeviceAddress = shared.getString("device_address", "");
            mDeviceName = shared.getString("device_name", "");
            getSupportActionBar().setTitle(mDeviceName);
            ((TextView) findViewById(R.id.device_address)).setText(mDeviceAddress);
        } else {
            mDeviceAddress = null;
            mDeviceName = null;
        }
        // On the first resume the binding may not be complete yet, so this connect is skipped when
        // the service is still null.
        if (mBluetoothLeService != null && shared.getBoolean("auto_connect", false)) {
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            Log.d(TAG, "Connect request result=" + result);
        }

        update_status();

        // Any earlier timer is cancelled first, so there is never more than one polling task for
        // the current views.
        if (speedometer != null) speedometer.cancel();
        speedometer = new Timer();
        speed_task = new Speed_task_class((TextView) findViewById(R.id.rx_speed_value), (TextView) findViewById(R.id.tx_speed_value),
                (ProgressBar) findViewById(R.id.rx_speed_bar), (ProgressBar) findViewById(R.id.tx_speed_bar));
        // Runs at once and then every 500 ms on the timer's background thread.
        speedometer.schedule(speed_task, 0, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fresh Timer created here has no task; onResume cancels it and builds the one that
        // actually polls.
        speedometer.purge();
        speedometer.cancel();
        speedometer = new Timer();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches bindService in onCreate.
        unbindService(mServiceConnection);
        if (speedometer != null) speedometer.cancel();
        speedometer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        // Both branches send the returned URI to the service for the channel selected when the
        // result arrives.
        if (requestCode == SEND_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The chosen document's URI comes back in the result intent.
            Uri uri = resultData.getData();
            Log.i(TAG, "Uri: " + uri.toString());
            mBluetoothLeService.sendFile(uartSpinner.getSelectedItemPosition(), uri);
        } else if (requestCode == CREATE_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = resultData.getData();
            Log.i(TAG, "Uri: " + uri.toString());

            mBluetoothLeService.ReceiveFileStart(uartSpinner.getSelectedItemPosition(), uri);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }


    /**
     * Starts the service in the foreground with an input extra, so it can keep running when no
     * screen is bound to it.
     */
    public void startService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        serviceIntent.putExtra("inputExtra", "BLE Vuart Service");
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    public void stopService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        stopService(serviceIntent);
        Log.d(TAG, "stop service");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void updateConnectionState(final int resourceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectionState.setText(resourceId);
            }
        });
    }

    /**
     * Reads the buffered bytes of the given channel, decodes them with the default charset, and
     * replaces the whole field text.
     */
    private void displayData(int data) {
        String outString = new String(mBluetoothLeService.readData(data));
        mDataField.setText(outString);
    }

    /**
     * Label i turns red when bit i of the byte is set and white otherwise; for 0x05, labels 0 and
     * 2 are red. The byte is sign-extended, but the mask keeps only bit i, so bit 7 works too.
     */
    private void displayGpio(byte b) {
        for (int i = 0; i < 8; i++) {
            if ((((1 << i) & b) > 0))
                gpioLabeles.get(i).setTextColor(Color.RED);
            else
                gpioLabeles.get(i).setTextColor(Color.WHITE);
        }
    }

    /**
     * Flags set here can later be overwritten by update_status polling the service state.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                updateConnectionState(R.string.connected);
                invalidateOptionsMenu();
            } else if ("ACTION_SERVER_WORKING".equals(action)) {
                mWorking = true;
                updateConnectionState(R.string.working);
                Toast toast = Toast.makeText(getApplicationContext(), "Working!", Toast.LENGTH_SHORT);
                toast.show();
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                mWorking = false;
                updateConnectionState(R.string.disconnected);
                invalidateOptionsMenu();
                clearUI();
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // nothing to do
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                // Only the channel selected in the spinner is shown, whichever channel raised the
                // event.
                displayData(uartSpinner.getSelectedItemPosition());
            } else if ("ACTION_GPIO_CHANGED".equals(action)) {
                // A missing extra reads as 0, which shows all labels white.
                displayGpio(intent.getByteExtra("EXTRA_DATA", (byte) 0x00));
            }


        }
    };


    /**
     * Timer task that reads throughput from the service on the timer thread and then posts the
     * view updates to the UI thread; nothing is read or shown unless mWorking is set.
     */
    private class Speed_task_class extends TimerTask {
        private long rx_speed;
        private long tx_speed;
        private TextView speed_rx_text;
        private TextView speed_tx_text;
        private ProgressBar speed_rx_progress;
        private ProgressBar speed_tx_progress;

        public void run() {

            //показываем скорость
            if (mWorking) {
                rx_speed = mBluetoothLeService.getSpeedIn();
                tx_speed = mBluetoothLeService.getSpeedOut();

                DebugScreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The long speeds are cast to int for the progress bars, while the text
                        // shows the full value.
                        speed_rx_progress.setProgress((int) rx_speed);
                        speed_tx_progress.setProgress((int) tx_speed);
                        speed_rx_text.setText(String.valueOf(rx_speed));
                        speed_tx_text.setText(String.valueOf(tx_speed));
                    }
                });
            }
        }


        protected Speed_task_class(TextView speed_rx_text, TextView speed_tx_text, ProgressBar speed_rx_progress, ProgressBar speed_tx_progress) {
            this.speed_rx_text = speed_rx_text;
            this.speed_tx_text = speed_tx_text;
            this.speed_rx_progress = speed_rx_progress;
            this.speed_tx_progress = speed_tx_progress;
        }


    }
}
