/*
 * Wraps a BluetoothDevice with a connection flag and a tick countdown. Callers decrement the
 * countdown with tickTimeout, read it with getTillTimeout and restore it with resetTillTimeout;
 * disconnect asks the main activity to drop the link and then clears the flag.
 */
package com.github.prilavio.kneeapp.ble;

import android.bluetooth.BluetoothDevice;

import com.github.prilavio.kneeapp.MainActivity;

import java.util.Observable;

public class ObservableBluetoothDevice extends Observable{
    /**
     * Класс-обёртка для BluetoothDevice
     */
    BluetoothDevice device;
    Boolean isConnected;
    private static int TIMEOUT = 30;
    /**
     * Counts down from TIMEOUT (30) and is brought back to 30 only by resetTillTimeout.
     */
    private int tillTimeout = TIMEOUT;

    public ObservableBluetoothDevice(BluetoothDevice bluetoothDevice, boolean shouldConnect) {
        this.device = bluetoothDevice;
        // The flag starts from the caller's shouldConnect argument, not from any check of the
        // link.
        this.isConnected = shouldConnect;
    }

    /**
     * @return оставшееся число тиков до таймаута
     */
    public int tickTimeout() {
        // Pre-decrement returns the new value: from 30 the first call gives 29, the thirtieth
        // gives 0, and later calls keep going below zero.
        return --this.tillTimeout;
    }

    /**
     * Разрыв соединения
     */
    public void disconnect() {
        System.out.println("Disconnect from device: " + this.device.getName());
        // The static activity instance must already be set; the flag is cleared only after discBle
        // returns.
        MainActivity.instance.discBle();
        setConnected(false);
    }


    private void runUserConnect() {

    }

    private void runRehabConnect() {

    }


    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public Boolean getConnected() {
        return isConnected;
    }

    public void setConnected(Boolean connected) {
        isConnected = connected;
    }

    public int getTillTimeout() { return tillTimeout; }
    public void resetTillTimeout() { tillTimeout = TIMEOUT; }
}
