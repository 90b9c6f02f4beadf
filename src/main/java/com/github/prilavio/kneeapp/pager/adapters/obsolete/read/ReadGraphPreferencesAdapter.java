/*
 * Lists one ItemOverviewGraphPref row per line of the shared KneeDataSet, using getAllLinesSize as
 * the count and the row position as the index into getGraphPrefDataItem. Each row receives the
 * data set when it is created, and its item and position when it is bound.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.read;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.read.ItemOverviewGraphPref;

public class ReadGraphPreferencesAdapter extends UpdatableDataAdapter{


    public ReadGraphPreferencesAdapter(KneeDataSet ds){
        super(ds);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemGraphPreferences(parent);
    }

    private PageItem createItemGraphPreferences(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_read_graph_pref, parent, false);
        return new ItemOverviewGraphPref(v, dataSet);
    }

    /**
     * Every holder made here is an ItemOverviewGraphPref, since creation ignores viewType, so this
     * cast cannot fail for them.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemOverviewGraphPref) holder).setContent(dataSet.getGraphPrefDataItem(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getAllLinesSize();
    }
}
