/*
 * Explains in a dialog that Bluetooth Low Energy needs location access, because signal strength
 * can reveal the distance to other devices. It offers to request ACCESS_FINE_LOCATION from the
 * host activity; declining only closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

public class NoLocationAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Для работы Bluetooth Low Energy приложению необходимо разрешение доступа к местоположению.\nBLE может предоставлять информацию о местоположении по средствам вычисления расстояния до других устройств на основании данных об уровне их сигнала, поэтому для его использования необходимо это разрешение.")
                .setPositiveButton("Предоставить разрешение", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The answer comes back to the host activity's onRequestPermissionsResult
                        // under request code 33, which separates it from the coarse-location
                        // request that uses code 88.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
                    }
                })
                .setNegativeButton("Отказаться (не будет работать)", new DialogInterface.OnClickListener() {
                    // Nothing to do: the dialog closes itself and the permission stays ungranted.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object
        return builder.create();
    }
}
