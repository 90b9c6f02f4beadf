/*
 * Tells the user that no device was found and that the search should be repeated. When the hosting
 * activity implements the nested listener interface, onAttach stores it and each button forwards
 * its click, with this fragment, to the matching listener method; otherwise both buttons only
 * close the dialog.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class NoDeviceAlert extends DialogFragment {

    /**
     * Stays null unless onAttach finds a host implementing the interface, which is why both button
     * handlers check it first.
     */
    NoDeviceAlertListener listener;

    /**
     * Each method receives the dialog fragment, so one host can tell which dialog reported the
     * click.
     */
    public interface NoDeviceAlertListener {
        public void onDialogPositiveClick(DialogFragment dialogFragment);

        public void onDialogNegativeClick(DialogFragment dialogFragment);
    }

    /**
     * A host that implements NoDeviceAlertListener is told of the button pressed; any other host
     * (MainActivity) just gets the message.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NoDeviceAlertListener)
            listener = (NoDeviceAlertListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Устройство не найдено. Повторите поиск устройств.")
                .setPositiveButton("Ок", (dialog, id) -> {
                    if (listener != null) listener.onDialogPositiveClick(this);
                })
                .setNegativeButton("Отмена", (dialog, id) -> {
                    if (listener != null) listener.onDialogNegativeClick(this);
                });
        return builder.create();
    }
}
