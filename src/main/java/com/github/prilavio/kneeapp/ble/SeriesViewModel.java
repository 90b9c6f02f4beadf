/*
 * Keeps graph state in a ViewModel so it outlives the screen that shows it. It holds a view mode,
 * two lists of series chosen by packet type, LiveData sample counters for system and control data,
 * a status LiveData and one shared show flag.
 */
package com.github.prilavio.kneeapp.ble;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class SeriesViewModel extends ViewModel {
    private ViewMode mode;
    private final MutableLiveData<Long> sampleSystem = new MutableLiveData<>();
    private final MutableLiveData<Long> sampleControl = new MutableLiveData<>();

    private final MutableLiveData<Integer> status = new MutableLiveData<>();
    private boolean show; // true means a new graph should be drawn
    private ArrayList<MyLineGraphSeries<DataPoint04>> seriesSystem;
    private ArrayList<MyLineGraphSeries<DataPoint04>> seriesControl;

    public void setMode(ViewMode mode) {
        this.mode = mode;
    }
    public ViewMode getMode() { return mode; }

    /**
     * Packet type 0 selects the system series and any other value the control series; each is null
     * until putSeries stores it.
     */
    public ArrayList<MyLineGraphSeries<DataPoint04>> getSeries(int packetType) {
        if(packetType == 0) {
            return seriesSystem;
        } else {
            return seriesControl;
        }
    }

    public void putSeries(ArrayList<MyLineGraphSeries<DataPoint04>> series, int packetType) {
        if(packetType == 0) {
            seriesSystem = series;
        } else {
            seriesControl = series;
        }
    }

    public LiveData<Long> getSampleSystem() {
        return sampleSystem;
    }
    public LiveData<Long> getSampleControl() {
        return sampleControl;
    }
    public LiveData<Integer> getStatus() {
        return status;
    }
    public boolean shouldShow() {
        return this.show;
    }


    /**
     * LiveData.setValue must run on the main thread. Both update methods write the same show flag,
     * so whichever runs last decides it.
     */
    public void updateSample(Long number, boolean status) {
        sampleSystem.setValue(number);
        this.show = status;
    }

    public void updateSampleControl(long number, boolean status) {
        sampleControl.setValue(number);
        this.show = status;
    }

    /**
     * Observers of getStatus receive each new number.
     */
    public void updateStatus(int number) {
        status.setValue(number);
    }
}
