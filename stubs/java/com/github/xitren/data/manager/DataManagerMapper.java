// Stand-in for the xitren data library, which no registry serves: only the members this app calls.
package com.github.xitren.data.manager;

import android.os.Handler;
import android.os.Looper;

import com.github.xitren.data.Mark;
import com.github.xitren.data.container.DataContainer;
import com.github.xitren.data.line.DataLineMode;
import com.github.xitren.data.line.OnlineDataLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * Owns the data lines and maps a subset of them (swapper: display slot i shows line swapper[i] in
 * modes[i]) onto views. In online mode every addData moves the views to the newest samples.
 * callViewUpdate / callOverviewUpdate queue one refresh on the main thread (repeated calls before
 * it runs are merged); the refresh runs the subclass's update methods and notifies observers.
 */
public abstract class DataManagerMapper<L extends OnlineDataLine<T>, T extends DataContainer> extends Observable {
    protected L[] dataLines;
    protected Integer[] swapper = new Integer[0];
    protected DataLineMode[] modes = new DataLineMode[0];
    protected final List<Mark> marks = new ArrayList<>();
    private boolean online = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean viewQueued;
    private boolean overviewQueued;

    public DataManagerMapper(L[] dataLines) {
        this.dataLines = dataLines;
    }

    protected abstract void updateValues();

    protected abstract void updateOverviewValues();

    protected abstract void updateMarks();

    public abstract void saveToFile(String filename) throws IOException;

    /** Shows the given lines, each in USUAL mode. */
    public void setSwapper(Integer[] swapper) {
        this.swapper = swapper;
        this.modes = new DataLineMode[swapper.length];
        Arrays.fill(this.modes, DataLineMode.USUAL);
    }

    public String[] getDataLabel() {
        String[] labels = new String[dataLines.length];
        for (int i = 0; i < labels.length; i++) labels[i] = dataLines[i].getName();
        return labels;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getDiscretization() {
        return OnlineDataLine.DISCRETIZATION;
    }

    /** Seconds per sample. */
    public double getTimePeriod() {
        return 1.0 / getDiscretization();
    }

    /** sample[i] holds new samples for line i, oldest first. */
    public void addData(double[][] sample) {
        synchronized (dataLines) {
            for (int i = 0; i < sample.length && i < dataLines.length; i++) {
                L line = dataLines[i];
                for (double v : sample[i]) line.add(v);
                if (online) line.setView(line.size() - line.getViewSize(), line.getViewSize());
            }
        }
        callViewUpdate();
        callOverviewUpdate();
    }

    /** Shows samples start..end-1 of every line. */
    public void setView(int start, int end) {
        synchronized (dataLines) {
            for (L line : dataLines) line.setView(start, end - start);
        }
        callViewUpdate();
    }

    /** The FIR taps used by the filtered modes of every line. */
    public void setFilterGlobal(double[] taps) {
        synchronized (dataLines) {
            for (L line : dataLines) line.setFilter(taps);
        }
        callViewUpdate();
    }

    /** Marks the range now in view, on all channels. */
    public void setCurrentMark(String name, String color, String label_color) {
        int start = 0;
        int finish = 0;
        if (dataLines.length > 0) {
            start = dataLines[0].getViewStart();
            finish = Math.min(dataLines[0].size(), start + dataLines[0].getViewSize());
        }
        marks.add(new Mark(-1, start, Math.max(start, finish), name, color, label_color));
        updateMarks();
    }

    protected void callViewUpdate() {
        synchronized (handler) {
            if (viewQueued) return;
            viewQueued = true;
        }
        handler.post(() -> {
            synchronized (handler) {
                viewQueued = false;
            }
            synchronized (dataLines) {
                updateValues();
                updateMarks();
            }
            setChanged();
            notifyObservers();
        });
    }

    protected void callOverviewUpdate() {
        synchronized (handler) {
            if (overviewQueued) return;
            overviewQueued = true;
        }
        handler.post(() -> {
            synchronized (handler) {
                overviewQueued = false;
            }
            synchronized (dataLines) {
                updateOverviewValues();
            }
        });
    }
}
