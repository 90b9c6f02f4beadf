/*
 * Shows a dialog explaining that Bluetooth Low Energy needs precise location access. The positive
 * button asks the system for ACCESS_FINE_LOCATION with request code 33, and the negative button
 * only closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

public class NoFineLocationAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Для работы Bluetooth Low Energy приложению необходимо разрешение доступа к местоположению.\n" +
                        "BLE может предоставлять информацию о местоположении по средствам вычисления расстояния до других устройств на основании данных об уровне их сигнала, поэтому для его использования необходимо это разрешение.")
                .setPositiveButton("Предоставить разрешение", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is made through the host activity, so the answer reaches
                        // that activity's onRequestPermissionsResult under code 33, not this
                        // fragment.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                33);
                    }
                })
                .setNegativeButton("Отказаться (не будет работать)", new DialogInterface.OnClickListener() {
                    // Nothing is requested here; the dialog closes itself and the permission stays
                    // denied.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
