/*
 * Dialog fragment shown when a device link drops. The message names the device, the reconnect
 * button hands the stored BLEDevice to BluetoothConnection.attemptReconnection, and Cancel only
 * closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.devices.BLEDevice;

/**
 * Tells the user that the connection to a device was lost and offers to connect to it again.
 */
public class ConnectionLostAlert extends DialogFragment {
    String deviceName;
    BLEDevice prevActiveDevice;

    /**
     * Lets the fragment manager recreate the fragment; after such a recreation both fields are
     * null, because they are not kept in arguments.
     */
    public ConnectionLostAlert() {
    }

    public ConnectionLostAlert(String deviceName, BLEDevice prevActiveDevice) {
        this.deviceName = deviceName;
        this.prevActiveDevice = prevActiveDevice;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null deviceName shows up as the text "null" inside the message.
        builder.setMessage("Соединение с устройством " + deviceName + " потеряно. Подключиться снова?")
                .setPositiveButton("Переподключиться", (dialog, id) ->
                        BluetoothConnection.attemptReconnection(prevActiveDevice))
                .setNegativeButton("Отмена", (dialog, id) -> {
                });
        return builder.create();
    }
}
