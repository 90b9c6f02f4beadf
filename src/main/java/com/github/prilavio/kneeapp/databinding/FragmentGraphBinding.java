/*
 * Binds an inflated R.layout.fragment_graph tree, rooted at a ConstraintLayout, to a holder that
 * exposes two LinearLayouts, a GraphView and an ImageButton. Both inflate overloads lead into
 * bind, which resolves each child by ID once, so callers read fields instead of repeating lookups.
 * bind either returns a complete holder or throws, so every public field is non-null on any
 * instance that exists.
 */
package com.github.prilavio.kneeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public final class FragmentGraphBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout checkboxes;

    @NonNull
    public final GraphView graphView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageButton showLegend;

    private FragmentGraphBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull LinearLayout checkboxes, @NonNull GraphView graphView,
                                 @NonNull LinearLayout layout, @NonNull ImageButton showLegend) {
        this.rootView = rootView;
        this.checkboxes = checkboxes;
        this.graphView = graphView;
        this.layout = layout;
        this.showLegend = showLegend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Typed as ConstraintLayout rather than View, so callers can use ConstraintLayout methods
        // on the root without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGraphBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.checkboxes;
            LinearLayout checkboxes = ViewBindings.findChildViewById(rootView, id);
            if (checkboxes == null) {
                break missingId;
            }

            // Order matters only for the error: if checkboxes and graph_view are both absent, the
            // break fires at checkboxes, so only that name is reported.
            id = R.id.graph_view;
            GraphView graphView = ViewBindings.findChildViewById(rootView, id);
            if (graphView == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.show_legend;
            ImageButton showLegend = ViewBindings.findChildViewById(rootView, id);
            if (showLegend == null) {
                break missingId;
            }

            return new FragmentGraphBinding((ConstraintLayout) rootView, checkboxes, graphView,
                    layout, showLegend);
        }
        // getResourceName throws Resources.NotFoundException instead of returning a name if the id
        // is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
