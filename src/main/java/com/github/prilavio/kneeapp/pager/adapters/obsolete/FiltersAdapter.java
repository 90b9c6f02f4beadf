/*
 * Supplies a single filter row inflated from list_item_filter. The ItemFilters holder receives the
 * KneeDataSet when it is created and nothing happens on bind, so the holder handles whatever
 * dataset state it shows.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.ItemFilters;

public class FiltersAdapter extends UpdatableDataAdapter {
    public FiltersAdapter(KneeDataSet dataSet) {
        super(dataSet);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemFilter(parent);
    }

    private PageItem createItemFilter(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false);
        return new ItemFilters(view, dataSet);
    }

    /**
     * Intentionally empty: the holder already got the dataset in its constructor.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The filter screen is a single row.
        return 1;
    }
}
