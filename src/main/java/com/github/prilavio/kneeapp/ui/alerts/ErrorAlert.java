/*
 * Dialog fragment that shows a text under the title Ошибка with one button whose handler is empty,
 * so pressing it only closes the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the given error text with a single button that closes the dialog.
 */
public class ErrorAlert extends DialogFragment {
    String message;

    /**
     * Lets the fragment manager recreate the fragment; message is then null, so the dialog shows
     * no text.
     */
    public ErrorAlert() {
    }

    public ErrorAlert(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Ошибка")
                .setMessage(message)
                .setPositiveButton("Ясно", (dialog, id) -> {
                });
        return builder.create();
    }
}
