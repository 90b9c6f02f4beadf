/*
 * Binds an inflated R.layout.fragment_sgm tree, rooted at a ConstraintLayout, to a holder for
 * eleven child views: an ImageButton, an ImageView, a GraphView, six CheckBoxes and two
 * LinearLayouts. inflate creates the tree and passes it to bind. bind resolves the eleven IDs one
 * after another and builds the holder only when all of them are present. A caller can therefore
 * read any field without null checks, and the binding object keeps these references for as long as
 * the caller holds it.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public final class FragmentSgmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final GraphView sgm;

    @NonNull
    public final CheckBox sgmButtonFx;

    @NonNull
    public final CheckBox sgmButtonFxd;

    @NonNull
    public final CheckBox sgmButtonFy;

    @NonNull
    public final CheckBox sgmButtonFyd;

    @NonNull
    public final CheckBox sgmButtonFz;

    @NonNull
    public final CheckBox sgmButtonFzd;

    @NonNull
    public final LinearLayout sgmCheckboxes;

    @NonNull
    public final LinearLayout sgmLayout;

    /**
     * Private; it only copies references, so the views stay part of the tree passed to bind, and
     * the holder adds no state of its own.
     */
    private FragmentSgmBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageButton imageButton, @NonNull ImageView imageView,
                               @NonNull GraphView sgm, @NonNull CheckBox sgmButtonFx,
                               @NonNull CheckBox sgmButtonFxd, @NonNull CheckBox sgmButtonFy,
                               @NonNull CheckBox sgmButtonFyd, @NonNull CheckBox sgmButtonFz,
                               @NonNull CheckBox sgmButtonFzd, @NonNull LinearLayout sgmCheckboxes,
                               @NonNull LinearLayout sgmLayout) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.sgm = sgm;
        this.sgmButtonFx = sgmButtonFx;
        this.sgmButtonFxd = sgmButtonFxd;
        this.sgmButtonFy = sgmButtonFy;
        this.sgmButtonFyd = sgmButtonFyd;
        this.sgmButtonFz = sgmButtonFz;
        this.sgmButtonFzd = sgmButtonFzd;
        this.sgmCheckboxes = sgmCheckboxes;
        this.sgmLayout = sgmLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSgmBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: the tree has no parent, so the caller must place getRoot()
        // somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSgmBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches (false), so one code path serves both cases; when
        // attachToParent is true, the root is added with addView after taking layout params from
        // parent.
        View root = inflater.inflate(R.layout.fragment_sgm, parent, false);
        // parent may be null only while attachToParent is false; otherwise parent.addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSgmBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.sgm;
            GraphView sgm = ViewBindings.findChildViewById(rootView, id);
            if (sgm == null) {
                break missingId;
            }

            // The six CheckBox lookups run in the order fx, fxd, fy, fyd, fz, fzd. With
            // sgm_button_fy and sgm_button_fz both absent, the break fires at fy, and the message
            // names sgm_button_fy only.
            id = R.id.sgm_button_fx;
            CheckBox sgmButtonFx = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFx == null) {
                break missingId;
            }

            id = R.id.sgm_button_fxd;
            CheckBox sgmButtonFxd = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFxd == null) {
                break missingId;
            }

            id = R.id.sgm_button_fy;
            CheckBox sgmButtonFy = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFy == null) {
                break missingId;
            }

            id = R.id.sgm_button_fyd;
            CheckBox sgmButtonFyd = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFyd == null) {
                break missingId;
            }

            id = R.id.sgm_button_fz;
            CheckBox sgmButtonFz = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFz == null) {
                break missingId;
            }

            id = R.id.sgm_button_fzd;
            CheckBox sgmButtonFzd = ViewBindings.findChildViewById(rootView, id);
            if (sgmButtonFzd == null) {
                break missingId;
            }

            // Both LinearLayouts are checked last, so a missing sgm_checkboxes is reported only
            // when all nine views above were found.
            id = R.id.sgm_checkboxes;
            LinearLayout sgmCheckboxes = ViewBindings.findChildViewById(rootView, id);
            if (sgmCheckboxes == null) {
                break missingId;
            }

            id = R.id.sgm_layout;
            LinearLayout sgmLayout = ViewBindings.findChildViewById(rootView, id);
            if (sgmLayout == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after every lookup has passed; a root of
            // another type throws ClassCastException instead of the missing-view error.
            return new FragmentSgmBinding((ConstraintLayout) rootView, imageButton, imageView, sgm,
                    sgmButtonFx, sgmButtonFxd, sgmButtonFy, sgmButtonFyd, sgmButtonFz, sgmButtonFzd,
                    sgmCheckboxes, sgmLayout);
        }
        // getResourceName yields package:type/entry, e.g.
        // "com.github.prilavio.kneeapp:id/sgm_button_fz" when that checkbox is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
