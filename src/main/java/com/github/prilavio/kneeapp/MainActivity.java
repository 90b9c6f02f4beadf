/*
 * Hosts the app's main screen. It applies a light or dark theme, may start the BLE foreground
 * service, and asks for storage and location permissions. It then builds the tabbed menu pager and
 * the GPS and warning panels. Connection events arrive as broadcasts in mGattUpdateReceiver, which
 * updates the status text, offers a connection-lost dialog and wakes the data cutter thread
 * through cutterSync; update_status reads the same state straight from the service. Telemetry
 * reaches readerObserver and drives the charge widget. Preference changes start or stop file
 * capture on the service and flag graphs and the save folder for reload on the next onResume.
 */
package com.github.prilavio.kneeapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.icu.text.SimpleDateFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.ConfirmBooleanListener;
import com.github.prilavio.kneeapp.ble.DeviceMemory;
import com.github.prilavio.kneeapp.ble.MessageFormat;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.ble.ViewMode;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.databinding.ActivityMainBinding;
import com.github.prilavio.kneeapp.devices.BLEDevice;
import com.github.prilavio.kneeapp.pager.items.patient.ItemConnection2;
import com.github.prilavio.kneeapp.ui.alerts.ConnectionLostAlert;
import com.github.prilavio.kneeapp.ui.alerts.ErrorAlert;
import com.github.prilavio.kneeapp.ui.alerts.FactoryModeAlert;
import com.github.prilavio.kneeapp.ui.alerts.NoDeviceAlert;
import com.github.prilavio.kneeapp.ui.alerts.NoDirAlert;
import com.github.prilavio.kneeapp.ui.alerts.NoLocationAlert;
import com.github.prilavio.kneeapp.ui.main.MenuAdapter;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.ui.widgets.charge.ChargeWidgetLayout;
import com.github.prilavio.kneeapp.ui.widgets.connection.AlertPanel;
import com.github.prilavio.kneeapp.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.GraphView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Also receives confirm dialog results through ConfirmBooleanListener. The static instance field
 * lets other classes reach the live activity between onCreate and onDestroy.
 */
public class MainActivity extends AppCompatActivity implements ConfirmBooleanListener {

    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy. connectToDevice reads and writes activeDevice
     * through it, so it must already be set when a connection is made.
     */
    public static MainActivity instance;
    /**
     * Dialog id matched in onFinishConfirmBooleanDialog. Only a confirmed dialog with this id
     * turns off the device algorithm.
     */
    private static int ALG_OFF_ALERT_ID = 1;

    /**
     * alertPanelGPS is shown whenever the GPS provider is off. alertPanelWarning is driven by
     * setWarningToFactory, and tapping it opens FactoryModeAlert.
     */
    AlertPanel alertPanelGPS;
    AlertPanel alertPanelWarning;

    private ActivityMainBinding binding;

    public static Activity activity = new Activity();
    /**
     * activeDevice is set only after the service accepts a connect call. On a disconnect broadcast
     * it moves into prevActiveDevice and becomes null, so the lost-connection dialog can still
     * name the device.
     */
    public BLEDevice activeDevice;
    public BLEDevice prevActiveDevice;
    private KneeDataSet dataSet;


    public static final int REQUEST_COARSE_LOCATION_PERMISSION = 88;


    public static OutputStreamWriter CsvSystemStream;
    public static boolean Capture = false;

    private static final int REQUEST_CONTROL_VALUES_ACTIVITY = 444;

    /**
     * Shared monitor: the GATT receiver calls notify on it when data is available, so whatever
     * waits on it for new data is woken.
     */
    public final static Object cutterSync = new Object();

    /**
     * False from onCreate until the end of onDestroy, so static readers can tell whether the
     * activity is alive.
     */
    public static boolean appStateFinished = true;
    public static long PREV_SAMPLE_NUM = 0;

    public static long PACKET_LOSS = 0;
    public static boolean PACKET_LOSS_STARTED = false;


    /**
     * Created in onCreate only if absent and set to null in onDestroy, after its cutter and cutter
     * thread have been stopped.
     */
    public BluetoothConnection BLEConnection;


    /**
     * mConnected and mWorking are set from both update_status and the GATT broadcasts. mWorking
     * must be true before sharedListener will start a file capture.
     */
    private boolean mConnected = false;
    private boolean mWorking = false;
    private String mDeviceName;
    private String mDeviceAddress;
    private final int RESEND_COMMAND_DEFAULT_TIME = 100;
    private int resendCommandTimeout;

