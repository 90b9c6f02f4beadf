package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.ble.SettingsActivity;

/**
 * Диалог, сообщающий, что для записи данных на диск нужно сначала выбрать
 * папку для сохранения; предлагает перейти в настройки
 */
public class NoDirAlert extends DialogFragment {


    /**
     * Explains that a save folder must be chosen before data can be written, and offers to open
     * SettingsActivity.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Для записи данных на диск нужно сначала выбрать папку для сохранения в меню настроек")
                .setPositiveButton("Перейти в настройки", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The intent is built from the hosting activity, so SettingsActivity opens
                        // on top of it and the dialog closes after the click.
                        Intent intent = new Intent(getActivity(), SettingsActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Ясно, понятно", new DialogInterface.OnClickListener() {
                    // Refusing only closes the dialog; the folder setting is left unchanged.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object
        return builder.create();
    }
}
