/*
 * Keeps named data lines for one device and user, and maps a chosen subset of them, in a chosen
 * order and mode, onto GraphData entries for display. The inherited swapper array says which line
 * feeds each view slot, listGraphDataPref holds one preference per line, and rebuildSwapper turns
 * the switched preferences into a new swapper. updateValues pulls each slot's data and time views
 * into its GraphData, which fires that entry's update callback. As an Observer it caches the
 * latest sample, charge and step settings, and it saves lines and marks as JSON or CSV.
 */
package com.github.prilavio.kneeapp.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.github.prilavio.kneeapp.ble.MessageFormat;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.xitren.data.DataModelJson;
import com.github.xitren.data.Mark;
import com.github.xitren.data.container.DataContainer;
import com.github.xitren.data.container.DynamicDataContainer;
import com.github.xitren.data.line.DataLineMode;
import com.github.xitren.data.line.OnlineDataLine;
import com.github.xitren.data.manager.DataManagerMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class KneeDataSet<T extends DataContainer> extends DataManagerMapper<OnlineDataLine<T>, T> implements Observer {

    protected String device = "unknown";
    protected String user = "Unknown";
    /**
     * Latest raw sample block received in update; null until the first one arrives, which
     * getChargeValue(int) reports as -1.
     */
    public double[][] lastSample;
    /**
     * One array per view slot, filled by updateValues from the line at swapper[i]; reallocated
     * with nulls each time the swapper changes.
     */
    protected double[][] values;
    protected double[][] time;
    protected Context base;
    /**
     * One preference per data line, indexed by line, while listGraphData below is indexed by view
     * slot.
     */
    private final ArrayList<GraphDataPref> listGraphDataPref = new ArrayList<>();
    private final ArrayList<GraphData> listGraphData = new ArrayList<>();
    /**
     * Display copy of the inherited marks, rebuilt whole by recalculateMarks.
     */
    final ArrayList<MarkData> listMarkData = new ArrayList<>();
    protected Runnable syncData;
    protected Runnable syncMarks;
    protected Runnable syncSample;
    private List<ExperimentActionData> listExperiments = new ArrayList<>();
    /**
     * Row of lastSample that holds the charge reading.
     */
    int CHARGE_POSITION = 1;
    /**
     * Charge from the last TelemetrySystem update; 0 until one arrives.
     */
    double charge = 0;
    double lastvalue;
    double val;
    double diff;
    int stepsAverage;
    long stepsDescent;

    public KneeDataSet(OnlineDataLine<T>[] edl, String device, String user, Context base) {
        super(edl);
        this.base = base;
        this.device = device;
        this.user = user;
        // Runs the overriding setSwapper below, which indexes dataLines by 0 to 3, so at least
        // four lines must be passed in; listGraphData already exists here because field
        // initialisers run before the constructor body.
        this.setSwapper(new Integer[]{0, 1, 2, 3});

        //Create GraphDataPref list of the same size as edl
        for (int i = 0; i < edl.length; i++) {
            // Every preference starts unswitched with slot -1 and USUAL mode, sharing the full
            // label list as its variants.
            listGraphDataPref.add(new GraphDataPref(this.getDataLabel(), -1, DataLineMode.USUAL));
        }
        //Place GraphDataPref into the list in order of the swapper where appropriate
        for (int i = 0; i < swapper.length; i++) {
            listGraphDataPref.get(swapper[i]).swapper = i;
            listGraphDataPref.get(swapper[i]).mode = modes[i];
        }
    }

    /**
     * Builds one OnlineDataLine over a DynamicDataContainer per label; needs at least four labels
     * for the constructor's default swapper.
     */
    public static KneeDataSet KneeDataSetFactory(String[] labels, String device, String user, Context base) {
        OnlineDataLine[] odl = new OnlineDataLine[labels.length];
        for (int i = 0; i < odl.length; i++) {
            odl[i] = new OnlineDataLine(new DynamicDataContainer(), labels[i]);
        }

        return new KneeDataSet(odl, device, user, base);
    }

    /**
     * Builds exactly as the overload above; messageFormat is not used.
     */
    public static KneeDataSet KneeDataSetFactory(String[] labels, String device, String user, Context base, MessageFormat messageFormat) {
        OnlineDataLine[] odl = new OnlineDataLine[labels.length];
        for (int i = 0; i < odl.length; i++) {
            odl[i] = new OnlineDataLine(new DynamicDataContainer(), labels[i]);
        }

        return new KneeDataSet(odl, device, user, base);
    }

    public void setSyncData(Runnable action) {
        this.syncData = action;
    }

    public void setSyncMarks(Runnable action) {
        this.syncMarks = action;
    }

    public void setSyncSample(Runnable action) {
        this.syncSample = action;
    }

    /**
     * No-op: listMarkData is refreshed only through setCurrentMark and mark deletion.
     */
    @Override
    protected void updateMarks() {
    }

    @Override
    protected void updateValues() {
        // Each slot needs a values and a time entry, and listGraphData must hold at least
        // swapper.length entries or get(i) throws.
        if ((swapper.length != values.length) || (swapper.length != time.length)) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < swapper.length; i++) {

            values[i] = dataLines[swapper[i]].getDataView(modes[i]);
            time[i] = dataLines[swapper[i]].getSecondsView(modes[i]);
            // setData runs that GraphData's update callback, if set, once per slot.
            listGraphData.get(i).setData(values[i], time[i]);
        }
    }

    /**
     * Collects, in line order, the swapper and mode of each switched preference and installs them
     * as the new display order; with nothing switched it installs an empty swapper.
     */
    public void rebuildSwapper() {
        Integer[] new_switcher;
        int count = (int) listGraphDataPref.stream().filter(p -> p.switched).count();
        new_switcher = new Integer[count];
        DataLineMode[] modes = new DataLineMode[count];
        int j = 0;
        for (int i = 0; i < listGraphDataPref.size(); i++) {
            if (listGraphDataPref.get(i).switched) {
                new_switcher[j] = listGraphDataPref.get(i).swapper;
                modes[j++] = listGraphDataPref.get(i).mode;
            }
        }
        this.setSwapper(new_switcher, modes);
    }

    /**
     * Updates only the modes of switched preferences in place, in line order, without rebuilding
     * graph entries or firing view updates.
     */
    public void rebuildModes() {
        int j = 0;
        for (int i = 0; i < listGraphDataPref.size(); i++) {
            if (listGraphDataPref.get(i).switched) {
                this.modes[j++] = listGraphDataPref.get(i).mode;
            }
        }
    }

    /**
     * Replaces display order and modes together: clears graph entries, makes one per slot named
     * after its line with null arrays until updateValues fills them, then notifies overview, view
     * and syncData in that order.
     */
    public void setSwapper(Integer[] swapper, DataLineMode[] modes) {
        super.setSwapper(swapper);
        values = new double[swapper.length][];
        time = new double[swapper.length][];
        this.listGraphData.clear();
        for (int i = 0; i < swapper.length; i++) {
            this.listGraphData.add(new GraphData(dataLines[swapper[i]].getName(), values[i], time[i]));
            // Both the inherited modes array and the modes argument must be at least as long as
            // swapper or this throws.
            this.modes[i] = modes[i];
        }
        callOverviewUpdate();
        callViewUpdate();
        if (syncData != null)
            syncData.run();
    }

    /**
     * Unlike the two-argument form this keeps existing graph entries and appends one per slot, and
     * leaves modes as the superclass sets them.
     */
    @Override
    public void setSwapper(Integer[] swapper) {
        super.setSwapper(swapper);
        values = new double[this.swapper.length][];
        time = new double[this.swapper.length][];
        for (int i = 0; i < this.swapper.length; i++) {
            this.listGraphData.add(new GraphData(dataLines[swapper[i]].getName(), values[i], time[i]));
        }
        callOverviewUpdate();
        callViewUpdate();
        if (syncData != null)
            syncData.run();
    }

    /**
     * No-op override; overview values are not computed here.
     */
    @Override
    protected void updateOverviewValues() {
    }

    /**
     * Number of shown slots, versus getAllLinesSize for every stored line.
     */
    public int getLinesToViewSize() {
        return swapper.length;
    }

    public int getAllLinesSize() {
        return dataLines.length;
    }

    public GraphDataPref getGraphPrefDataItem(int position) {
        return listGraphDataPref.get(position);
    }

    public int listMarkDataSize() {
        return listMarkData.size();
    }

    public GraphData getGraphDataItem(int position) {
        // Negative positions give null; positions past the end throw from the list.
        if (position < 0) {
            return null;
        }
        return listGraphData.get(position);
    }

    public MarkData getMarkDataItem(int position) {
        return listMarkData.get(position);
    }

    /**
     * Ignores position and returns the last column of the charge row, indexed by the length of row
     * 0, so rows are taken to be equally long; the value is also kept in val.
     */
    public double getChargeValue(int position) {
        if (lastSample != null) {
            val = lastSample[CHARGE_POSITION][lastSample[0].length - 1];
            System.out.println("Upd: " + val);
            return val;
        } else {
            return -1;
        }
    }

    /**
     * Returns the telemetry charge, not the sample row read by the overload above.
     */
    public double getChargeValue() {
        return charge;
    }

    public void clearAll() {
        // Labels are read before the lines are cleared so the fresh lines keep the same names.
        String[] headers = this.getDataLabel();
        synchronized (this.dataLines) {
            for (OnlineDataLine<T> dataLine : this.dataLines) {
                dataLine.clearModes();
                dataLine.clearParsers();
            }
        }
        OnlineDataLine[] odl = new OnlineDataLine[headers.length];
        for (int i = 0; i < odl.length; i++) {
            odl[i] = new OnlineDataLine(new DynamicDataContainer(), headers[i]);
        }
        // Writes into the existing array rather than replacing it, so holders of dataLines see the
        // new lines; marks and graph entries are left as they are.
        synchronized (this.dataLines) {
            for (int i = 0; i < odl.length; i++) {
                this.dataLines[i] = odl[i];
            }
        }
    }


    @Override
    public void saveToFile(String filename) throws IOException {
        // One data row and label per line and one entry per mark, with device and user stored as
        // signal type and person name.
        DataModelJson data = new DataModelJson(dataLines.length, marks.size());
        data.signal_type = device;
        data.person_name = user;
        int i = 0;
        for (OnlineDataLine<T> dataLine : dataLines) {
            data.data[i] = dataLine.toArray();
            data.data_label[i] = dataLine.getName();
            ++i;
        }
        i = 0;
        for (Mark mark : marks) {
            data.start[i] = mark.start;
            data.finish[i] = mark.finish;
            data.name[i] = mark.name;
            data.channel[i] = mark.channel;
            data.color[i] = mark.color;
            data.label_color[i] = mark.label_color;
            ++i;
        }
        // Jackson writes the model as indented JSON straight to the file stream.
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        OutputStream outputStream = new FileOutputStream(filename);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        ow.writeValue(outputStream, data);
        outputStreamWriter.close();
        File savedFile = new File(filename);
    }

    public void saveOnServer() {
    }

    /**
     * Writes a header of labels, then one row per sample index, each value followed by a
     * semicolon; e.g. lines A and B with two samples each give A;B; then two rows of A's value
     * then B's value.
     */
    public void saveToCSV(String filename) throws IOException {
        System.out.println("Saving new method");
        int i = 0;
        DataModelJson data = new DataModelJson(dataLines.length, marks.size());
        for (OnlineDataLine<T> t : dataLines) {
            data.data_label[i] = t.getName();
            data.data[i++] = t.toArray();
        }
        i = 0;
        for (Mark mark : marks) {
            data.start[i] = mark.start;
            data.finish[i] = mark.finish;
            data.name[i] = mark.name;
            data.channel[i] = mark.channel;
            data.color[i] = mark.color;
            data.label_color[i] = mark.label_color;
            ++i;
        }

        OutputStream outputStream = new FileOutputStream(filename);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        if (data.data_label != null) {
            for (i = 0; i < data.data_label.length; i++) {
                outputStreamWriter.write(data.data_label[i] + ";");
            }
        }
        outputStreamWriter.write("\n");
        for (i = 0; i < data.data[0].length; i++) {
            for (int k = 0; k < data.data.length; k++) {
                outputStreamWriter.write(data.data[k][i] + ";");
            }
            outputStreamWriter.write("\n");
        }
        outputStreamWriter.close();
    }

    public int getExperimentActionsAvailable() {
        return listExperiments.size();
    }

    public ExperimentActionData getExperimentActions(int position) {
        return listExperiments.get(position);
    }

    @Override
    public void setCurrentMark(String name, String color, String label_color) {
        // After the superclass records the mark, the display list is rebuilt to include it.
        super.setCurrentMark(name, color, label_color);
        recalculateMarks();
    }

    /**
     * Times are start and finish multiplied by getTimePeriod(), e.g. start 250 with a period of
     * 0.004 gives 1.0; the delete action removes that mark object and rebuilds, which also reruns
     * syncMarks, while select does nothing.
     */
    private void recalculateMarks() {
        listMarkData.clear();
        for (int i = 0; i < marks.size(); i++) {
            Mark mark = marks.get(i);
            listMarkData.add(new MarkData(mark.name, mark.start * getTimePeriod(), mark.finish * getTimePeriod(), mark.color,
                    () -> {
                        marks.remove(mark);
                        recalculateMarks();
                    },
                    () -> {
                    }));
        }
        if (syncMarks != null)
            syncMarks.run();
    }

    /**
     * Returns the live list, so changes by the caller show here; the setter swaps the reference.
     */
    public List<ExperimentActionData> getListExperiments() {
        return listExperiments;
    }

    public void setListExperiments(List<ExperimentActionData> listExperiments) {
        this.listExperiments = listExperiments;
    }

    public int getStepsAverage() {
        return stepsAverage;
    }

    public long getStepsDescent() {
        return stepsDescent;
    }

    /**
     * Observer callback that sorts its argument by type; anything else is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof double[][]) {
            lastSample = (double[][]) arg; //Saving lastSample after each parsing
        } else if (arg instanceof TelemetrySystem) {
            TelemetrySystem telemetry = (TelemetrySystem) arg;
            charge = telemetry.power;
        } else if (arg instanceof SettingsSystem) {
            SettingsSystem settings = (SettingsSystem) arg;
            stepsAverage = settings.step_descend;
            // Descent adds the descend count to the total, e.g. step_descend 5 and step_total 100
            // give stepsAverage 5 and stepsDescent 105.
            stepsDescent = settings.step_total + stepsAverage;
            Log.d("DATASET", "Receiving settings average: " + stepsAverage + " descent: " + stepsDescent);
        }
    }
}
