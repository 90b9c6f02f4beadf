/*
 * Feeds live telemetry into the single user-settings page of the pager. The constructor stores the
 * newest adapter in a static field and subscribes it to the BLE data observatory, dropping the
 * previous adapter's subscription before adding its own. onCreateViewHolder inflates the page and
 * keeps the holder, and each observed TelemetrySystem sample then goes through update and
 * updateValues to that holder's setContent.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.usersettings.ItemUserSettings;

import java.util.Observable;
import java.util.Observer;

public class UserSettingsAdapter extends RecyclerView.Adapter<PageItem> implements Observer {
    ItemUserSettings thisItem;
    /**
     * Shared across instances; holds the adapter currently subscribed to telemetry so that the
     * next constructor can unsubscribe it.
     */
    public static UserSettingsAdapter userSettingsObserver;
    LocalDataSet dataSet;
    PageSwitcher pageSwitcher;
    Context context;

    public UserSettingsAdapter(PageSwitcher pageSwitcher, LocalDataSet dataSet) {
        this.dataSet = dataSet;
        this.pageSwitcher = pageSwitcher;
        // On the first construction there is no previous adapter, so the field is set to this,
        // which gives the remove call a non-null argument before the add.
        if (userSettingsObserver == null)
            userSettingsObserver = this;
        // replace the previous adapter's telemetry subscription with this one
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(userSettingsObserver);
        userSettingsObserver = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addTelemetryObserver(userSettingsObserver);
    }

    public void updateValues(TelemetrySystem lastSample) {
        // Samples that arrive before onCreateViewHolder has run are dropped.
        if (thisItem != null) {
            thisItem.setContent(lastSample);
        }
    }


    @Override
    public @NonNull PageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Kept so that telemetry updates reach the one visible holder; a later call replaces it.
        thisItem = (ItemUserSettings) createUserSettingsItem(parent);
        return thisItem;
    }

    private @NonNull PageItem createUserSettingsItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_settings, parent, false);


        return new ItemUserSettings(view, dataSet, pageSwitcher);
    }

    /**
     * Nothing to bind here: the holder wires its views in its own constructor, and its content
     * comes only from telemetry.
     */
    @Override
    public void onBindViewHolder(@NonNull PageItem holder, int position) {

    }


    @Override
    public int getItemCount() {
        // The adapter always presents exactly one page.
        return 1;
    }


    @Override
    public void update(Observable observable, Object o) {
        // Notifications that carry any other argument type are ignored.
        if (o instanceof TelemetrySystem) {
            TelemetrySystem lastSample = (TelemetrySystem) o;
            updateValues(lastSample);
        }
    }
}
