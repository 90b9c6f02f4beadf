/*
 * Confirmation dialog for transport mode. It inflates one of two warning layouts, chosen by
 * isUser, as the dialog's content and runs the given callback only when Yes is pressed; Cancel
 * does nothing beyond closing.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.databinding.DialogTransportWarningBinding;
import com.github.prilavio.kneeapp.databinding.DialogTransportWarningUserBinding;

/**
 * Warns before the device is put into transport mode; confirming runs onConfirm. The user version
 * shows the warning written for patients.
 */
public class TransportModeAlert extends DialogFragment {
    ViewGroup root;
    Runnable onConfirm;
    boolean isUser;

    public TransportModeAlert(ViewGroup root, Runnable onConfirm) {
        // The two-argument form shows the non-user warning layout.
        this(root, onConfirm, false);
    }

    public TransportModeAlert(ViewGroup root, Runnable onConfirm, boolean isUser) {
        this.root = root;
        this.onConfirm = onConfirm;
        this.isUser = isUser;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // root only supplies layout params; with attachToParent false the view is not added to it
        // and can become the dialog's content.
        View view = isUser
                ? DialogTransportWarningUserBinding.inflate(inflater, root, false).getRoot()
                : DialogTransportWarningBinding.inflate(inflater, root, false).getRoot();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // onConfirm runs in the button's click handler on the UI thread, before the dialog is
        // dismissed.
        builder.setView(view)
                .setPositiveButton("Да", (dialog, id) -> onConfirm.run())
                .setNegativeButton("Отмена", (dialog, id) -> {
                });
        return builder.create();
    }
}
