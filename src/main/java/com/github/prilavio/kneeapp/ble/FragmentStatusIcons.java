/*
 * Turns the status word from the activity-scoped SeriesViewModel into icon visibility.
 * onViewCreated binds ten icons and sets them for a status of 0 before any data arrives. It then
 * calls updateIcons again with each value the status LiveData delivers while the view's lifecycle
 * is active. Each tested bit decides one icon or one pair of icons, and the bits 1, 64, 1024 and
 * anything above 2048 affect no icon.
 */
package com.github.prilavio.kneeapp.ble;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.prilavio.kneeapp.R;

import java.util.TimerTask;

public class FragmentStatusIcons extends Fragment {
    private SeriesViewModel seriesModel;

    private ImageView iCalendarError;
    private ImageView iSdError;
    private ImageView iSdOk;
    private ImageView iImuHipError;
    private ImageView iImuKneeError;
    private ImageView iSgmError;
    private ImageView iMotorsError;
    private ImageView iControlOff;
    private ImageView iRecord;
    private ImageView iStop;

    private LiveData<Integer> status;

    private Bundle bundle;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public FragmentStatusIcons() {
        super(R.layout.fragment_status);
    }

    public FragmentStatusIcons(Bundle bundle) {
        super(R.layout.fragment_status);
        this.bundle = bundle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seriesModel = new ViewModelProvider(requireActivity()).get(SeriesViewModel.class);

        iCalendarError = (ImageView) view.findViewById(R.id.calendar_error);
        iSdError = (ImageView) view.findViewById(R.id.sd_error);
        iSdOk = (ImageView) view.findViewById(R.id.sd_ok);
        iImuHipError = (ImageView) view.findViewById(R.id.imu_hip_error);
        iImuKneeError = (ImageView) view.findViewById(R.id.imu_knee_error);
        iSgmError = (ImageView) view.findViewById(R.id.sgm_error);
        iMotorsError = (ImageView) view.findViewById(R.id.motors_error);
        iControlOff = (ImageView) view.findViewById(R.id.control_off);
        iRecord = (ImageView) view.findViewById(R.id.record);
        iStop = (ImageView) view.findViewById(R.id.stop);

        status = seriesModel.getStatus();
        // With status 0, every error icon, iControlOff and iStop are visible, and both SD icons
        // are hidden.
        updateIcons(0);
        status.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateIcons(integer);
            }
        });
    }

    /**
     * A clear bit shows the matching warning icon: 2048 for iCalendarError, 16 for iImuHipError, 8
     * for iImuKneeError, 4 for iSgmError, 2 for iMotorsError and 128 for iControlOff. A set bit
     * hides it.
     */
    private void updateIcons(int status) {
        //Update icons
        if ((status & 2048) == 0)
            iCalendarError.setVisibility(View.VISIBLE);
        else
            iCalendarError.setVisibility(View.GONE);

        // Bit 256 gates both SD icons: when it is clear neither shows, and when it is set bit 512
        // picks between them, so at most one is visible. E.g. 256 alone shows iSdError, and 768
        // shows iSdOk.
        if ((status & 256) != 0) {
            if ((status & 512) != 0) {
                iSdOk.setVisibility(View.VISIBLE);
                iSdError.setVisibility(View.GONE);
            } else {
                iSdOk.setVisibility(View.GONE);
                iSdError.setVisibility(View.VISIBLE);
            }
        } else {
            iSdOk.setVisibility(View.GONE);
            iSdError.setVisibility(View.GONE);
        }

        if ((status & 16) == 0)
            iImuHipError.setVisibility(View.VISIBLE);
        else
            iImuHipError.setVisibility(View.GONE);
        if ((status & 8) == 0)
            iImuKneeError.setVisibility(View.VISIBLE);
        else
            iImuKneeError.setVisibility(View.GONE);
        if ((status & 4) == 0)
            iSgmError.setVisibility(View.VISIBLE);
        else
            iSgmError.setVisibility(View.GONE);
        if ((status & 2) == 0)
            iMotorsError.setVisibility(View.VISIBLE);
        else
            iMotorsError.setVisibility(View.GONE);

        if ((status & 128) == 0)
            iControlOff.setVisibility(View.VISIBLE);
        else
            iControlOff.setVisibility(View.GONE);

        // Exactly one of iStop and iRecord is visible after each call: bit 32 set shows iRecord,
        // and clear shows iStop.
        if ((status & 32) == 0) {
            iStop.setVisibility(View.VISIBLE);
            iRecord.setVisibility(View.GONE);
        } else {
            iStop.setVisibility(View.GONE);
            iRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds one fixed string entry to the saved state; the icons are rebuilt from the status
        // LiveData.
        outState.putString("does it works?", "Here we are!");
    }


    class updateTask extends TimerTask {
        private int counter;
        private long sample;
        View view;

        public updateTask(View v) {
            view = v;
        }

        public void run() {

        }
    }
}
