/*
 * Plain holder for one bound device entry: an int image value, a name and a status string, all
 * public and mutable.
 */
package com.github.prilavio.kneeapp.data;

public class BindedDeviceData {
    public int deviceImg;
    public String deviceName;
    public String status;


    public BindedDeviceData(int deviceImg, String deviceName, String status) {
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.status = status;
    }
}
