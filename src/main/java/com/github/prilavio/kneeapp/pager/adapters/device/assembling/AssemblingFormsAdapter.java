/*
 * A single-row RecyclerView adapter that shows one assembling-forms item and feeds it settings and
 * telemetry pushed by the BLE data observatory. Building an adapter subscribes it to both update
 * streams and unsubscribes the adapter built before it, through a static reference, so only the
 * newest instance receives pushes. The holder created by RecyclerView is kept in mainView, and
 * update routes each payload to it by type.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.assembling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.assembling.ItemAssemblingForms;

import java.util.Observable;
import java.util.Observer;

public class AssemblingFormsAdapter extends RecyclerView.Adapter<PageItem> implements Observer {

    ItemAssemblingForms mainView;
    LocalDataSet dataSet;
    Context context;
    /**
     * Shared across instances; the next constructor uses it to take this adapter off both observer
     * lists.
     */
    private static AssemblingFormsAdapter activeAdapter;

    public AssemblingFormsAdapter(PageSwitcher onSelection, LocalDataSet dataSet, Context context) {
        if (activeAdapter != null) {
            MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(activeAdapter);
            MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(activeAdapter);
        }
        activeAdapter = this;
        // Removing before adding leaves this instance on each list at most once, even if it was
        // already registered.
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addTelemetryObserver(this);
        this.dataSet = dataSet;
        this.context = context;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemAssemblingForms(parent);
    }

    private PageItem createItemAssemblingForms(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_assemblings_form, parent, false);
        mainView = new ItemAssemblingForms(view, dataSet);
        return mainView;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Exactly one row, so onCreateViewHolder builds the single form item and onBindViewHolder
        // has nothing left to bind.
        return 1;
    }


    /**
     * Dereferences mainView with no check, so it may be called only after onCreateViewHolder has
     * created the holder.
     */
    public void updateFromDev(){
        mainView.getAssemblingValue();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem)arg;
            // mainView stays null until RecyclerView creates the holder; settings or telemetry
            // arriving before that are dropped, not queued.
            if(mainView != null)
                mainView.setAssemblingValue(res);
        }else if (arg instanceof TelemetrySystem){
            TelemetrySystem lastSample = (TelemetrySystem)arg;
            if(mainView != null)
                mainView.updateTelemetry(lastSample);
        }
    }
}
