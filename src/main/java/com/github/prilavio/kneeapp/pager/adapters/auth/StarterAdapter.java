/*
 * Auth adapter with a single row. It inflates activity_user_dialog into an ItemStarter. On bind it
 * passes that item the PageSwitcher and the ViewPager, the only two constructor values it
 * forwards, so the item can drive navigation.
 */
package com.github.prilavio.kneeapp.pager.adapters.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.auth.ItemStarter;

public class StarterAdapter extends RecyclerView.Adapter<PageItem> {

    public StarterAdapter(Context base, PageSwitcher select,ViewPager pager,LocalDataSet dataSet){
        this.dataSet=dataSet;
        this.pager=pager;
        this.context=base;
        this.select=select;
    }

    private ViewPager pager;
    private Context context;
    LocalDataSet dataSet;
    private PageSwitcher select;

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemStarter(parent);
    }
    private PageItem createItemStarter(ViewGroup parent){
        // attachToRoot is false so RecyclerView can attach the row. The cast expects a ViewGroup
        // root in the layout.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_user_dialog, parent, false);
        return new ItemStarter(view);
    }

    @Override
    public int getItemCount() {
        // With a single row, viewType and position carry no information.
        return 1;
    }

    /**
     * setContent runs on every bind, so a rebound ItemStarter gets the same switcher and pager
     * again. The cast relies on onCreateViewHolder returning only an ItemStarter.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemStarter) holder).setContent(select,pager);
    }
}
