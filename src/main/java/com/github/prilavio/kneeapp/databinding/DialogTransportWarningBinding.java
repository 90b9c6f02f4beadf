/*
 * Binds an inflated R.layout.dialog_transport_warning tree to a holder that exposes its
 * LinearLayout root, an ImageView and a nested LinearLayout, each found once by ID. inflate builds
 * the tree and hands it to bind. bind either finds both children and returns a complete holder, or
 * throws and names the first absent one.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class DialogTransportWarningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LinearLayout loadingLayout;

    private DialogTransportWarningBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView imageView6,
                                          @NonNull LinearLayout loadingLayout) {
        this.rootView = rootView;
        this.imageView6 = imageView6;
        this.loadingLayout = loadingLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTransportWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTransportWarningBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; addView then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_transport_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTransportWarningBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            // Reached only after imageView6 was found; if loading_layout is missing, id keeps
            // R.id.loading_layout for the exception message.
            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            // The cast requires the root of the bound tree to be a LinearLayout; another root type
            // throws ClassCastException here, after both lookups have succeeded.
            return new DialogTransportWarningBinding((LinearLayout) rootView, imageView6,
                    loadingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
