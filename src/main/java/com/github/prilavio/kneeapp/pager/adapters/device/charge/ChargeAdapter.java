/*
 * A single-row RecyclerView adapter for the device charge page, which redraws its item from BLE
 * telemetry, settings packets or raw sample arrays. A public static field holds the adapter
 * currently subscribed to the data observatory; each constructor swaps that registration over to
 * itself. onCreateViewHolder stores the context and the item, and the update paths use both to
 * post UI changes through runOnUiThread. onBindViewHolder fills the item from session data, or
 * shows a zero charge while BLE is offline.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.charge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.charge.ItemCharge;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.charge.ChargeWidgetLayout;
import com.github.prilavio.kneeapp.utils.SessionData;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.Observable;
import java.util.Observer;

public class ChargeAdapter extends RecyclerView.Adapter<PageItem> implements Observer {

    LocalDataSet dataSet;
    Context cont;
    ItemCharge thisItem;
    /**
     * Public and static, so it always names the single adapter receiving telemetry and settings
     * pushes.
     */
    public static ChargeAdapter chargeAdapterObserver;

    public ChargeAdapter(LocalDataSet dataSet) {
        this.dataSet = dataSet;
        // Only the latest adapter instance stays registered as observer
        if(chargeAdapterObserver == null)
            chargeAdapterObserver = this;
        // On the very first construction the field was just set to this, so these removes only
        // detach a previous adapter on later constructions.
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeTelemetryObserver(chargeAdapterObserver);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().removeSettingsObserver(chargeAdapterObserver);
        chargeAdapterObserver = this;
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addTelemetryObserver(chargeAdapterObserver);
        MainActivity.instance.BLEConnection.mCutter.getDataObservatory().addSettingsObserver(chargeAdapterObserver);
    }

    public void updateValues(double [][] lastSample){
        if (thisItem != null){
            // Reads the newest value in the charge row, taking the column count from row 0; with
            // 50 samples per row this reads column 49.
            final double charge = lastSample[ChargeWidgetLayout.CHARGE_POSITION][lastSample[0].length-1];
            // The UI redraw is posted only when the value differs from what the item shows, which
            // avoids a runnable per unchanged sample. cont must be an Activity for the cast to
            // succeed.
            if(charge != this.thisItem.getCharge()){
                ((Activity)cont).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thisItem.setContent(charge, ChargeWidgetLayout.CHARGE_POSITION, Utils.getInstance().isUserNoWeb());
                    }
                });
            }
        }
    }

    public void updateValues(TelemetrySystem lastSample){
        if (thisItem != null){
            final double charge = lastSample.power;
            if(charge != this.thisItem.getCharge()){
                ((Activity)cont).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thisItem.setContent(charge, ChargeWidgetLayout.CHARGE_POSITION, Utils.getInstance().isUserNoWeb());
                    }
                });
            }

            // Unlike the charge redraw above, this call runs directly on the thread that delivered
            // the update.
            thisItem.setContent(lastSample);
        }
    }

    /**
     * The whole packet is posted to the item on the UI thread on every call, with no change check.
     */
    public void updateValues(SettingsSystem packet){
        if (thisItem != null){
            final int stepDescend = packet.step_descend;
            final long stepTotal = packet.step_total + stepDescend;

            final boolean state8 = packet.states[8];

            ((Activity)cont).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    thisItem.setContent(packet);
                }
            });
        }
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context kept here is the Activity later used to reach the UI thread; thisItem and
        // cont are set together, so a non-null thisItem implies cont is set.
        cont = parent.getContext();
        thisItem = (ItemCharge)createChargeItem(parent);
        return thisItem;
    }

    private PageItem createChargeItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_charge, parent, false);
        return new ItemCharge(view, dataSet);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

        SessionData sessionData = Utils.getInstance().getSessionData();

        // Online, it asks the device for its algorithm controls and fills the item from session
        // data; offline, it shows a charge of 0.0 at position 0.
        if(!MenuFragment.isBLEOffline) {
            MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
            ItemCharge item =  ((ItemCharge) holder);

            item.setContent(sessionData, Utils.getInstance().isUserNoWeb());
        }else{
            ((ItemCharge)holder).setContent(0.0, 0, Utils.getInstance().isUserNoWeb());
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void update(Observable o, Object arg) {

        // Three payload types are accepted; any other argument is ignored.
        if(arg instanceof double[][]) {
            double [][] lastSample = (double [][])arg;
            updateValues(lastSample);
        }else if(arg instanceof TelemetrySystem){
            TelemetrySystem lastSample = (TelemetrySystem)arg;
            updateValues(lastSample);
        }else if (arg instanceof SettingsSystem) {
            SettingsSystem res = (SettingsSystem)arg;
            updateValues(res);
        }
    }
}
