package com.github.prilavio.kneeapp.devices;

import android.bluetooth.BluetoothDevice;

import com.github.prilavio.kneeapp.ObservableDevice;
import com.github.prilavio.kneeapp.ble.ObservableBluetoothDevice;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;

/**
 * A prosthesis found by a BLE scan. Its samples do not come in packs from the timer of
 * ObservableDevice but through BleVuartService and DataCutter, so it is never started and
 * getDataPack holds no samples. The connected flag is kept in the wrapped ObservableBluetoothDevice.
 */
public class BLEDevice extends ObservableDevice {
    /**
     * Column names of one telemetry sample, in the order DataCutter lays them out (index 3 is the
     * charge).
     */
    private static final String[] CHANNELS = {
            "time", "sample", "status", "power", "temperature_inner",
            "sgm_fx", "sgm_fy", "sgm_fz", "sgm_mx", "sgm_my", "sgm_mz",
            "angle_knee", "angle_hip_pitch", "angle_hip_roll", "angle_hip_yaw",
            "valves_e", "valves_f", "valves_ed", "valves_fd", "voltage",
            "control_0", "control_1", "control_2", "control_3",
            "control_4", "control_5", "control_6", "control_7", "reserved"};

    private final ObservableBluetoothDevice obsDevice;

    public BLEDevice(ObservableBluetoothDevice obsDevice) {
        this.obsDevice = obsDevice;
    }

    public ObservableBluetoothDevice getObsDevice() {
        return obsDevice;
    }

    public BluetoothDevice getDevice() {
        return obsDevice.getDevice();
    }

    public boolean getConnected() {
        return obsDevice.getConnected();
    }

    public void setConnected(boolean connected) {
        obsDevice.setConnected(connected);
    }

    @Override
    public String getName() {
        return getDevice().getName();
    }

    @Override
    public String[] getChannels() {
        return CHANNELS;
    }

    @Override
    public double[][] getDataPack(int sample) {
        return new double[CHANNELS.length][0];
    }

    /**
     * The code word is not known from a scan, so it is null here.
     */
    public DeviceData getDeviceData() {
        return new DeviceData(getDevice().getAddress(), getName(), null);
    }
}
