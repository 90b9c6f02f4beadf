package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Tells the user that the connection to the chosen device could not be made.
 */
public class NoConnectionAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Не удалось подключиться к устройству. Убедитесь, что протез включён и находится рядом, и попробуйте снова.")
                .setPositiveButton("Ясно", (dialog, id) -> {
                });
        return builder.create();
    }
}
