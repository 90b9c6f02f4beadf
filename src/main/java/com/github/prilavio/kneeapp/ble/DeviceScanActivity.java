/*
 * Scans are started by onResume or the button and ended by onPause, the button or the timer posted
 * on mHandler, all on the main thread. Scan results arrive through mScanCallback and are handed to
 * the UI thread, where addDevice appends to mDevices and the adapter rows in step, so a tapped
 * list position indexes straight into mDevices. mScanner is taken once in onCreate and only when
 * the adapter is on; without it every startScan just shows the off message and disables the
 * button.
 */
package com.github.prilavio.kneeapp.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.prilavio.kneeapp.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the prostheses found by a BLE scan (devices advertising the vUART service). Tapping one
 * returns its address and name under DEVICE_ADDRESS and DEVICE_NAME with RESULT_OK. Each scan
 * runs for SCAN_PERIOD ms; the button stops it or starts a new one.
 */
public class DeviceScanActivity extends AppCompatActivity {
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    private static final long SCAN_PERIOD = 10000;

    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mListAdapter;
    private TextView mStatus;
    private Button mButton;
    private BluetoothLeScanner mScanner;
    /**
     * Guards stopScan, so a second stop (the timer after the button, or onPause after the timer)
     * returns early instead of stopping the scanner again.
     */
    private boolean mScanning = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in stopScan can cancel the timeout that
     * startScan posted.
     */
    private final Runnable mStopScan = this::stopScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_scan);
        setTitle(R.string.ble_scan_title);

        mStatus = findViewById(R.id.device_scan_status);
        mButton = findViewById(R.id.device_scan_button);
        ListView list = findViewById(R.id.device_scan_list);
        mListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mListAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position matches mDevices because addDevice adds to both lists together and
            // startScan clears both together.
            BluetoothDevice device = mDevices.get(position);
            // Stopped before finishing so that no further results are delivered to an activity
            // that is going away.
            stopScan();
            Intent result = new Intent();
            result.putExtra(EXTRAS_DEVICE_ADDRESS, device.getAddress());
            result.putExtra(EXTRAS_DEVICE_NAME, device.getName());
            setResult(RESULT_OK, result);
            finish();
        });
        mButton.setOnClickListener(v -> {
            if (mScanning) stopScan();
            else startScan();
        });

        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        // Checked only here: if Bluetooth is switched on while this activity stays open, mScanner
        // remains null and scanning stays unavailable until the activity is created again.
        if (adapter != null && adapter.isEnabled()) {
            mScanner = adapter.getBluetoothLeScanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
    }

    private void startScan() {
        if (mScanner == null) {
            mStatus.setText(R.string.ble_bluetooth_off);
            mButton.setEnabled(false);
            return;
        }
        // Each new scan starts from an empty list, so devices seen in an earlier scan appear again
        // only if they advertise again.
        mDevices.clear();
        mListAdapter.clear();
        mScanning = true;
        mStatus.setText(R.string.ble_scanning);
        mButton.setText(R.string.ble_scan_stop);
        // Posted before the scan starts; stopScan always removes it, so a manual stop leaves no
        // old timeout behind to cut a later scan short.
        mHandler.postDelayed(mStopScan, SCAN_PERIOD);
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(SampleGattAttributes.get_dev_uuid()).build();
        mScanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), mScanCallback);
    }

    private void stopScan() {
        // Removed before the mScanning check so a pending timeout is cancelled even when no scan
        // is running.
        mHandler.removeCallbacks(mStopScan);
        if (!mScanning) return;
        mScanning = false;
        mScanner.stopScan(mScanCallback);
        // The count is of distinct addresses, as addDevice skips repeats.
        mStatus.setText(getString(R.string.ble_scan_finished, mDevices.size()));
        mButton.setText(R.string.ble_scan_start);
    }

    private void addDevice(BluetoothDevice device) {
        // A device advertising repeatedly is reported many times; matching on the address keeps
        // one row per device.
        for (BluetoothDevice known : mDevices) {
            if (known.getAddress().equals(device.getAddress())) return;
        }
        mDevices.add(device);
        String name = device.getName();
        mListAdapter.add((name != null ? name : getString(R.string.ble_unknown_device)) + "\n" + device.getAddress());
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results can arrive off the main thread; mDevices and the adapter are touched only on
            // the UI thread, so neither needs locking.
            runOnUiThread(() -> addDevice(result.getDevice()));
        }
    };
}