    /**
     * Static table built from the raw memory map resource in onCreate. onActivityResult uses it to
     * look up parameters by their write address.
     */
    public static DeviceMemory mMemory;

    private MessageFormat messageFormat;
    private Context context;
    private SharedPreferences shared;
    private MainActivity base;
    private HorizontalScrollView scroll;
    private TabLayout tabs;
    private ViewPager viewPager;
    private LinearLayout linearLayoutWarnings;
    private FloatingActionButton menu, fab1, fab2, fab3;
    private TextView textViewMode;
    private ViewMode currentViewMode;
    private ChargeWidgetLayout chargeWidget;
    /**
     * Save folder from the "save_file_path" preference. It is null when no folder has been chosen.
     */
    private DocumentFile path;
    public StatesData statesData = new StatesData();
    private static final int REQUEST_FOREGROUND_PERMISSION = 44;
    private static final int REQUEST_LOCATION_PERMISSION = 33;
    private static final int REQUEST_STORAGE_PERMISSION = 55;
    /**
     * Set by sharedListener on any preference change and cleared in onResume, which reloads graphs
     * and the folder only when it is set.
     */
    private boolean sharedChanged = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so that views inflated later use it. It
        // comes from a separate preference file, not the default one.
        if (loadTheme()) {
            setTheme(R.style.Theme_ThemeSwitcher_Dark);
        } else {
            setTheme(R.style.Theme_ThemeSwitcher_Light);
        }
        super.onCreate(savedInstanceState);


        appStateFinished = false;
        // requestFeature must run before any content view is set, so it precedes the first
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();

        // This layout is replaced further down by the view-binding root.
        setContentView(R.layout.activity_main);

        // Runs early, so the service may already be starting and a permission dialog may be
        // pending while the rest of setup continues.
        checkPermissions();


        shared = PreferenceManager.getDefaultSharedPreferences(this);
        currentViewMode = new ViewMode(shared);

