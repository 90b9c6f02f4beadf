package com.github.prilavio.kneeapp.localdatastorage;

/**
 * A prosthesis known to the app: its Bluetooth MAC address, its name and its code word.
 */
public class DeviceData {
    private final String MACAddress;
    private final String name;
    private final String code;

    public DeviceData(String MACAddress, String name, String code) {
        this.MACAddress = MACAddress;
        this.name = name;
        this.code = code;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
