/*
 * Shows a dialog explaining that Bluetooth Low Energy device discovery needs the coarse location
 * permission. The positive button asks the system for ACCESS_COARSE_LOCATION on behalf of the host
 * activity, and the negative button only closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

public class NoCoarseLocationAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Для работы Bluetooth Low Energy приложению необходимо разрешение для coarse location. Без этого разрешения приложение не сможет обнаруживать устройства.")
                .setPositiveButton("Предоставить разрешение", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The system shows its own prompt and reports the answer to the host
                        // activity's onRequestPermissionsResult with request code 88, so the
                        // outcome is handled there and not in this fragment.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 88);
                    }
                })
                .setNegativeButton("Отказаться (не будет работать)", new DialogInterface.OnClickListener() {
                    // Empty handler: the AlertDialog dismisses itself after any button click, so
                    // declining leaves the permission ungranted.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object
        return builder.create();
    }

}
