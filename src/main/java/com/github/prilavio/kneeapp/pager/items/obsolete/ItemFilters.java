/*
 * Shows a band-pass filter's pass band and lets the user choose it with two seek bars, one for the
 * low edge and one for the high edge. When the user releases either bar, its number label is
 * updated and redrawGraph runs. redrawGraph builds a new band-pass filter from both bar positions
 * and installs it on the shared KneeDataSet. It then posts a delayed job that redraws a 100-point
 * curve: the curve is high inside the chosen band and zero outside it, with smoothed edges.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.xitren.data.FIRUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class ItemFilters extends PageItem {
    private static final int HIGH_FILTER_MAX = 80;
    private static final int LOW_FILTER_MAX = 40;
    /**
     * This is the number of x positions on the curve. Each position i is compared directly with
     * the seek bar values, so x is in the same units as the bars.
     */
    private static final int GRAPH_WIDTH = 100;
    private final GraphView graphViewData;
    private final SeekBar lowStop;
    private final TextView lowStopValue;
    private final SeekBar highStop;
    private final TextView highStopValue;
    private final DataPoint[] dataPoints = new DataPoint[GRAPH_WIDTH];
    private final LineGraphSeries<DataPoint> series;
    private final Handler mHandler = new Handler();
    private final KneeDataSet dataSet;

    public ItemFilters(@NonNull View itemView, KneeDataSet dataSet) {
        super(itemView);
        graphViewData = itemView.findViewById(R.id.graphViewData);
        lowStop = itemView.findViewById(R.id.lowstop);
        // The lowest value is 1, so neither band edge can be zero.
        lowStop.setMin(1);
        lowStop.setMax(LOW_FILTER_MAX);
        lowStop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Labels and the filter are updated only when the touch ends, not on every
                // progress change while the user drags.
                lowStopValue.setText("" + lowStop.getProgress());
                redrawGraph();
            }
        });
        // The listener above reads lowStopValue only when a touch ends, and by then this
        // assignment has already run.
        lowStopValue = itemView.findViewById(R.id.lowstop_value);
        highStop = itemView.findViewById(R.id.highstop);
        highStop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                highStopValue.setText("" + highStop.getProgress());
                redrawGraph();
            }
        });
        highStop.setMin(1);
        highStop.setMax(HIGH_FILTER_MAX);
        highStopValue = itemView.findViewById(R.id.highstop_value);
        // The series starts as a flat line at zero until the first redraw.
        for (int i = 0; i < GRAPH_WIDTH; i++)
            dataPoints[i] = new DataPoint(i, 0);
        series =  new LineGraphSeries<>(dataPoints);
        graphViewData.addSeries(series);
        series.setColor(Color.argb(255, 255, 60, 60));
        this.dataSet = dataSet;
    }

    public void redrawGraph() {
        // The filter changes right away, on the calling thread. Only the curve is redrawn later.
        dataSet.setFilterGlobal(FIRUtils.createBandpass(30, lowStop.getProgress(), highStop.getProgress(), dataSet.getDiscretization()));
        // The Handler is bound to the thread that built this item. The redraw runs there about 100
        // ms later and reads the seek bars at that moment.
        mHandler.postDelayed(() -> {
            // dd keeps the last three y values, and di counts how many of them are filled, up to
            // 3. Each y is (sum of dd + 100 inside the band, or + 0 outside) / (di + 1), using
            // integer division. Example with low=10 and high=20: points 0 to 9 are 0, point 10 is
            // 100/4=25, point 11 is 125/4=31, and point 12 is 156/4=39. So the edges ramp up
            // instead of jumping.
            double dd[] = new double[3];
            for (int d = 0; d < dd.length; d++)
                dd[d] = 0;
            int mid;
            int di = 0;
            for (int i = 0; i < GRAPH_WIDTH; i++) {
                mid = 0;
                for (int d = 0; d < dd.length; d++)
                    mid += dd[d];
                // Points with lowStop <= i <= highStop count as inside the band, and both ends are
                // included.
                if (i < lowStop.getProgress() || highStop.getProgress() < i)
                    dataPoints[i] = new DataPoint(i, (mid + 0) / (di + 1));
                else
                    dataPoints[i] = new DataPoint(i, (mid + 100) / (di + 1));
                if (di < 3) {
                    dd[di++] = dataPoints[i].getY();
                } else {
                    dd[0] = dd[1];
                    dd[1] = dd[2];
                    dd[2] = dataPoints[i].getY();
                }
            }
            // This swaps the whole point array into the series at once.
            series.resetData(dataPoints);
        }, 100);
    }

}