        // "none" is the default used as a marker for "no folder chosen".
        if(!shared.getString("save_file_path", "none").equals("none")) {
            path = DocumentFile.fromTreeUri(this.getApplication(), Uri.parse(shared.getString("save_file_path", "none")));
        }
        else
            path = null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);


        context = getBaseContext();

        if (BLEConnection == null) {
            BLEConnection = new BluetoothConnection(context, messageFormat, dataSet, shared);
        }

        // The listener is held in a field so it stays reachable while registered; onDestroy
        // unregisters it.
        shared.registerOnSharedPreferenceChangeListener(sharedListener);


        // Must be loaded before any control-values result arrives, because onActivityResult
        // dereferences mMemory.
        mMemory = new DeviceMemory(getResources().openRawResource(R.raw.memory_map));

        instance = this;

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        scroll = binding.mainTabsScroll;
        viewPager = binding.viewPager;
        tabs = binding.tabs;
        linearLayoutWarnings = binding.linearLayoutWarnings;
        alertPanelGPS = binding.alertPanelGPS;
        alertPanelWarning = binding.alertPanelWarning;

        menu = binding.menu;
        chargeWidget = binding.chargeWidget;

        fab1 = binding.fab1;
        fab2 = binding.fab2;
        fab3 = binding.fab3;

        textViewMode = binding.textViewMode;

        base = this;

        // The adapter gets the page-switching views, the shared statesData and a Logout runnable.
        // The service is passed as the static reference holds it at this moment.
        MenuAdapter sectionsPagerAdapter = new MenuAdapter(base, getSupportFragmentManager(), menu, tabs, viewPager,
                BluetoothConnection.mBluetoothLeService, scroll, fab1, fab2, fab3, 0, statesData, new Logout());
        viewPager.setAdapter(sectionsPagerAdapter);

        tabs.setupWithViewPager(viewPager);


        // Registers gpsReceiver for provider-change broadcasts; onPause unregisters it.
        setGps();
        checkIfServicesOnline();

        // Forwards each statesData property change to setWarningToFactory through StatesListener.
        statesData.addPropertyChangeListener(new StatesListener());

        // The dialog is made non-cancellable, so it can only be closed through its own buttons.
        alertPanelWarning.setOnClickListener(view -> {
                FactoryModeAlert alert = new FactoryModeAlert(statesData);
                alert.setCancelable(false);
                alert.show(getSupportFragmentManager(),"ConnectionLostAlert");
        });
    }

    private void setGps() {
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        registerReceiver(gpsReceiver, intentFilter);
    }

    /**
     * Broadcast receiver for location provider changes, which re-reads provider state on each
     * change. Its LocationListener callbacks only log. index counts the provider-change broadcasts
     * handled.
     */
    class GpsLocationReceiver extends BroadcastReceiver implements LocationListener {
        int index = 0;
        public void onReceive(Context context, Intent intent) {

            System.out.println("onReceive gps main");

            if(intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            }
            System.out.println("onReceive");
            // Only this action leads to a state query; any other action received here does nothing
            // beyond logging.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager service = (LocationManager) context
                        .getSystemService(LOCATION_SERVICE);
                boolean enabledGPS = service
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean enabledWiFi = service
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                // Only the GPS provider decides the panel; the network-provider flag is read but
                // does not change visibility.
                if (enabledGPS) {
                    System.out.println("loc on");
                    alertPanelGPS.setVisibility(View.GONE);
                } else {
                    System.out.println("loc off");
                    alertPanelGPS.setVisibility(View.VISIBLE);
                }
                index++;
            }
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            System.out.println("onLocationChanged gps main");
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            LocationListener.super.onProviderEnabled(provider);
            System.out.println("onProviderEnabled gps main");
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            LocationListener.super.onProviderDisabled(provider);
            System.out.println("onProviderDisabled gps main");
        }
    }

    GpsLocationReceiver gpsReceiver = new GpsLocationReceiver();

    /**
     * Writes to the "ThemeSwitcher" file rather than the default preferences, so a theme change
     * does not trigger sharedListener. The new theme takes effect only when onCreate runs again.
     */
    private void saveTheme(boolean isDark) {
        SharedPreferences sharedPreferences = getSharedPreferences("ThemeSwitcher", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDarkTheme", isDark);
        editor.apply();
    }

    /**
     * Defaults to false, so the light theme is used until a dark theme has been saved.
     */
    private boolean loadTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences("ThemeSwitcher", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDarkTheme", false);
    }

    /**
     * Takes the charge from row CHARGE_POSITION at the last column, which is the newest sample.
     * Row 0's length is used as the column count, so every row is expected to be at least that
     * long. For example, rows of 50 columns read newResult[3][49].
     */
    public void updateValues(double[][] newResult) {
         if (chargeWidget != null) {
            final double charge = newResult[CHARGE_POSITION][newResult[0].length - 1];
            // The UI thread is only posted to when the value differs from what the widget shows,
            // which avoids redundant redraws for repeated samples.
            if (charge != chargeWidget.getChargeValue()){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chargeWidget.set(charge);
                    }
                });
            }
        } else {
            ShowErrorAlert("[ERROR] Charge==null!!!!");
            System.out.println("[ERROR] Charge==null!!!!");
        }
    }

    /**
     * Same as the array overload, but reads the charge from the telemetry record's power field.
     */
    public void updateValues(TelemetrySystem value) {
        if (chargeWidget != null) {
            final double charge = value.power;
            if (charge != chargeWidget.getChargeValue()){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chargeWidget.set(charge);
                    }
                });
            }
        } else {
            ShowErrorAlert("[ERROR] Charge==null!!!!");
            System.out.println("[ERROR] Charge==null!!!!");
        }
    }



    /**
     * Maps service states to the status text and flags. 0 means disconnected. 1 shows "connected"
     * but leaves mConnected false. 2 is connected. 3 is working, with both flags true. Other
     * values change nothing. Nothing happens while the static service reference is null.
     */
    public void update_status() {
        if (BluetoothConnection.mBluetoothLeService != null) {
            switch (BluetoothConnection.mBluetoothLeService.getState()) {
                case 0: {
                    updateConnectionState(R.string.disconnected);
                    mConnected = false;
                    mWorking = false;
                    break;
                }
                case 1: {
                    updateConnectionState(R.string.connected);
                    mConnected = false;
                    mWorking = false;
                    break;
                }
                case 2: {
                    updateConnectionState(R.string.connected);
                    mConnected = true;
                    mWorking = false;
                    break;
                }
                case 3: {
                    updateConnectionState(R.string.working);

                    mConnected = true;
                    mWorking = true;

                    break;
                }
            }
        }
    }

    /**
     * Row index of the charge series in the arrays passed to updateValues.
     */
    int CHARGE_POSITION = 3;

    /**
     * Factory-state values 1, 3 and 4 show the warning panel with content 1; any other value hides
     * it. For example, 2 hides it and 4 shows it.
     */
    public void setWarningToFactory(int prm_value){
        switch (prm_value){
            case 4:
            case 3:
            case 1:
                alertPanelWarning.setContent(1);
                alertPanelWarning.setVisibility(View.VISIBLE);
                break;
            default:
                alertPanelWarning.setVisibility(View.GONE);
                break;
        }
    }



    private void ShowErrorAlert(String text){
        ErrorAlert alert = new ErrorAlert(text);
        alert.show(getSupportFragmentManager(), TAG);
    }

    private void ShowNoDirAlert(){
        NoDirAlert alert = new NoDirAlert();
        alert.show(getSupportFragmentManager(), TAG);
    }

    /**
     * The dialog only appears when the pager is on a page above index 2; on pages 0 to 2 a lost
     * connection is only logged. requireNonNull relies on onCreate having set the adapter.
     */
    public void showConnectionLostAlert(String deviceName, BLEDevice prevActiveDevice) {
        Log.w("MainActivity", "Connection to BLE lost");
        int currentMenuItem = ((MenuAdapter) Objects.requireNonNull(viewPager.getAdapter())).getCurrentPage();
        if (currentMenuItem > 2) {
            ConnectionLostAlert alert = new ConnectionLostAlert(deviceName, prevActiveDevice);
            alert.show(getSupportFragmentManager(),"ConnectionLostAlert");
        }
    }








    /**
     * Receivers are registered on every resume and unregistered in onPause, so the two calls must
     * stay paired. The GATT receiver is not exported, so only broadcasts from this app reach it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        registerReceiver(gpsReceiver, intentFilter);


        // checkBluetoothAddress rejects the empty default as well as malformed addresses, so with
        // no valid stored device both name and address are cleared.
        if (BluetoothAdapter.checkBluetoothAddress(shared.getString("device_address", ""))) {
            mDeviceAddress = shared.getString("device_address", "");
            mDeviceName = shared.getString("device_name", "");
            getSupportActionBar().setTitle(mDeviceName);
        } else {
            mDeviceAddress = null;
            mDeviceName = null;
        }

        update_status();

        // Graphs and the save folder are reloaded only if a preference changed while the activity
        // was away.
        if (sharedChanged){
            initGraphs(false);

            if (shared.contains("save_file_path"))
                path = DocumentFile.fromTreeUri(this.getApplication(), Uri.parse(shared.getString("save_file_path", "none")));
            else
                path = null;
        }
        sharedChanged = false;

        // Lets an existing cutter pick up filter settings that may have changed.
        if (BLEConnection.mCutter != null) BLEConnection.mCutter.UpdateFilter();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Unregistering a receiver that is not registered throws, so this depends on onResume having
     * registered both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
        unregisterReceiver(gpsReceiver);
    }

    /**
     * Teardown order matters. The preference listener goes first so no capture starts during
     * shutdown. Then the service is stopped, the cutter is flagged as stopped and its observers
     * cleared, and finally the thread and static references are released.
     */
    @Override
    protected void onDestroy() {
        shared.unregisterOnSharedPreferenceChangeListener(sharedListener);
        stopService();
        if (BLEConnection.mCutter != null) {
            BLEConnection.mCutter.stoped = true;
            BLEConnection.mCutter.getDataObservatory().clearObservers();
        }

        if (BLEConnection.DataCutterThread != null) {
            // The thread field is cleared before the interrupt, so code that checks
            // DataCutterThread already sees null when the interrupted thread wakes.
            Thread dummy = BLEConnection.DataCutterThread;
            BLEConnection.DataCutterThread = null;
            dummy.interrupt();
        }
        BLEConnection.mCutter = null;

        instance = null;
        BLEConnection = null;
        appStateFinished = true;

        super.onDestroy();
        System.out.println("Destroy finished");
    }

    /**
     * On success, the control-values screen returns a map from parameter write address to raw
     * value. Each entry is sent as its own control packet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("ON ACTIVITY RESULT req: " + requestCode + " res: " + resultCode);
        if (requestCode == REQUEST_CONTROL_VALUES_ACTIVITY && resultCode == RESULT_OK) {
            HashMap<Integer, Integer> changes = (HashMap<Integer, Integer>) data.getSerializableExtra("changes");
            changes.forEach((key, v) -> {
                int value = v;
                // For type-12 parameters only the low 7 bits and the sign are sent. For v = -5
                // (0xFFFFFFFB): the low bits are 0x7B, (v >> 24) & 0x80 is 0x80, and the sent
                // value is 0xFB = 251. For v = 5 the value stays 5.
                if (mMemory.GetParamByWriteAddress(key).ValueType == 12) {
                    // Keep the low 7 bits and move the sign bit to bit 7
                    value = (v & 0x7F);
                    value |= (v >> 24) & 0x80;
                }

                System.out.println("Sending from main activity value: " + value);
                BluetoothConnection.mControlPacketSender.SendControlPacket(key, value);
                mMemory.deInit();
            });

        }
        // 0 is RESULT_CANCELED. Any cancelled result, whatever its request code, makes the GPS
        // panel re-check the GPS provider.
        if (resultCode == 0) {


            LocationManager service = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);
            boolean enabledGPS = service
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean enabledWiFi = service
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            if (enabledGPS) {
                System.out.println("loc on");
                alertPanelGPS.setVisibility(View.GONE);
            } else {
                System.out.println("loc off");
                alertPanelGPS.setVisibility(View.VISIBLE);
            }

        }
    }

    //FOREGROUND, STORAGE, LOCATION
    public void checkPermissions() {
        //FOREGROUND
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE)
                == PackageManager.PERMISSION_GRANTED) {
            // The service is started right away only when the foreground permission is already
            // held.
            startService();
        }
        else if (shouldShowRequestPermissionRationale(Manifest.permission.FOREGROUND_SERVICE)) {
            // Asked only when the platform says a rationale should be shown; otherwise the user is
            // sent to device settings by the toasts below.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE},
                    REQUEST_FOREGROUND_PERMISSION);
        }
        else {
            // Two long toasts are queued one after the other, and no permission request is made in
            // this branch.
            Toast toast =Toast.makeText(getApplicationContext(),
                    "Для работы приложения необходимо разрешение запуска сервиса.",
                    Toast.LENGTH_LONG);
            toast.show();
            Toast.makeText(getApplicationContext(),
                    "Включить разрешение запуска сервиса можно в настройках устройства",
                    Toast.LENGTH_LONG).show();
        }

        //READ_EXTERNAL_STORAGE
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage and location are chained with else-if, so at most one of these requests is made
        // per call. A permission whose rationale should be shown is not requested here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Once this request is answered, the storage case in onRequestPermissionsResult goes
            // on to ask for fine location.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }

        //LOCATION
        //fine
        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            // Reached only when storage is already granted or its rationale is due.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION },
                    REQUEST_LOCATION_PERMISSION);
        }
        //coarse
        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
            // Coarse location is only asked once fine location is granted or its rationale is due.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION },
                    REQUEST_COARSE_LOCATION_PERMISSION);
        }
    }


    public void checkIfServicesOnline(){
    }




    /**
     * Returns true only when both location permissions are held and the service accepts the
     * connect call. If a permission is missing, it is requested and false is returned. The
     * fine-location result handler then connects to the stored mDeviceAddress, not to this device.
     */
    public boolean connectToDevice(BLEDevice device) {
        Log.d("MAIN ACTIVITY", "Connecting to device: " + device.getDevice().getAddress());
        if(device.getDevice().getAddress() == null) {
            NoDeviceAlert alert = new NoDeviceAlert();
            alert.show(getSupportFragmentManager(), "NoDeviceAlert");
            return false;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION_PERMISSION);
        }
        else {
            // Any current device is disconnected, and the connection panel is told so, before the
            // new device is tried.
            if (activeDevice != null) {
                discBle();
                informPanelConnection(instance.activeDevice, false);
            }
            boolean ans = BluetoothConnection.mBluetoothLeService.connect(device.getDevice().getAddress());
            if (ans) {
                instance.activeDevice = device;
                // The shared Utils flag tracks whether a device is connected; the disconnect
                // broadcast clears it.
                Utils.getInstance().isDeviceOn = true;
                informPanelConnection(instance.activeDevice, true);
                return true;
            }
        }
        return false;
    }


    /**
     * Does nothing beyond logging an error if the connection page has not created its
     * ItemConnection2 instance yet.
     */
    public void informPanelConnection(BLEDevice activeDevice, boolean isConnected) {
        if (ItemConnection2.instance!=null) {
            ItemConnection2.instance.informPannelDataChanged(activeDevice, isConnected);
        }
        else {
            Log.e("MainActivity", "Trying to update ItemConnection2 pannel when no instance is created");
        }
    }

    public void discBle(){
        BluetoothConnection.mBluetoothLeService.disconnect();
    }


    /**
     * Starts BleVuartService in the foreground; the extra carries a label string for the service.
     */
    public void startService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        serviceIntent.putExtra("inputExtra", "BLE Vuart Service");
        ContextCompat.startForegroundService(this, serviceIntent);

    }
    /**
     * Overload of Context.stopService that builds the intent for BleVuartService; onDestroy calls
     * it.
     */
    public void stopService() {
        Intent serviceIntent = new Intent(this, BleVuartService.class);
        stopService(serviceIntent);
        Log.d(TAG,"stop service");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // The service is started only if the first result is a grant; an empty result array
            // counts as a denial.
            case REQUEST_FOREGROUND_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService();
                }
                return;
            }

            case REQUEST_STORAGE_PERMISSION: {
                // checkPermissions leaves the location request for this answer, as only one
                // request may be pending at a time.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION },
                            REQUEST_LOCATION_PERMISSION);
                }
                return;
            }

            // A grant connects to the address loaded from preferences in onResume. A denial or an
            // empty result shows NoLocationAlert.
            case REQUEST_LOCATION_PERMISSION:
            {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    BluetoothConnection.mBluetoothLeService.connect(mDeviceAddress);
                }
                else
                {    NoLocationAlert alert = new NoLocationAlert();
                    alert.show(getSupportFragmentManager(), "no location alert");
                }
                break;
            }

            // A grant is only logged; a denial shows NoLocationAlert.
            case REQUEST_COARSE_LOCATION_PERMISSION:
            {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d("PERMISSIONS", "REQUEST_COARSE_LOCATION_PERMISSION GRANTED");
                }
                else
                {
                    NoLocationAlert alert = new NoLocationAlert();
                    alert.show(getSupportFragmentManager(), "no coarse location alert");
                }
                break;
            }
        }
    }

    /**
     * Handed to MenuAdapter. Running it logs out first and then runs the optional stopScan
     * callback, which its holder installs later through setStopScan.
     */
    public class Logout implements Runnable{

        Runnable stopScan;

        Logout() {
        }

        @Override
        public void run() {
            logout();

            // stopScan stays null until setStopScan is called, so it is checked before use.
            if (stopScan!=null)
                stopScan.run();
        }

        public Runnable getStopScan() {
            return stopScan;
        }

        public void setStopScan(Runnable stopScan) {
            this.stopScan = stopScan;
        }

    }

    /**
     * Posts the text change to the UI thread, so callers on any thread can use it.
     */
    private void updateConnectionState(final int resourceId) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewMode.setText(resourceId);
            }
        });
    }

    /**
     * Action names are plain strings that must match those added in makeGattUpdateIntentFilter.
     * Actions with empty branches, or with no branch at all, are ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;

                updateConnectionState(R.string.connected);
                invalidateOptionsMenu();
                System.out.println("connected dev!");
            } else if ("ACTION_SERVER_WORKING".equals(action)) {
                mWorking = true;
                updateConnectionState(R.string.working);
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                mWorking = false;

                // Keeps the lost device before clearing activeDevice, so the dialog can offer it
                // again.
                prevActiveDevice = activeDevice;

                activeDevice = null;
                updateConnectionState(R.string.disconnected);
                Utils.getInstance().isDeviceOn = false;
                showConnectionLostAlert("адрес устройства", prevActiveDevice);
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                // Only notifies when a cutter exists. The monitor is taken first because notify
                // without holding it throws IllegalMonitorStateException.
                if (BLEConnection.mCutter != null) {
                    synchronized (cutterSync) {
                        cutterSync.notify();
                    }
                }
            } else if ("ACTION_GPIO_CHANGED".equals(action)) {
            } else if ("PARAMS_CHANGED".equals(action)) {
                // -1000 is the value used when the broadcast carries no mass. The value is only
                // logged before statesData tells its listeners to refresh.
                int mass = intent.getIntExtra("mass", -1000);
                Log.d("MAINACTIVITY", "Recieved mass: " + mass);
                statesData.fireUpdateData();
            }
        }
    };

    /**
     * Shared filter for the GATT receiver. The provider-changed and location-settings actions have
     * no branch in the receiver, so they pass through it with no effect.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ACTION_SERVER_WORKING");
        intentFilter.addAction("ACTION_GPIO_CHANGED");
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        intentFilter.addAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intentFilter.addAction("PARAMS_CHANGED");
        return intentFilter;
    }

    /**
     * Runs on every preference change, whatever the key. It first stops an active capture on
     * channel 0 when "save_file" is off. It then starts a new capture only when the device is
     * working, nothing is being received, "save_file" is on and a folder is stored. Finally it
     * flags a reload and resets the view mode to 0.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ((BluetoothConnection.mBluetoothLeService.isFileReceiveInProgress(0)) && (!shared.getBoolean("save_file", false)))
                BluetoothConnection.mBluetoothLeService.ReceiveFileStop(0);

            if (mWorking && (!BluetoothConnection.mBluetoothLeService.isFileReceiveInProgress(0)) && shared.getBoolean("save_file", false) && shared.contains("save_file_path")) {
                try {
                    DocumentFile path = DocumentFile.fromTreeUri(getApplication(), Uri.parse(shared.getString("save_file_path", "none")));

                    Date date = new Date();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat DateFormater = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
                    // File name = "save_file_name" (default "LOG") + a timestamp in
                    // yyyy_MM_dd_HH_mm_ss_SSS form, so each capture gets a name unique to the
                    // millisecond.
                    DocumentFile newFile = path.createFile("text/plain", shared.getString("save_file_name", "LOG") + DateFormater.format(date));

                    // If the folder refuses to create the file, no capture is started.
                    if (newFile != null)
                        BluetoothConnection.mBluetoothLeService.ReceiveFileStart(0, newFile.getUri());
                    Log.d(TAG, "File saving started");
                }
                catch (IllegalArgumentException e){
                    ShowNoDirAlert();
                }
            }

            sharedChanged=true;

            currentViewMode.SetMode(0);
        }
        };

    /**
     * Dispatches on the argument's type: arrays and telemetry records each go to the matching
     * updateValues, and any other argument is ignored. It runs on the notifier's thread, and
     * updateValues moves widget changes to the UI thread.
     */
    public Observer readerObserver = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {

            if (arg instanceof double[][]) {
                double[][] newResult = (double[][]) arg;
                updateValues(newResult);
            } else {
                if (arg instanceof TelemetrySystem) {
                    TelemetrySystem value = (TelemetrySystem) arg;
                    updateValues(value);
                }
            }
        }
    };

    void initGraphs(Boolean InitCutter) {
    }

    /**
     * The algorithm is turned off on the device only when the confirmed dialog is the
     * ALG_OFF_ALERT_ID one and the answer is yes.
     */
    @Override
    public void onFinishConfirmBooleanDialog(int id, boolean value) {
        if ((id == ALG_OFF_ALERT_ID) && value) {
            BluetoothConnection.mControlPacketSender.SendSystemEnableAlgorithmPacket(false);
        }
    }

    /**
     * Disconnects the active device only if it reports itself connected. The static MenuFragment
     * data set is cleared in every case.
     */
    public void logout() {
        Log.d("MAIN ACTIVITY", "logging out");
        if (activeDevice != null && activeDevice.getConnected()) {
            activeDevice.getObsDevice().disconnect();
        }
        MenuFragment.dataSet = null;
    }

    /**
     * Expects each event's new value to be a non-null Integer; a null value would fail when
     * unboxed to int.
     */
    class StatesListener implements PropertyChangeListener {

        public StatesListener() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setFactoryName((Integer) evt.getNewValue());
        }

        private void setFactoryName(int newValue) {
            Log.d("MAIN ACTIVITY FACTORY STATE LISTENER", " factory state updated: " + newValue);
            setWarningToFactory(newValue);
        }
    }


    /**
     * Double-tap handler that resets a graph's visible X range to a fixed width starting from the
     * current left edge.
     */
    private class DoubleTap extends GestureDetector.SimpleOnGestureListener {

        private GraphView Graph;
        private int def_range;

        public DoubleTap(GraphView Graph, int default_range){
            this.Graph = Graph;
            this.def_range = default_range;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // The new right edge is the current minimum X plus def_range. For example, a minimum
            // of 120 with a range of 50 gives a maximum of 170.
            Graph.getViewport().setMaxX(Graph.getViewport().getMinX(false) + def_range);
            return true;
        }

    }

}
