/*
 * Auth adapter with a single row. It inflates activity_dialog into an ItemDialog. On bind it hands
 * that item the Context, PageSwitcher, ViewPager and LocalDataSet captured at construction, so the
 * item can switch pages and reach stored data.
 */
package com.github.prilavio.kneeapp.pager.adapters.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.auth.ItemDialog;

public class DialogAdapter extends SelectionAdapter {

    public DialogAdapter(Context base, PageSwitcher select, ViewPager mViewPager,LocalDataSet dataSet){
        super(select);
        this.dataSet=dataSet;
        this.context=base;
        // The switcher is stored both here and in the superclass. setOnSelection replaces only the
        // superclass copy, so setContent keeps receiving this original one.
        this.select=select;
        pager = mViewPager;
    }
    private Context context;
    LocalDataSet dataSet;
    private PageSwitcher select;
    private ViewPager pager;
    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemAuth(parent);
    }
    private PageItem createItemAuth(ViewGroup parent){
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_dialog, parent, false);
        return new ItemDialog(view);
    }

    @Override
    public int getItemCount() {
        // One row only, which keeps position at 0.
        return 1;
    }

    /**
     * The cast relies on onCreateViewHolder returning nothing but an ItemDialog.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemDialog) holder).setContent(context,select,pager,dataSet);
    }


}
