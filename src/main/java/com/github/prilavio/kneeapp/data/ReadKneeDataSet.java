/*
 * Builds a knee data set in one of two ways: from a JSON recording file with fixed sample
 * containers and marks, or empty with growable containers for given labels. It keeps per-line
 * overview arrays for graphs. The constructor creates one display preference per line, applies the
 * inherited swapper and modes arrays, switches the set offline, then fills overviewValues and
 * overviewTime before wrapping them in GraphData entries. Marks become MarkData entries whose
 * callbacks either delete the mark or move the view onto it.
 */
package com.github.prilavio.kneeapp.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.github.xitren.data.DataModelJson;
import com.github.xitren.data.Mark;
import com.github.xitren.data.container.DataContainer;
import com.github.xitren.data.container.DynamicDataContainer;
import com.github.xitren.data.container.StaticDataContainer;
import com.github.xitren.data.line.DataLineMode;
import com.github.xitren.data.line.OnlineDataLine;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class ReadKneeDataSet<T extends DataContainer> extends KneeDataSet<T> {

    /**
     * Holds one preference per data line, index-aligned with the lines. Each entry starts with -1
     * and USUAL until the swapper loop overrides it.
     */
    private final ArrayList<GraphDataPref> listGraphOverviewDataPref = new ArrayList<>();
    private final ArrayList<GraphData> listGraphOverviewData = new ArrayList<>();
    protected Runnable syncOverview;
    protected double[][] overviewValues;
    protected double[][] overviewTime;

    private ReadKneeDataSet(
            @NonNull OnlineDataLine<T>[] lines,
            @NonNull String device,
            @NonNull String user,
            @NonNull Context base) {
        super(lines, device, user, base);
        for (int i = 0; i < lines.length; i++) {
            listGraphOverviewDataPref.add(new GraphDataPref(getDataLabel(), -1, DataLineMode.USUAL));
        }
        // For each i, the pref at index swapper[i] receives i and modes[i]. With swapper {2, 0},
        // pref 2 gets 0 and modes[0], pref 0 gets 1 and modes[1], and pref 1 keeps -1 and USUAL.
        for (int i = 0; i < swapper.length; i++) {
            listGraphOverviewDataPref.get(swapper[i]).swapper = i;
            listGraphOverviewDataPref.get(swapper[i]).mode = modes[i];
        }
        setOnline(false);
        callOverviewUpdate();
        // Must run before the next loop, which reads overviewValues[i] and overviewTime[i];
        // without it both arrays are null.
        updateOverviewValues();
        for (int i = 0; i < dataLines.length; i++) {
            listGraphOverviewData.add(new GraphData(dataLines[i].getName(), overviewValues[i], overviewTime[i]));
        }
    }

    /**
     * Reads the whole file as one DataModelJson. It expects data and data_label as parallel arrays
     * with one entry per line, and name, channel, start, finish, color and label_color as parallel
     * arrays with one entry per mark. A mark array shorter than name throws
     * ArrayIndexOutOfBoundsException, and a missing file throws FileNotFoundException before any
     * parsing.
     */
    public static ReadKneeDataSet<StaticDataContainer> DataManagerFactory(@NonNull String path, @NonNull Context base) throws IOException {
        InputStream inputStream = new FileInputStream(path);
        Reader inputStreamReader = new InputStreamReader(inputStream);
        ObjectReader objectReader = (new ObjectMapper()).reader();
        DataModelJson data;
        try {
            JsonParser parser = objectReader.createParser(inputStream);
            data = parser.readValueAs(DataModelJson.class);
        } finally {
            // Closing the reader also closes the file stream beneath it, and the finally block
            // does this even when parsing fails.
            inputStreamReader.close();
        }
        OnlineDataLine<StaticDataContainer>[] lines = new OnlineDataLine[data.data.length];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new OnlineDataLine<>(new StaticDataContainer(data.data[i]), data.data_label[i]);
        }
        // Marks are added after construction, so the constructor's overview work runs without
        // them.
        ReadKneeDataSet<StaticDataContainer> dataSet = new ReadKneeDataSet<>(lines, data.signal_type, data.person_name, base);
        for (int i = 0; i < data.name.length; i++) {
            dataSet.marks.add(new Mark(data.channel[i], data.start[i], data.finish[i], data.name[i], data.color[i], data.label_color[i]));
        }
        return dataSet;
    }

    public static ReadKneeDataSet KneeDataSetFactory(@NonNull String[] labels,
                                                     @NonNull String device,
                                                     @NonNull String user,
                                                     @NonNull Context base) {
        OnlineDataLine[] lines = new OnlineDataLine[labels.length];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new OnlineDataLine(new DynamicDataContainer(), labels[i]);
        }
        // Gives each label its own empty DynamicDataContainer line.
        return new ReadKneeDataSet(lines, device, user, base);
    }

    public double[][] getOverviewValues() {
        return overviewValues;
    }

    public double[][] getOverviewTime() {
        return overviewTime;
    }

    @Override
    protected void updateMarks() {
    }

    @Override
    protected void updateValues() {
        super.updateValues();
    }

    @Override
    protected void updateOverviewValues() {
        // Replaces both arrays on every call, one row per line, built from each line's current
        // overview data and seconds.
        overviewValues = new double[dataLines.length][];
        overviewTime = new double[dataLines.length][];
        for (int i = 0; i < dataLines.length; i++) {
            overviewValues[i] = dataLines[i].getDataOverview();
            overviewTime[i] = dataLines[i].getSecondsOverview();
            // Each call appends one more GraphData per line, while the setData call below updates
            // the entry at index i.
            listGraphOverviewData.add(new GraphData(dataLines[i].getName(), overviewValues[i], overviewTime[i]));
            listGraphOverviewData.get(i).setData(overviewValues[i], overviewTime[i]);
        }
    }

    public int getViewMax() {
        if (dataLines.length > 0) {
            // Only the first line's maximum is used; a set with no lines reports 0.
            return dataLines[0].getMaxView();
        } else {
            return 0;
        }
    }

    @Override
    public void setView(int sel, int size) {
        // Turns a start and a length into a start and an end for the base class: setView(10, 20)
        // passes 10 and 30.
        super.setView(sel, sel + size);
    }

    /**
     * Rebuilds listMarkData from marks, scaling start and finish by getTimePeriod(). With start
     * 200, finish 300 and a period of 0.01, the entry spans 2.0 to 3.0.
     */
    private void recalculateMarks() {
        listMarkData.clear();
        for (int i = 0; i < marks.size(); i++) {
            Mark mark = marks.get(i);
            listMarkData.add(new MarkData(
                    mark.name,
                    mark.start * getTimePeriod(),
                    mark.finish * getTimePeriod(),
                    mark.color,
                    () -> {
                        // The callback holds the Mark object itself, so it removes that exact
                        // entry. Rebuilding afterwards keeps listMarkData in step with marks.
                        marks.remove(mark);
                        recalculateMarks();
                    },
                    () -> {
                        // Passes the mark's length, which setView turns back into finish, so the
                        // view covers start to finish.
                        setView(mark.start, mark.finish - mark.start);
                    }
            ));
        }
        // Listeners are told only after the whole list has been rebuilt.
        if (syncMarks != null) {
            syncMarks.run();
        }
    }
}
