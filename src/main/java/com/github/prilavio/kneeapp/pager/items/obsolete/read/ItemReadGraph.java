/*
 * A pager row that shows either a navigable overview graph (position 0) or one channel's live
 * graph (any higher position). One LineGraphSeries, backed by the reused dataPoints buffer, is
 * added to both GraphViews, and setContent decides which card is visible. For a channel row,
 * updateAction is registered on the GraphData. Each update posts a redraw 100 ms later, which
 * copies GRAPH_WIDTH time/value pairs into the buffer and moves the viewport. The seek bar slides
 * the data set's view window.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.read;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.GraphData;
import com.github.prilavio.kneeapp.data.ReadKneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class ItemReadGraph extends PageItem {
    /**
     * Number of points drawn. Every time and value array read here must hold at least this many
     * entries.
     */
    public final static int GRAPH_WIDTH = 1024;
    private final GraphView graph, graphOverview;
    private final CardView cardData, cardOverview;
    private final LineGraphSeries<DataPoint> series;
    private final Button[] tools = new Button[4];
    private final SeekBar seekBar;
    private final ReadKneeDataSet kneeDataSet;
    /**
     * Every redraw overwrites all GRAPH_WIDTH entries in place before handing the array to
     * resetData.
     */
    private final DataPoint[] dataPoints = new DataPoint[GRAPH_WIDTH];
    /**
     * The no-argument Handler is tied to the Looper of the thread that builds the row, so posted
     * redraws run on that thread.
     */
    private final Handler mHandler = new Handler();
    GraphData.GraphDataUpdateAction updateAction = new GraphData.GraphDataUpdateAction() {
        @Override
        public synchronized void run() {
            mHandler.postDelayed(() -> {
                if (dataPoints == null) {
                    return;
                }
                // No redraw without a bound channel or until both the time and the data arrays exist.
                if (toUpdate == null || toUpdate.getTime() == null || toUpdate.getData() == null)
                    return;
                // Pairs time[i] with data[i]. For example, times 0.0, 0.01, … and readings r0, r1,
                // … become points (0.0, r0), (0.01, r1), and so on.
                for (int i = 0; i < GRAPH_WIDTH; i++) {
                    dataPoints[i] = new DataPoint(toUpdate.getTime()[i], toUpdate.getData()[i]);
                }
                // GraphView raises IllegalArgumentException for x values that are not in ascending
                // order. It is caught here so the viewport bounds below are still applied.
                try {
                    series.resetData(dataPoints);
                } catch (IllegalArgumentException ex) {
                }
                // The visible x range runs from the first to the last sample. Times 2.0 through
                // 12.23 give min 2.0 and max 12.23, which works because bounds are set to manual
                // in setContent.
                graph.getViewport().setMinX(toUpdate.getTime()[0]);
                graph.getViewport().setMaxX(toUpdate.getTime()[GRAPH_WIDTH - 1]);
            }, 100);
        }
    };

    public ItemReadGraph(View itemView, ReadKneeDataSet kneeDataSet) {
        super(itemView);
        this.kneeDataSet = kneeDataSet;
        tools[0] = itemView.findViewById(R.id.button);
        tools[1] = itemView.findViewById(R.id.button2);
        tools[2] = itemView.findViewById(R.id.button3);
        tools[3] = itemView.findViewById(R.id.button4);
        graph = itemView.findViewById(R.id.graphViewData);
        seekBar = itemView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is the start of the view window, and its width is always GRAPH_WIDTH.
                // The maximum comes from getViewMax in setContent.
                kneeDataSet.setView(progress, GRAPH_WIDTH);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cardData = itemView.findViewById(R.id.cardViewGraph);
        graphOverview = itemView.findViewById(R.id.graphOverviewData);
        cardOverview = itemView.findViewById(R.id.cardOverviewGraph);
        // Seeds a flat line with ascending x values 0 to 1023, so the series starts valid before
        // any data arrives.
        for (int i = 0; i < GRAPH_WIDTH; i++) {
            dataPoints[i] = new DataPoint(i, 0);
        }
        // Both graphs share this series, so a fill from either path changes the data behind both.
        // Only one card is visible at a time.
        series = new LineGraphSeries<>(dataPoints);
        graph.addSeries(series);
        graphOverview.addSeries(series);
        series.setColor(Color.argb(255, 255, 60, 60));
    }

    /**
     * Uses only the first row of each matrix, values[0] and time[0], and both need GRAPH_WIDTH
     * entries. The redraw is delayed 100 ms, like the channel updates.
     */
    public void fillOverview(final double[][] values, final double[][] time) {
        mHandler.postDelayed(() -> {
            if (dataPoints == null) {
                return;
            }
            for (int i = 0; i < GRAPH_WIDTH; i++) {
                dataPoints[i] = new DataPoint(time[0][i], values[0][i]);
            }
            try {
                series.resetData(dataPoints);
            } catch (IllegalArgumentException ex) {
            }
            graphOverview.getViewport().setMinX(time[0][0]);
            graphOverview.getViewport().setMaxX(time[0][GRAPH_WIDTH - 1]);
        }, 100);
    }

    public void setContent(GraphData content, int position) {
        if (position > 0) {
            for (int i = 0; i < tools.length; i++) {
                tools[i].setVisibility(View.INVISIBLE);
            }
            seekBar.setVisibility(View.INVISIBLE);
            // The target is set before the action is registered, so the first update already has a
            // channel to draw.
            updateAction.toUpdate = content;
            cardData.setVisibility(View.VISIBLE);
            cardOverview.setVisibility(View.INVISIBLE);
            graph.getViewport().setXAxisBoundsManual(true);
            graph.removeSeries(series);
            series.setTitle(content.legend);
            graph.addSeries(series);
            graph.getLegendRenderer().setVisible(true);
            graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            // From here on, each update of this channel triggers updateAction.run.
            content.setActionOnUpdate(updateAction);
        } else {
            for (int i = 0; i < tools.length; i++) {
                tools[i].setVisibility(View.VISIBLE);
            }
            seekBar.setVisibility(View.VISIBLE);
            // A null target makes any pending or later channel update return early, so it cannot
            // overwrite the overview data in the shared buffer.
            updateAction.toUpdate = null;
            seekBar.setMax(kneeDataSet.getViewMax());
            // If progress was not already 0, this also triggers onProgressChanged and resets the
            // view window to 0.
            seekBar.setProgress(0);
            cardData.setVisibility(View.INVISIBLE);
            cardOverview.setVisibility(View.VISIBLE);
            graphOverview.getGridLabelRenderer().setVerticalLabelsVisible(false);
            graphOverview.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            fillOverview(kneeDataSet.getOverviewValues(), kneeDataSet.getOverviewTime());
        }
    }
}
