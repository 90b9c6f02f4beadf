package com.github.prilavio.kneeapp.ui.alerts;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class NoDeviceAlert extends DialogFragment {

    NoDeviceAlertListener listener;

    public interface NoDeviceAlertListener {
        public void onDialogPositiveClick(DialogFragment dialogFragment);

        public void onDialogNegativeClick(DialogFragment dialogFragment);
    }

    /**
     * The host context must implement NoDeviceAlertListener; otherwise attaching fails with a
     * ClassCastException that names this fragment.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (NoDeviceAlertListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString()
                    + " must implement NoDeviceAlertListener");
        }
    }
}
