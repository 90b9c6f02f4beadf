/*
 * Supplies a single-page RecyclerView for the device safe-mode screen and pushes live settings and
 * telemetry into that page as they arrive from the BLE data observatory. The isUser flag chooses
 * between the user layout and the rehab layout. The constructor makes the newest adapter the
 * registered observer: it unregisters the previous static activeAdapter from both channels and
 * then registers itself. update() forwards SettingsSystem objects to setValues and TelemetrySystem
 * samples to setSample on the last created holder. Updates that arrive before onCreateViewHolder
 * are dropped because mainView is still null.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.safemode;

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
import com.github.prilavio.kneeapp.pager.items.device.safemode.ItemSafeMode;
import com.github.prilavio.kneeapp.pager.items.device.safemode.ItemSafeModeRehab;
import com.github.prilavio.kneeapp.pager.items.device.safemode.ItemSafeModeUser;

import java.util.Observable;
import java.util.Observer;

public class SafeModeAdapter extends RecyclerView.Adapter<PageItem> implements Observer {
    boolean isUser = true;
    LocalDataSet dataSet;
    /**
     * Holder that update() writes into; it is replaced every time onCreateViewHolder runs, so only
     * the newest holder gets live values.
     */
    ItemSafeMode mainView;
    /**
     * Static so that a newly built adapter can find the one before it and detach that one from the
     * observatory.
     */
    private static SafeModeAdapter activeAdapter;

    public SafeModeAdapter(PageSwitcher pageSwitcher, LocalDataSet dataSet, boolean isUser) {
        // Null on the first construction, so nothing needs unregistering then.
        if (activeAdapter != null) {
            MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(activeAdapter);
            MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(activeAdapter);
        }
        activeAdapter = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addTelemetryObserver(this);
        this.dataSet = dataSet;
        this.isUser = isUser;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // isUser is set once in the constructor, so every holder this adapter creates uses the
        // same layout.
        if (isUser)
            return createSafeModeItemUser(parent);
        else
            return createSafeModeItem(parent);
    }

    private PageItem createSafeModeItem(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_safe_mode, parent, false);
        mainView = new ItemSafeModeRehab(view, dataSet);
        return mainView;
    }
    private PageItem createSafeModeItemUser(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_safe_mode_user, parent, false);
        mainView = new ItemSafeModeUser(view, dataSet);
        return mainView;
    }

    /**
     * Nothing to bind here: the holder receives dataSet when it is created and gets live values
     * through update().
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The safe-mode screen is a single page.
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Settings and telemetry come in through this one callback, so the argument type decides
        // the route; any other type is ignored.
        if (arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem) arg;
            if (mainView != null) {
                mainView.setValues(res);
            }
        } else if (arg instanceof TelemetrySystem) {
            TelemetrySystem sample = (TelemetrySystem) arg;
            if (mainView != null) {
                mainView.setSample(sample);
            }
        }
    }

}
