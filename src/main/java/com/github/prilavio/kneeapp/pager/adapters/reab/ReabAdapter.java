/*
 * Shows a single rehabilitation row in a RecyclerView. onCreateViewHolder inflates list_item_reab
 * into an ItemReab that is tied to the page switcher, and onBindViewHolder passes that row the
 * shared data set and this adapter. Each construction overwrites the public static instance field,
 * so it always points at the newest adapter.
 */
package com.github.prilavio.kneeapp.pager.adapters.reab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.reab.ItemReab;

public class ReabAdapter extends RecyclerView.Adapter<PageItem> {

    private LocalDataSet dataSet;

    PageSwitcher select;

    public static ReabAdapter instance;

    public ReabAdapter(PageSwitcher select,LocalDataSet dataSet, Context base) {
        this.dataSet = dataSet;
        this.select = select;
        instance = this;
    }

    @NonNull
    @Override
    public PageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createReabItem(parent);
    }

    private PageItem createReabItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reab, parent, false);
        return new ItemReab(view, select);
    }

    /**
     * The cast holds because createReabItem is the only source of holders.
     */
    @Override
    public void onBindViewHolder(@NonNull PageItem holder, int position) {
        ((ItemReab)holder).setContent(dataSet, this);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row, so the whole page is a single ItemReab and position is
        // always 0.
        return 1;
    }
}
