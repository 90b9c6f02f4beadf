/*
 * Dialog fragment asking the user to turn Bluetooth on. Yes starts the system enable request
 * through an activity-result launcher and No only closes the dialog. The outcome is only printed
 * to standard output; nothing else here reacts to it.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

/**
 * Offers to turn Bluetooth on; the system dialog is opened through the launcher.
 */
public class BluetoothAlert extends DialogFragment {
    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created.
     */
    ActivityResultLauncher<Intent> enableBtLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // RESULT_OK means the user agreed in the system dialog; any other code, including
                // a cancel, is printed as not enabled.
                if (result.getResultCode() == Activity.RESULT_OK)
                    System.out.println("Bluetooth enabled");
                else
                    System.out.println("Bluetooth not enabled");
            });

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("На вашем устройстве выключен Bluetooth. Без него поиск устройств не работает. Включить Bluetooth?")
                .setCancelable(false)
                .setPositiveButton("Да", (dialog, id) ->
                        enableBtLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)))
                .setNegativeButton("Нет", (dialog, id) -> {
                });
        // The fragment's own flag is what governs the dialog it shows, so it is set as well as the
        // builder's; together they keep back presses and outside touches from closing it.
        setCancelable(false);
        return builder.create();
    }
}
