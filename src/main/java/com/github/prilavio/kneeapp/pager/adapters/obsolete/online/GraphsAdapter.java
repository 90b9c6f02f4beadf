/*
 * Shows graph rows from the shared KneeDataSet with one extra leading row. The whole list is
 * redrawn through notifyDataSetChanged, either from the callback handed to setSyncData or from
 * update when used as an Observer. Every row is an ItemGraph built with the data set and then
 * bound by position.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.online;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.online.ItemGraph;

import java.util.Observable;
import java.util.Observer;

public class GraphsAdapter extends UpdatableDataAdapter implements Observer {

    public GraphsAdapter(KneeDataSet ds){
        super(ds);
        dataSet.setSyncData(() -> notifyDataSetChanged());
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemGraph(parent);
    }

    private PageItem createItemGraph(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_graph, parent, false);
        return new ItemGraph(v, dataSet);
    }

    /**
     * Binding is shifted by one: with three lines to view the count is 4, position 0 asks for item
     * -1, and positions 1 to 3 read items 0 to 2.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemGraph)holder).setContent(dataSet.getGraphDataItem(position-1), position);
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
