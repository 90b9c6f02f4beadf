/*
 * Fragment for the fragment_sgm layout. Its only work in this code is to load the default
 * SharedPreferences in onCreate. It also holds graph constants, six checkbox fields, a graph field
 * and a double-tap listener of the same kind as FragmentGraph's.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;

public class FragmentSGM extends Fragment {
    /**
     * Starting value of sgm_update_rate.
     */
    private static final int DEFAULT_UPDATE_RATE = 2;
    private static final int MAX_X_GRAPH = 2000; //maximum point on x axis that can be displayed with no scroll
    private static final long RESUME_SCROLL_DELAY = 1100;
    private static final int NUM_OF_POINTS_ON_SCREEN = 1000;
    private static final boolean X_SCALE_IN_SECONDS = true;
    /**
     * Declared as a double, so dividing by it keeps fractions instead of truncating.
     */
    private static final double FRAME_RATE = 100.0;

    private CheckBox mFxCheck;
    private CheckBox mFxdCheck;
    private CheckBox mFyCheck;
    private CheckBox mFydCheck;
    private CheckBox mFzCheck;
    private CheckBox mFzdCheck;

    private GestureDetector mSgmTapDetector;
    private GraphView GraphSgm;

    private SharedPreferences shared;

    private boolean scrollGraphSgm = true;
    private long sgm_update_rate = DEFAULT_UPDATE_RATE;

    /**
     * A double tap keeps the viewport's left edge and sets its width to def_range; returning true
     * consumes the gesture.
     */
    private class DoubleTap extends GestureDetector.SimpleOnGestureListener {
        private GraphView Graph;
        private int def_range;
        public DoubleTap(GraphView Graph, int defaultRange) {
            this.Graph = Graph;
            this.def_range = defaultRange;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Graph.getViewport().setMaxX(Graph.getViewport().getMinX(false) + this.def_range);
            return true;
        }
    }

    public FragmentSGM() {
        super(R.layout.fragment_sgm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate, before any view exists, using the hosting activity as context.
        shared = PreferenceManager.getDefaultSharedPreferences(requireActivity());
    }
}
