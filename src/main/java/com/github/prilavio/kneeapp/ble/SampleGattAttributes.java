package com.github.prilavio.kneeapp.ble;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * GATT layout of the prosthesis' virtual UART (vUART) service. Four byte streams (channels 0-3)
 * share one characteristic per direction: the first byte of every value is the channel number and
 * the rest is that channel's data. The GPIO lines of the board have a characteristic of their own.
 */
public class SampleGattAttributes {
    public static final UUID VUART_SERVICE = BluetoothConnection.VUART_SERVICE;
    /**
     * Phone to device: written, [channel][data...].
     */
    public static final UUID VUART_TX_CHARACTERISTIC =
            UUID.fromString("ef57220d-2294-11eb-adc1-0242ac120002");
    /**
     * Device to phone: notified, [channel][data...].
     */
    public static final UUID VUART_RX_CHARACTERISTIC =
            UUID.fromString("ef57220e-2294-11eb-adc1-0242ac120002");
    /**
     * One byte, bit n is line n: written to set the outputs, notified with the levels of the lines.
     */
    public static final UUID VUART_GPIO_CHARACTERISTIC =
            UUID.fromString("ef57220f-2294-11eb-adc1-0242ac120002");
    /**
     * Standard Client Characteristic Configuration descriptor that switches notifications on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The service a prosthesis advertises; scans filter on it.
     */
    public static ParcelUuid get_dev_uuid() {
        return new ParcelUuid(VUART_SERVICE);
    }
}
