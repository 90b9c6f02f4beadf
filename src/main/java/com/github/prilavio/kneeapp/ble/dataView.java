/*
 * Declares the three kinds of inner data: telemetry, control and settings.
 */
package com.github.prilavio.kneeapp.ble;

public class dataView {

    public enum INNER_DATA_TYPE {
        TELEMETRY,
        CONTROL,
        SETTINGS
    }
}
