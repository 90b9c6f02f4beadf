/*
 * Binds an inflated R.layout.fragment_status tree, rooted at a ConstraintLayout, to a holder with
 * ten ImageViews and one LinearLayout, all resolved by ID. inflate creates the tree and calls
 * bind. bind looks up all eleven IDs in alphabetical order and either returns a filled holder or
 * throws on the first absent one. Callers then read the fields directly, with no repeated lookups
 * and no null checks.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class FragmentStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendarError;

    @NonNull
    public final ImageView controlOff;

    @NonNull
    public final ImageView imuHipError;

    @NonNull
    public final ImageView imuKneeError;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView motorsError;

    @NonNull
    public final ImageView record;

    @NonNull
    public final ImageView sdError;

    @NonNull
    public final ImageView sdOk;

    @NonNull
    public final ImageView sgmError;

    @NonNull
    public final ImageView stop;

    /**
     * Private and reached only from bind, which passes every argument non-null; the eleven fields
     * are final and never change after this.
     */
    private FragmentStatusBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView calendarError, @NonNull ImageView controlOff,
                                  @NonNull ImageView imuHipError, @NonNull ImageView imuKneeError,
                                  @NonNull LinearLayout layout, @NonNull ImageView motorsError,
                                  @NonNull ImageView record, @NonNull ImageView sdError,
                                  @NonNull ImageView sdOk, @NonNull ImageView sgmError,
                                  @NonNull ImageView stop) {
        this.rootView = rootView;
        this.calendarError = calendarError;
        this.controlOff = controlOff;
        this.imuHipError = imuHipError;
        this.imuKneeError = imuKneeError;
        this.layout = layout;
        this.motorsError = motorsError;
        this.record = record;
        this.sdError = sdError;
        this.sdOk = sdOk;
        this.sgmError = sgmError;
        this.stop = stop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, narrowed from View; the holder
        // never swaps it for another.
        return rootView;
    }

    @NonNull
    public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the returned root is detached
        // and carries no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here. Attaching is left to addView below so that bind runs on the inflated
        // root itself and not on parent, which LayoutInflater.inflate returns when it attaches.
        View root = inflater.inflate(R.layout.fragment_status, parent, false);
        // parent must be non-null on this branch, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatusBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.calendar_error;
            ImageView calendarError = ViewBindings.findChildViewById(rootView, id);
            if (calendarError == null) {
                break missingId;
            }

            id = R.id.control_off;
            ImageView controlOff = ViewBindings.findChildViewById(rootView, id);
            if (controlOff == null) {
                break missingId;
            }

            id = R.id.imu_hip_error;
            ImageView imuHipError = ViewBindings.findChildViewById(rootView, id);
            if (imuHipError == null) {
                break missingId;
            }

            id = R.id.imu_knee_error;
            ImageView imuKneeError = ViewBindings.findChildViewById(rootView, id);
            if (imuKneeError == null) {
                break missingId;
            }

            // This is the fifth lookup. If calendar_error through imu_knee_error were all found
            // but layout is absent, id holds R.id.layout and the message ends in id/layout.
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.motors_error;
            ImageView motorsError = ViewBindings.findChildViewById(rootView, id);
            if (motorsError == null) {
                break missingId;
            }

            id = R.id.record;
            ImageView record = ViewBindings.findChildViewById(rootView, id);
            if (record == null) {
                break missingId;
            }

            id = R.id.sd_error;
            ImageView sdError = ViewBindings.findChildViewById(rootView, id);
            if (sdError == null) {
                break missingId;
            }

            id = R.id.sd_ok;
            ImageView sdOk = ViewBindings.findChildViewById(rootView, id);
            if (sdOk == null) {
                break missingId;
            }

            id = R.id.sgm_error;
            ImageView sgmError = ViewBindings.findChildViewById(rootView, id);
            if (sgmError == null) {
                break missingId;
            }

            // stop is checked last, so its absence is reported only once the ten views before it
            // were all found.
            id = R.id.stop;
            ImageView stop = ViewBindings.findChildViewById(rootView, id);
            if (stop == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after every lookup; a root of another type fails with
            // ClassCastException, not with the missing-view error.
            return new FragmentStatusBinding((ConstraintLayout) rootView, calendarError, controlOff,
                    imuHipError, imuKneeError, layout, motorsError, record, sdError, sdOk, sgmError,
                    stop);
        }
        // The exception text ends with the full resource name, e.g.
        // "com.github.prilavio.kneeapp:id/sd_ok" if that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
