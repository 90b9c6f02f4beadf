/*
 * Drives a one-item connection page that scans for Bluetooth LE devices and keeps the shared data
 * set's found-device map current. The constructor registers the instance as settings observer on
 * the active connection's data observatory, replacing the previous instance, then adds the already
 * active device and loads bound devices from local storage. scanLeDevice checks Bluetooth and GPS
 * and starts a UUID-filtered scan whose callback feeds addDevice. It also starts a timer that
 * calls updateTimeout every PERIOD ms to drop unconnected devices not seen again in time.
 * stopScan, which is also handed to the logout object, ends both the scan and the timer.
 */
package com.github.prilavio.kneeapp.pager.adapters.patient;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ObservableDevice;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.ObservableBluetoothDevice;
import com.github.prilavio.kneeapp.ble.SampleGattAttributes;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.DeviceConnectionData;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.devices.BLEDevice;
import com.github.prilavio.kneeapp.devices.ECGDevice;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.patient.ItemConnection2;
import com.github.prilavio.kneeapp.ui.alerts.BluetoothAlert;
import com.github.prilavio.kneeapp.ui.alerts.NoGPSAlert;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectionAdapter extends SelectionAdapter implements Observer {
    PageSwitcher select;
    MainActivity.Logout logout;
    ItemConnection2 mainView;
    LocalDataSet dataSet;
    Context context;

    private ArrayList<ScanFilter> mScanFilters = new ArrayList<>();
    private final ArrayList<ObservableDevice> mTestDevices = new ArrayList<>();

    public BluetoothAdapter mBluetoothAdapter;

    private boolean mScanning;
    private BluetoothLeScanner mBluetoothLeScanner;
    private BleVuartService mBluetoothLeService;
    private ScanSettings mScanSettings;
    /**
     * Timer interval in milliseconds between updateTimeout ticks; DELAY of 0 makes the first tick
     * run as soon as scanning starts.
     */
    private static int PERIOD = 310;
    private static int DELAY = 0;
    Timer timer;

    /**
     * Holds the adapter currently registered as settings observer, so a newly built adapter can
     * unregister the previous one before registering itself.
     */
    private static ConnectionAdapter connectionAdapterObserver;

    public ConnectionAdapter(PageSwitcher select, LocalDataSet dataSet, Context mContext, MainActivity.Logout logout) {
        super(select);
        this.dataSet = dataSet;
        this.select = select;
        this.logout = logout;
        this.context = mContext;
        // On the first construction the field is still null, so it is set to this instance first;
        // the removal call below therefore always gets a non-null argument, and on later
        // constructions it removes the previously registered adapter.
        if (connectionAdapterObserver == null) connectionAdapterObserver = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(connectionAdapterObserver);
        connectionAdapterObserver = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(ConnectionAdapter.connectionAdapterObserver);
        // Timer shared by every scanLeDevice call on this instance; stopScan cancels it and sets
        // it to null.
        timer = new Timer();
        loadSavedDevices();
        updateLogout(logout);

    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemConnection(parent);
    }

    /**
     * The created holder is kept in mainView because update() pushes settings values straight into
     * it.
     */
    private PageItem createItemConnection(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection, parent, false);
        mainView = new ItemConnection2(view, select, context);
        return mainView;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemConnection2) holder).setContent(dataSet, this);
    }

    @Override
    public int getItemCount() {
        // The whole connection UI lives in this single page item.
        return 1;
    }

    public static final int CONNECTION_REC = 77;

    /**
     * Only SettingsSystem arguments are forwarded to the view; any other notification is ignored.
     * This relies on mainView having been created by onCreateViewHolder.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem)arg;
            mainView.setValue(res);
        }
    }

    /**
     * Only warns with NoGPSAlert when the GPS provider is off; the caller carries on scanning
     * either way.
     */
    private void checkGPS() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGPS) {
        } else {
            new NoGPSAlert().show(MainActivity.instance.getSupportFragmentManager(), "NoGPSAlert");
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast or alert, returning false.
     * Missing LE support is checked first, then a missing adapter, then a disabled adapter. Only
     * when all pass is the LE scanner stored, which scanLeDevice needs before it can scan.
     */
    public boolean checkPermission(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(context, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Log.d("CONNECTION ADAPTER", "Creating Bluetooth alert");
            BluetoothAlert bluetoothAlert = new BluetoothAlert();
            bluetoothAlert.show(MainActivity.instance.getSupportFragmentManager(), "Bluetooth not enabled");
            return false;
        }

        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        return true;
    }

    public void loadSavedDevices() {
        initDevices();
    }

    /**
     * Clears the test devices, then re-adds the active device before loading the bound list, so
     * the currently connected device shows up in the found-device map.
     */
    public void initDevices() {
        mTestDevices.clear();
        addAlreadyConnected();
        initSavedDevices();
    }

    public void initSavedDevices() {
        ConcurrentHashMap<String, DeviceData> bindedDList = LocalStorageUtils.readBindedDevicesFromFile(context);
        // A missing or unreadable file gives null, which is replaced by an empty map so the data
        // set always gets a map.
        if(bindedDList == null) bindedDList = new ConcurrentHashMap<>();
        dataSet.setBindedDeviceList(bindedDList);
    }

    public void addAlreadyConnected() {
        if (MainActivity.instance.activeDevice != null) {
            // Built with true, unlike scan results, which pass false.
            ObservableBluetoothDevice dev = new ObservableBluetoothDevice(MainActivity.instance.activeDevice.getDevice(), true);
            addDevice(dev);
        }
    }

    ScanCallback mLeScanCallback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // A lost match is only logged; the device is still passed to addDevice below,
                    // which resets its timeout as if it had been seen again.
                    if (callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST) {
                        System.out.println("Scan callback: CALLBACK_TYPE_MATCH_LOST: " + result.getDevice().getAddress());
                    }

                    ObservableBluetoothDevice obd = new ObservableBluetoothDevice(result.getDevice(), false);
                    addDevice(obd);
                }
            };


    /**
     * Adds three ECGDevice entries to the device data list. Selecting one starts it, and in test
     * mode it stops scanning and opens the start page at once. Otherwise it first fetches the user
     * privilege and switches pages only after a response; on failure nothing happens and the page
     * stays.
     */
    public void initTestDevices() {
        mTestDevices.add(new ECGDevice());
        mTestDevices.add(new ECGDevice());
        mTestDevices.add(new ECGDevice());
        mTestDevices.forEach(el -> {
            dataSet.getListDeviceData().add(new DeviceConnectionData(el.getName(), "", el, false, false, false, true,
                    () -> {
                        selected = el;
                        el.start();
                        if (Utils.getInstance().isInTestMode) {
                            stopScan();
                            this.loadStartPage();
                        } else {
                            RestAPI api = Utils.getInstance().getApi();
                            Call<Integer> call = api.getUserPrivilege();
                            call.enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    // A null body leaves the previously stored privilege
                                    // unchanged.
                                    if (response.body() != null) Utils.getInstance().userPrivilege = response.body();
                                    Log.d("USER PRIVILEGE: ", "val: " + Utils.getInstance().userPrivilege);

                                        stopScan();
                                        loadStartPage();
                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {
                                }
                            });
                        }
                    }
                    , null, null));
        });
    }

    public void loadStartPage() {

        // Users without web access go to page 3, all others to page 4.
        if (Utils.getInstance().isUserNoWeb()) select.run(3, 0);
        else select.run(4, 0);

    }





    public void scanLeDevice(final boolean enable, Context context, BleVuartService mBluetoothLeService) {
        if (mBluetoothLeScanner == null) {
            checkPermission(context);
        }
        // Runs on every call, so Bluetooth state is re-checked and the scanner refreshed before
        // each start or stop.
        checkPermission(context);
        checkGPS();
        // No scanner when Bluetooth is unsupported or disabled; the alert has already been shown
        if (mBluetoothLeScanner == null) return;
        mScanning = enable;
        if (enable) {
            // Runs on the timer thread and cancels itself once scanning is off or the app has
            // finished; until then it calls updateTimeout every PERIOD ms. Each enabling call
            // schedules another such task on the same timer.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (!(mScanning && !MainActivity.appStateFinished)) cancel();
                    else updateTimeout();
                }
            }, DELAY, PERIOD);

            mScanning = true;
            mScanFilters = new ArrayList<ScanFilter>();
            // Only devices advertising this service UUID are reported to mLeScanCallback; settings
            // stay at their defaults.
            mScanFilters.add(new ScanFilter.Builder().setServiceUuid(SampleGattAttributes.get_dev_uuid()).build());
            mScanSettings = new ScanSettings.Builder().build();
            mBluetoothLeScanner.startScan(mScanFilters, mScanSettings, mLeScanCallback);
        } else {
            // Disabling leaves the timer running; the scheduled task sees mScanning false on its
            // next tick and cancels itself.
            mScanning = false;
            mBluetoothLeScanner.stopScan(mLeScanCallback);
        }
    }

    /**
     * Lets logging out end the scan; a null logout is skipped.
     */
    public void updateLogout(MainActivity.Logout logout) {
        if (logout != null)
            logout.setStopScan(() -> this.stopScan());
    }

    public void stopScan() {
        System.out.println("Stop scanning");
        mScanning = false;
        // No scanner when Bluetooth was unsupported or disabled, as in scanLeDevice
        if (mBluetoothLeScanner != null) mBluetoothLeScanner.stopScan(mLeScanCallback);
        if (timer != null) timer.cancel();
        timer = null;
    }


    /**
     * Devices are keyed by address. A new address is wrapped in a BLEDevice and the list
     * refreshed. A known address only has its countdown reset, so repeated scan results keep an
     * entry alive without replacing it.
     */
    public void addDevice(ObservableBluetoothDevice device) {
        if (!dataSet.foundDevices.containsKey(device.getDevice().getAddress())) {
            dataSet.foundDevices.put(device.getDevice().getAddress(), new BLEDevice(device));
            Log.d("ADD DEVICE", "Adding device: "+device.getDevice().getAddress());
            this.notifyDataSetChanged();
        } else {
            BLEDevice dev = dataSet.foundDevices.get(device.getDevice().getAddress());
            // Covers the entry being absent or null between containsKey and get; it is then
            // re-created as if new.
            if (dev == null) {
                dataSet.foundDevices.put(device.getDevice().getAddress(), new BLEDevice(device));
                this.notifyDataSetChanged();
                return;
            }
            ObservableBluetoothDevice devobs = dev.getObsDevice();
            if (devobs != null)
                devobs.resetTillTimeout();
            else
                Log.e("CONNECTION ADAPTER", "Error! No observable device to update tilltimeout!");
        }
    }


    // Removes unconnected devices that have not been seen again before their timeout ran out
    public void updateTimeout() {
        // Called from the scan timer task, so it runs off the UI thread, which is why the refresh
        // is posted with runOnUiThread. Connected devices are never removed. Each unconnected
        // device is ticked once per call and dropped once tickTimeout returns a negative value.
        // The casts require context to be an Activity.
        dataSet.foundDevices.forEach((adress,el)-> {
                if (!el.getConnected() && el.getObsDevice().tickTimeout() < 0) {
                    ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
                    Log.d("BLE SCAN", "Device got timeout and removed: "+el.getName()+" "+el.getDevice().getAddress());
                    dataSet.foundDevices.remove(adress);
                    ((Activity)context).runOnUiThread(() -> this.notifyDataSetChanged());

                }
        });
    }
}
