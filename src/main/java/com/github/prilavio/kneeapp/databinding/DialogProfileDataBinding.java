/*
 * Turns an inflated R.layout.dialog_profile_data tree into one immutable holder for its
 * LinearLayout root and six child views: a Button, a nested LinearLayout, a TableLayout and three
 * TextViews. Callers either use inflate, which creates the tree and then calls bind, or call bind
 * on a tree they already have. bind looks up the six views by ID in a fixed order, then either
 * returns a fully filled holder or throws, so a caller never sees a half-bound instance.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;

public final class DialogProfileDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final TableLayout tableLayout;

    @NonNull
    public final TextView textProfileName;

    @NonNull
    public final TextView textView47;

    @NonNull
    public final TextView textView50;

    /**
     * Private, so bind is the only way to get an instance; the constructor stores the views it is
     * given, and every field stays fixed afterwards.
     */
    private DialogProfileDataBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
                                     @NonNull LinearLayout layoutSecond, @NonNull TableLayout tableLayout,
                                     @NonNull TextView textProfileName, @NonNull TextView textView47,
                                     @NonNull TextView textView50) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.layoutSecond = layoutSecond;
        this.tableLayout = tableLayout;
        this.textProfileName = textProfileName;
        this.textView47 = textView47;
        this.textView50 = textView50;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the returned root has no parent and gets no
        // layout params, since none are built without a parent, so the caller must add it to a
        // container or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfileDataBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, so addView below does the attaching;
        // parent must then be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_profile_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfileDataBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.buttonClose;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            // Lookups run in field order. If buttonClose is found but layout_second is not, id now
            // holds R.id.layout_second, and that is the name the exception reports, not any later
            // view that may also be absent.
            id = R.id.layout_second;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = R.id.table_layout;
            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            id = R.id.text_profile_name;
            TextView textProfileName = ViewBindings.findChildViewById(rootView, id);
            if (textProfileName == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            id = R.id.textView50;
            TextView textView50 = ViewBindings.findChildViewById(rootView, id);
            if (textView50 == null) {
                break missingId;
            }

            return new DialogProfileDataBinding((LinearLayout) rootView, buttonClose, layoutSecond,
                    tableLayout, textProfileName, textView47, textView50);
        }
        // getResourceName gives package:type/entry, so a missing close button reads "Missing
        // required view with ID: com.github.prilavio.kneeapp:id/buttonClose".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
