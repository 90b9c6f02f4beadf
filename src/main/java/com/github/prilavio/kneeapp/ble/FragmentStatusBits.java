/*
 * Shows a 16-bit status word from the activity-scoped SeriesViewModel as a row of "0" and "1"
 * labels, one per bit. onViewCreated binds the labels status_0 to status_15 to indexes 0 to 15 and
 * paints a fixed starting word. It then repaints from each value the status LiveData delivers
 * while the view's lifecycle is active. Bits above 15 are not displayed, and the ten icons are
 * looked up but never changed here.
 */
package com.github.prilavio.kneeapp.ble;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.prilavio.kneeapp.R;

import java.util.TimerTask;

public class FragmentStatusBits extends Fragment {
    private SeriesViewModel seriesModel;
    private boolean iconView;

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

    /**
     * Index i holds the label for bit i, so updateBits writes to the same index it tests.
     */
    private TextView[] mStatus;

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

    public FragmentStatusBits() {
        super(R.layout.fragment_status_bits);
    }

    public FragmentStatusBits(Bundle bundle) {
        super(R.layout.fragment_status_bits);
        this.bundle = bundle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seriesModel = new ViewModelProvider(requireActivity()).get(SeriesViewModel.class);

        // Reached only when the no-argument constructor built the fragment; requireArguments
        // throws if no arguments were set.
        if (bundle == null)
            bundle = this.requireArguments();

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

        // Sized 16 to match the loop in updateBits, which touches every index.
        mStatus = new TextView[16];
        mStatus[0] = (TextView) view.findViewById(R.id.status_0);
        mStatus[1] = (TextView) view.findViewById(R.id.status_1);
        mStatus[2] = (TextView) view.findViewById(R.id.status_2);
        mStatus[3] = (TextView) view.findViewById(R.id.status_3);
        mStatus[4] = (TextView) view.findViewById(R.id.status_4);
        mStatus[5] = (TextView) view.findViewById(R.id.status_5);
        mStatus[6] = (TextView) view.findViewById(R.id.status_6);
        mStatus[7] = (TextView) view.findViewById(R.id.status_7);
        mStatus[8] = (TextView) view.findViewById(R.id.status_8);
        mStatus[9] = (TextView) view.findViewById(R.id.status_9);
        mStatus[10] = (TextView) view.findViewById(R.id.status_10);
        mStatus[11] = (TextView) view.findViewById(R.id.status_11);
        mStatus[12] = (TextView) view.findViewById(R.id.status_12);
        mStatus[13] = (TextView) view.findViewById(R.id.status_13);
        mStatus[14] = (TextView) view.findViewById(R.id.status_14);
        mStatus[15] = (TextView) view.findViewById(R.id.status_15);

        // The status LiveData comes from the activity-scoped model, so every status fragment in
        // the activity watches the same value.
        status = seriesModel.getStatus();

        //Initial update
        updateBits(0x7CDF);

        // The observer is bound to the view lifecycle owner, so updates stop with the view and a
        // recreated view subscribes again. When it becomes active, it receives any value already
        // held, replacing the starting word.
        status.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateBits(integer);
            }
        });
    }


    /**
     * Bit i drives label i only; each call rewrites all 16 labels, so no stale digit survives.
     */
    private void updateBits(int status) {
        for (int i = 0; i < 16; i++) {
            // (int) Math.pow(2, i) equals 1 << i for these indexes; e.g. status 5 sets labels 0
            // and 2 to "1" and the other 14 to "0".
            if ((status & (int) Math.pow(2, i)) != 0) {
                mStatus[i].setText("1");
            } else {
                mStatus[i].setText("0");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds one fixed string entry to the saved state; nothing displayed is stored.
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
