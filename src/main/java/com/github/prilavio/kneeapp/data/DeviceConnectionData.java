/*
 * Describes one device as listed for connection: its name and address, an Observable handle for
 * the device, four status flags and three callbacks for click, removal and connecting. The class
 * only stores these values and never runs the callbacks itself, so whoever reads them decides when
 * they fire. The flags are independent booleans, so any combination can be stored, such as
 * connected but not seen in a scan.
 */
package com.github.prilavio.kneeapp.data;

import java.util.Observable;

public class DeviceConnectionData {

    /**
     * Flags change only through the constructor and setters; nothing here keeps them consistent
     * with each other.
     */
    private boolean isConnected;
    private boolean isSeenInBLE;
    private boolean isSavedToLocal;
    private boolean isBinded;
    private String deviceName;
    private String deviceAddress;
    /**
     * Typed as java.util.Observable, which lets holders add observers for its change
     * notifications.
     */
    private Observable device;
    /**
     * No setter exists for this callback, so it stays as passed to the constructor.
     */
    private Runnable onClickRunnable;
    private Runnable onRemoveRunnable;
    private Runnable runConnectToDevice;


    /**
     * Parameter order differs from field order: name, address and device come first, then the four
     * flags, then the three callbacks.
     */
    public DeviceConnectionData(String deviceName, String deviceAdress, Observable device,
                                boolean isConnected, boolean isSeenInBLE, boolean isSaveToLocal, boolean isBinded,
                                Runnable onClickRunnable, Runnable onRemoveRunnable, Runnable runConnectToDevice) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAdress;
        this.device = device;
        this.onClickRunnable = onClickRunnable;
        this.onRemoveRunnable = onRemoveRunnable;
        this.runConnectToDevice = runConnectToDevice;
        this.isConnected = isConnected;
        this.isSeenInBLE = isSeenInBLE;
        // The isSaveToLocal parameter feeds the isSavedToLocal field.
        this.isSavedToLocal = isSaveToLocal;
        this.isBinded = isBinded;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAdress) {
        this.deviceAddress = deviceAdress;
    }

    public Observable getDevice() {
        return device;
    }

    public void setDevice(Observable device) {
        this.device = device;
    }

    public Runnable getOnClickRunnable() {
        return onClickRunnable;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        this.isConnected = connected;
    }

    public Runnable getOnRemoveRunnable() {
        return onRemoveRunnable;
    }

    public void setOnRemoveRunnable(Runnable onRemoveRunnable) {
        this.onRemoveRunnable = onRemoveRunnable;
    }

    public boolean isSeenInBLE() {
        return isSeenInBLE;
    }

    public void setSeenInBLE(boolean seenInBLE) {
        isSeenInBLE = seenInBLE;
    }

    public boolean isSavedToLocal() {
        return isSavedToLocal;
    }

    public void setSavedToLocal(boolean savedToLocal) {
        isSavedToLocal = savedToLocal;
    }

    public boolean isBinded() {
        return isBinded;
    }

    public void setBinded(boolean binded) {
        isBinded = binded;
    }

    public Runnable getRunConnectToDevice() {
        return runConnectToDevice;
    }

    public void setRunConnectToDevice(Runnable runConnectToDevice) {
        this.runConnectToDevice = runConnectToDevice;
    }
}
