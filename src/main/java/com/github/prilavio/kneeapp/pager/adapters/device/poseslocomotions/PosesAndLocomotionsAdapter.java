/*
 * A single-row RecyclerView adapter for the poses-and-locomotions page that pushes BLE settings
 * packets into its item. Only the settings stream is subscribed, and building a new adapter
 * detaches the one built before it through a static reference. The page switcher, data set, states
 * data and user flag are only stored here and handed to the item when RecyclerView creates it. The
 * holder is kept in mainView, which update uses.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.poseslocomotions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.poseslocomotions.ItemPosesAndLocomotions;
import com.github.prilavio.kneeapp.ui.observers.StatesData;

import java.util.Observable;
import java.util.Observer;

public class PosesAndLocomotionsAdapter extends RecyclerView.Adapter<PageItem> implements Observer {

    ItemPosesAndLocomotions mainView;
    boolean isUser = true;
    LocalDataSet dataSet;
    StatesData statesData;
    PageSwitcher pageSwitcher;
    /**
     * Static handle on the most recent adapter; only its settings subscription is ever removed,
     * since no telemetry one is made.
     */
    private static PosesAndLocomotionsAdapter activeAdapter;

    public PosesAndLocomotionsAdapter(PageSwitcher pageSwitcher,LocalDataSet dataSet, StatesData statesData, boolean isUser) {
        // Removing before adding keeps this instance on the settings list at most once, and the
        // adapter of the page built before it is taken off.
        if (activeAdapter != null)
            MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(activeAdapter);
        activeAdapter = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(this);
        this.dataSet = dataSet;
        this.statesData = statesData;
        this.pageSwitcher = pageSwitcher;
        this.isUser = isUser;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPosesAndLocomotionsItem(parent);
    }

    private PageItem createPosesAndLocomotionsItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poses_and_locomotions, parent, false);
        // The item receives the page switcher and states data, so navigation and state display are
        // handled inside it, not by this adapter.
        mainView = new ItemPosesAndLocomotions(view, dataSet, statesData, pageSwitcher, isUser);
        return mainView;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }


    @Override
    public int getItemCount() {
        // Always one row; onBindViewHolder stays empty because content comes from settings
        // updates.
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem)arg;
            // Packets received before the holder is created are dropped, since mainView is still
            // null.
            if(mainView != null)
                mainView.setValue(res);
        }
    }
}
