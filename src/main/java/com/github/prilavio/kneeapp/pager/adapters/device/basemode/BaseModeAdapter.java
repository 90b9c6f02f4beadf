/*
 * A single-row RecyclerView adapter that shows the base-mode page in one of two variants and
 * pushes BLE settings and telemetry into it. The constructor detaches the previously built adapter
 * from both observer streams and registers itself, so only the latest instance is notified.
 * onCreateViewHolder picks the user or rehab layout from isUser and stores the holder in mainView.
 * update then forwards SettingsSystem packets to setValues and TelemetrySystem samples to
 * setSample.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.basemode;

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
import com.github.prilavio.kneeapp.pager.items.device.basemode.ItemBaseMode;
import com.github.prilavio.kneeapp.pager.items.device.basemode.ItemBaseModeRehab;
import com.github.prilavio.kneeapp.pager.items.device.basemode.ItemBaseModeUser;

import java.util.Observable;
import java.util.Observer;

public class BaseModeAdapter extends RecyclerView.Adapter<PageItem> implements Observer {

    ItemBaseMode mainView;
    /**
     * The default of true is always overwritten by the constructor argument.
     */
    boolean isUser = true;
    LocalDataSet dataSet;
    /**
     * Static link to the newest adapter; the next constructor unsubscribes it before replacing it.
     */
    private static BaseModeAdapter activeAdapter;

    public BaseModeAdapter(PageSwitcher pageSwitcher, LocalDataSet dataSet, boolean isUser) {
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


        // isUser selects both the layout and the holder class. Both holder classes are kept in
        // mainView as ItemBaseMode, so update works the same for either variant.
        if (isUser) {
            return createBaseModeItemUser(parent);
        }

        return createBaseModeItem(parent);
    }

    private PageItem createBaseModeItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_basic_mode, parent, false);
        mainView = new ItemBaseModeRehab(view, dataSet);
        return mainView;
    }

    private PageItem createBaseModeItemUser(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_basic_mode_user, parent, false);
        mainView = new ItemBaseModeUser(view, dataSet);
        return mainView;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }


    @Override
    public int getItemCount() {
        // One row only, which is why onBindViewHolder is empty and all content arrives through
        // update.
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem)arg;
            // Updates received before the holder exists are discarded, because mainView is still
            // null.
            if(mainView != null)
                mainView.setValues(res);
        }else if (arg instanceof TelemetrySystem) {
            TelemetrySystem sample = (TelemetrySystem)arg;

            if(mainView != null)
                mainView.setSample(sample);
        }
    }
}
