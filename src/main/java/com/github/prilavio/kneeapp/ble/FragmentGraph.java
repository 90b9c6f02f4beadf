/*
 * Plots live series from the activity-scoped SeriesViewModel in one GraphView. The telePacket
 * argument picks the sample stream, and the indexes in seriesOnGraph pick the series, each with a
 * coloured checkbox that adds it to or removes it from the graph. Each new sample counts
 * updateCounter down, and while auto-scroll is on the viewport jumps to the newest data once every
 * update_rate + 1 samples. A touch turns auto-scroll off. A timer turns it back on once
 * RESUME_SCROLL_DELAY ms pass without a new touch, and resizes update_rate to the zoomed range.
 * When the checkboxes don't fit the checkbox layout's height, they sit behind the legend button,
 * which toggles them in rows.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.prilavio.kneeapp.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentGraph extends Fragment {
    /**
     * Values of the telePacket argument. They pick both the sample LiveData to observe and the
     * series list passed to getSeries.
     */
    private final int PACKET_SYSTEM = 0;
    private final int PACKET_CONTROL = 1;

    private ArrayList<CheckBox> checkboxes = new ArrayList<>();
    private String title;

    private SeriesViewModel seriesModel;
    private LinearLayout checkboxLayout;
    private GestureDetector mSgmTapDetector;
    private Timer updateTimer;

    /**
     * Number of samples skipped between two scrolls to the end. It is set from FRAME_RATE when the
     * view is created and later from the zoom level.
     */
    private int update_rate;

    private GraphView Graph;
    private ImageButton showLegend;
    private LinearLayout layout;
    private boolean scrollGraph = true;
    private boolean isLegendShown = false;
    private int updateCounter = 0;
    private double layuotHeight;

    private Bundle bundle;


    /**
     * Defaults only: onViewCreated overwrites each of these from the arguments, with the same
     * values as fallbacks.
     */
    private int MAX_X_GRAPH = 2000;
    private boolean X_SCALE_IN_SECONDS = true;
    private long RESUME_SCROLL_DELAY = 1100;
    private int NUM_OF_POINTS_ON_SCREEN = 1000;
    private int FRAME_RATE = 100;

    /**
     * Computed once from the default FRAME_RATE of 100, giving 3 by integer division; the
     * FRAME_RATE argument read later does not change it. It is the floor for update_rate after a
     * touch.
     */
    private int MAX_UPDATE_RATE = FRAME_RATE / 30;
    private int telePacket = 0;
    private int[] seriesOnGraph;

    public FragmentGraph() {
        super(R.layout.fragment_graph);
    }

    /**
     * Also stores args as the fragment arguments, so a copy rebuilt through the no-argument
     * constructor reads the same settings through requireArguments.
     */
    public FragmentGraph(Bundle args) {
        super(R.layout.fragment_graph);
        bundle = args;
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seriesModel = new ViewModelProvider(requireActivity()).get(SeriesViewModel.class);

        // bundle is null when the framework rebuilt the fragment; requireArguments then throws if
        // no arguments were ever set.
        if (bundle == null) {
            bundle = this.requireArguments();
        }

        MAX_X_GRAPH = bundle.getInt("MAX_X_GRAPH", 2000);
        X_SCALE_IN_SECONDS = bundle.getBoolean("X_SCALE_IN_SECONDS", true);
        RESUME_SCROLL_DELAY = bundle.getLong("RESUME_SCROLL_DELAY", 1100);
        NUM_OF_POINTS_ON_SCREEN = bundle.getInt("NUM_OF_POINTS_ON_SCREEN", 1000);
        FRAME_RATE = bundle.getInt("FRAME_RATE", 100);
        telePacket = bundle.getInt("telePacket", 0);
        // Required: the loop below iterates it, and each entry is an index into
        // seriesModel.getSeries(telePacket).
        seriesOnGraph = bundle.getIntArray("seriesOnGraph");
        title = bundle.getString("title", "No NAME");
        layuotHeight = bundle.getDouble("layoutHeight", 432);
        // Integer division; e.g. FRAME_RATE 100 gives 2, so the graph scrolls on every third
        // sample.
        update_rate = FRAME_RATE / 50;

        Graph = (GraphView) view.findViewById(R.id.graph_view);
        checkboxLayout = (LinearLayout) view.findViewById(R.id.checkboxes);

        showLegend = (ImageButton) view.findViewById(R.id.show_legend);

        // Only the stream matching telePacket is observed; any other value leaves the graph
        // without automatic scrolling.
        if (telePacket == PACKET_SYSTEM) {
            seriesModel.getSampleSystem().observe(getViewLifecycleOwner(), sample -> {
                // The counter drops on every sample even while scrolling is paused, so it stays at
                // or below zero and the first sample after resuming scrolls at once. With
                // update_rate 2 and a start at 0, samples 1, 4 and 7 scroll.
                if (updateCounter-- <= 0 && scrollGraph && seriesModel.shouldShow()) {
                    Graph.getViewport().scrollToEnd();
                    updateCounter = update_rate;
                }
            });
        } else if (telePacket == PACKET_CONTROL) {
            seriesModel.getSampleControl().observe(getViewLifecycleOwner(), sample -> {
                if (updateCounter-- <= 0 && scrollGraph && seriesModel.shouldShow()) {
                    Graph.getViewport().scrollToEnd();
                    updateCounter = update_rate;
                }
            });
        }

        Graph.setTitle(title);

        // A double tap sets the visible width back to MAX_X_GRAPH while keeping the current left
        // edge.
        mSgmTapDetector = new GestureDetector(requireActivity(), new DoubleTap(Graph, MAX_X_GRAPH));

        // A recreated view gets new checkboxes; the old ones belong to the old layout.
        checkboxes.clear();
        for (int sIndex : seriesOnGraph) {
            // The cast gives access to getColor and getTitle. Each series starts on the graph, so
            // its checkbox starts checked.
            final MyLineGraphSeries<DataPoint04> curSeries = (MyLineGraphSeries<DataPoint04>) seriesModel.getSeries(telePacket).get(sIndex);
            final CheckBox curCheckBox = new CheckBox(requireContext());
            Graph.addSeries(curSeries);
            checkboxes.add(curCheckBox);

            curCheckBox.setTextSize(9);
            curCheckBox.setHeight(70);

            curCheckBox.setHighlightColor(curSeries.getColor());
            curCheckBox.setChecked(true);
            curCheckBox.setText(curSeries.getTitle());
            // A single-state tint list: the box takes the series colour whenever the checkbox is
            // enabled.
            curCheckBox.setButtonTintList(new ColorStateList(
                    new int[][] { new int[] {android.R.attr.state_enabled}, },
                    new int[] {curSeries.getColor()}
            ));


            curCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Rechecking adds the series only if the graph does not already hold it, so
                    // repeated toggles never add a duplicate; unchecking removes it.
                    if (isChecked) {
                        for (Series element : Graph.getSeries()) {
                            if (element == curSeries)
                                return;
                        }
                        Graph.addSeries(curSeries);
                    }
                    else
                        Graph.removeSeries(curSeries);
                }
            });
        }

        // Posted so it runs after layout, when checkboxLayout has a measured height.
        checkboxLayout.post(new Runnable() {
            @Override
            public void run() {
                // Estimates 72 px per checkbox. E.g. 8 series need 576 px, and over a 432 px
                // layout that is ceil(1.33) = 2 > 1, so the legend button is used; 5 series need
                // 360 px, which gives 1, so their checkboxes are added directly. A measured height
                // of 0 gives Infinity, which casts to Integer.MAX_VALUE and also picks the button.
                if ((int) Math.ceil((double) (72 * seriesOnGraph.length) / checkboxLayout.getMeasuredHeight()) > 1) {
                    showLegend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            synchronized(this) {
                                // Closing detaches every checkbox from its row first, since a view
                                // that still has a parent cannot be added elsewhere on the next
                                // open. Then the rows are dropped and only the button is put back.
                                if (isLegendShown) {
                                    LinearLayout l = (LinearLayout) v.getParent();

                                    //UnSubscribe from old checkboxLayout parent in order to place it into new one
                                    for (Iterator<CheckBox> iter = checkboxes.iterator(); iter.hasNext(); ) {
                                        CheckBox c = iter.next();
                                        LinearLayout p = (LinearLayout) c.getParent();
                                        if (p != null) {
                                            p.removeView(c);
                                        }
                                    }

                                    l.removeAllViews();
                                    l.addView(v);
                                    isLegendShown = false;
                                } else {

                                    LinearLayout l = (LinearLayout) v.getParent();
                                    layuotHeight = l.getMeasuredHeight();

                                    // Checkboxes per row come from the parent's height less 40 px;
                                    // e.g. 8 series in 432 px give ceil(576 / 392) = 2 per row, so
                                    // four rows.
                                    int checkBoxGrouping = (int) Math.ceil((double) (72 * seriesOnGraph.length) / (l.getMeasuredHeight() - 40));
                                    // i advances only in the inner loop, so each new row starts
                                    // where the previous row stopped.
                                    for (int i = 0; i < checkboxes.size(); ) {
                                        LinearLayout layout = new LinearLayout(requireContext());
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        lp.setMargins(1, 1, 1, 1);

                                        layout.setOrientation(LinearLayout.HORIZONTAL);
                                        layout.setLayoutParams(lp);
                                        l.addView(layout);

                                        for (int j = 0; (j < checkBoxGrouping) && (i < checkboxes.size()); j++, i++) {
                                            layout.addView(checkboxes.get(i));
                                        }
                                    }
                                    isLegendShown = true;
                                }
                            }

                        }
                    });
                }
                else {
                    // Everything fits, so the button is hidden and the checkboxes are stacked in
                    // checkboxLayout.
                    showLegend.setVisibility(View.GONE);


                    for (int i = 0; i < checkboxes.size(); i++) {
                        checkboxLayout.addView(checkboxes.get(i));
                    }
                }


            }
        });



        // The view starts at x from 0 to MAX_X_GRAPH. Scrolling and pinch zoom stay enabled, and
        // the zoomed width later sets update_rate.
        Graph.getViewport().setXAxisBoundsManual(false);
        Graph.getViewport().setMinX(0);
        Graph.getViewport().setMaxX(MAX_X_GRAPH);
        Graph.getViewport().setScrollable(true);
        Graph.getViewport().setScalable(true);
        Graph.getGridLabelRenderer().setTextSize(32);

        Graph.getGridLabelRenderer().setLabelVerticalWidth(100);

        Graph.getGridLabelRenderer().setLabelFormatter(new LabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                // X labels are divided by FRAME_RATE to read as seconds; e.g. 250 at 100 shows
                // "2.5". All other labels get two leading spaces.
                if (isValueX && X_SCALE_IN_SECONDS)
                    return Double.toString(value / FRAME_RATE);
                else
                    return "  " + Double.toString(value);
            }

            @Override
            public void setViewport(Viewport viewport) {

            }
        });

        Graph.setOnTouchListener(new View.OnTouchListener() {
            private long lastTouch;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down pauses auto-scroll and stamps the time that the resume check
                // compares against.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouch = System.currentTimeMillis();
                    scrollGraph = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each lift creates a new one-shot Timer, which runs the check on its own
                    // thread after RESUME_SCROLL_DELAY ms.
                    Timer delayer = new Timer();
                    delayer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The check fails if a later touch moved lastTouch forward. E.g. down
                            // at 0 ms and up at 100 ms schedule a check at 1200 ms; a second down
                            // at 500 ms raises the bar to 1600 ms, so only the check after the
                            // second lift resumes scrolling.
                            if (lastTouch + RESUME_SCROLL_DELAY <= System.currentTimeMillis()) {
                                // Scrolls once per visible range / NUM_OF_POINTS_ON_SCREEN
                                // samples, at least MAX_UPDATE_RATE; e.g. a 5000-wide view gives
                                // 5, and a 2000-wide view gives 2, raised to 3.
                                update_rate = Math.max(MAX_UPDATE_RATE, (int) ((Graph.getViewport().getMaxX(false) - Graph.getViewport().getMinX(false)) / NUM_OF_POINTS_ON_SCREEN));
                                scrollGraph = true;
                            }
                        }
                    }, RESUME_SCROLL_DELAY);
                }

                mSgmTapDetector.onTouchEvent(event);
                // Returning false lets the GraphView still handle the event for its own scrolling
                // and zooming.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts one fixed string into the saved state; the graph settings come back from the
        // arguments instead.
        outState.putString("does it works?", "Here we are!");
    }

    private class DoubleTap extends GestureDetector.SimpleOnGestureListener {
        private GraphView Graph;
        private int def_range;
        public DoubleTap(GraphView Graph, int defaultRange) {
            this.Graph = Graph;
            this.def_range = defaultRange;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Keeps the left edge and sets the width to def_range; returning true consumes the
            // double tap.
            Graph.getViewport().setMaxX(Graph.getViewport().getMinX(false) + def_range);
            return true;
        }
    }

    /**
     * Timer-driven counterpart of the sample observer: while scrollGraph is set, it scrolls the
     * given GraphView to the end once every update_rate + 1 runs.
     */
    class updateTask extends TimerTask {
        private int counter;
        private long sample;
        View view;

        public updateTask(View v) {
            view = v;
            counter = update_rate;
        }

        public void run() {
            if ((counter-- <= 0) && scrollGraph) {
                // A TimerTask runs on the timer thread, so the scroll is posted to the view's UI
                // thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ((GraphView) view).getViewport().scrollToEnd();
                    }
                });
                counter = update_rate;
            }
        }
    }
}
