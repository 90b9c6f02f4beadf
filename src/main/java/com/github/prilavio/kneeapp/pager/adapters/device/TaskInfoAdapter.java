/*
 * Shows one ItemTaskInfo page and keeps it updated from system settings pushed by the BLE cutter's
 * data observatory. The constructor registers the adapter as a settings observer, and
 * onCreateViewHolder builds the holder and remembers it in mainView. update then forwards each
 * SettingsSystem argument to that holder. Settings that arrive before any holder exists are
 * ignored.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemTaskInfo;

import java.util.Observable;
import java.util.Observer;

public class TaskInfoAdapter extends RecyclerView.Adapter<PageItem> implements Observer {

    /**
     * Newest holder from createTaskInfoItem; null until onCreateViewHolder runs, which update
     * checks before forwarding.
     */
    ItemTaskInfo mainView;
    LocalDataSet dataSet;
    PageSwitcher pageSwitcher;

    public TaskInfoAdapter(LocalDataSet dataSet, PageSwitcher pageSwitcher) {
        this.dataSet = dataSet;
        this.pageSwitcher = pageSwitcher;
        // Removal comes before adding so this adapter is not listed twice. MainActivity.instance,
        // its BLEConnection and mCutter must already exist, or this throws NullPointerException.
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(this);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(this);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskInfoItem(parent);
    }

    private PageItem createTaskInfoItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_taskinfo, parent, false);
        // The holder starts with these fixed literal strings plus the data set and page switcher;
        // settings received later are applied to it through setValues in update.
        return mainView = new ItemTaskInfo(view, "SN100-45", "2.0 - 34.5", "1.2.3", "4.5.6",
                "7.8.9", dataSet, pageSwitcher);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        // A notification carrying any other argument type, or null, fails this instanceof test and
        // is ignored.
        if (arg instanceof SettingsSystem) {
            SettingsSystem res = ((SettingsSystem) arg);
            if (mainView != null)
                mainView.setValues(res);
        }
    }


}
