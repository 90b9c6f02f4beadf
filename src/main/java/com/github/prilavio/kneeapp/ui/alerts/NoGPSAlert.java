/*
 * Asks the user to turn on location services, which device search needs, in a dialog that can be
 * left only through its buttons. The Yes button opens the system location settings screen through
 * an activity-result launcher registered at construction. That launcher's callback only prints
 * whether the screen returned RESULT_OK. The No button closes the dialog and does nothing else.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

public class NoGPSAlert extends DialogFragment {
    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * constructed, as AndroidX requires; registering later, such as inside a click handler, throws
     * IllegalStateException.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    System.out.println("RESULT FROM ACTIVITY");
                } else {
                    System.out.println("some resulkt?");
                }
            });
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Судя по всему, на вашем устройстве выключено обнаружение местоположения. Без него поиск устройств не работает. Включить обнаружение местоположения?")
                .setCancelable(false)
                .setPositiveButton("Да", new
                        DialogInterface.OnClickListener() {
                            public void onClick(final
                                                        DialogInterface dialog,
                                                final int id) {
                                // Going through the registered launcher means the result arrives
                                // in the callback above rather than in an onActivityResult
                                // override.
                                someActivityResultLauncher.launch(new
                                          Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).putExtra("TEST", 0));


                            }
                        })
                .setNegativeButton("Нет", new
                        DialogInterface.OnClickListener() {
                            // No action: the dialog dismisses itself after the click and location
                            // stays off.
                            public void onClick(final
                                                        DialogInterface dialog,
                                                final int id) {
                            }
                        });

        // Create the AlertDialog object
        setCancelable(false);
        // The fragment-level setCancelable(false) just above is what DialogFragment applies to the
        // created dialog, so Back and outside taps are ignored and only the two buttons close it.
        return builder.create();
    }
}
