/*
 * Fills a list with one graph-preference row per line of the shared KneeDataSet, which the
 * superclass constructor keeps in the dataSet field. Each row is inflated from
 * list_item_graph_pref. It is bound to the preference item at its own position, so getAllLinesSize
 * must match the indices getGraphPrefDataItem accepts.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.online;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.online.ItemGraphPref;

public class GraphPreferencesAdapter extends UpdatableDataAdapter{

    public GraphPreferencesAdapter(KneeDataSet ds){
        super(ds);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemGraphPreferences(parent);
    }

    private PageItem createItemGraphPreferences(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_graph_pref, parent, false);
        return new ItemGraphPref(v, dataSet);
    }

    /**
     * The cast holds because onCreateViewHolder ignores viewType and builds an ItemGraphPref for
     * every row.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemGraphPref)holder).setContent(dataSet.getGraphPrefDataItem(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getAllLinesSize();
    }
}
