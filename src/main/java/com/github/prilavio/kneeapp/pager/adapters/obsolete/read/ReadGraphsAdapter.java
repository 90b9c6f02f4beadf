/*
 * Shows graph rows for the shared data set plus one leading row. The whole list is redrawn through
 * notifyDataSetChanged, either from the setSyncData callback or from update as an Observer. Rows
 * are ItemReadGraph holders inflated from list_item_read_graph.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.read;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.data.ReadKneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.read.ItemReadGraph;

import java.util.Observable;
import java.util.Observer;

public class ReadGraphsAdapter extends UpdatableDataAdapter implements Observer {

    public ReadGraphsAdapter(KneeDataSet ds){
        super(ds);
        dataSet.setSyncData(() -> notifyDataSetChanged());
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemGraph(parent);
    }

    /**
     * Casting dataSet to ReadKneeDataSet means the constructor must receive that subtype. A plain
     * KneeDataSet fails with ClassCastException when the first row is created, not when the
     * adapter is built.
     */
    private PageItem createItemGraph(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_read_graph, parent, false);
        return new ItemReadGraph(v, (ReadKneeDataSet) dataSet);
    }

    /**
     * Position 0 reads item -1; with 5 lines to view, positions 1 to 5 map to items 0 to 4.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemReadGraph)holder).setContent(dataSet.getGraphDataItem(position-1), position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getLinesToViewSize()+1;
    }

    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }
}
