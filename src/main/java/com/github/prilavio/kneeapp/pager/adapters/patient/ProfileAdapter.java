/*
 * A one-item RecyclerView adapter for the profile page. It inflates list_item_profile into an
 * ItemProfile and binds it to the shared data set, passing itself and the page switcher so the
 * item can use both. Observer notifications are only logged and do not rebind the item.
 */
package com.github.prilavio.kneeapp.pager.adapters.patient;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.patient.profile.ItemProfile;

import java.util.Observable;
import java.util.Observer;

public class ProfileAdapter extends RecyclerView.Adapter<PageItem> implements Observer{
    private LocalDataSet dataSet;
    private PageSwitcher select;

    public ProfileAdapter(PageSwitcher select, LocalDataSet dataSet, Context context) {
        this.dataSet = dataSet;
        this.select = select;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProfileItem(parent);
    }

    private PageItem createProfileItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile, parent, false);

        return new ItemProfile(view);
    }
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemProfile)holder).setContent(dataSet, this, select);
    }

    @Override
    public int getItemCount() {
        // The whole profile UI is one item.
        return 1;
    }

    /**
     * Only logs; the bound item is not refreshed here.
     */
    @Override
    public void update(Observable observable, Object o) {
        Log.d("Profile", "update sent");
    }
}
