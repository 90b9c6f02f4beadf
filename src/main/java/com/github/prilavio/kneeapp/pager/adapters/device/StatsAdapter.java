/*
 * Supplies a RecyclerView with a single ItemStats holder inflated from the satats_item layout.
 * Creating the holder also stores it in the stats field, so the adapter keeps a reference to the
 * newest holder. Binding adds nothing, and the count stays at one.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemStats;

public class StatsAdapter extends RecyclerView.Adapter<PageItem> {

    /**
     * Newest holder made by createStatsItemItem; null until RecyclerView first asks for a view
     * holder.
     */
    ItemStats stats;

    public StatsAdapter(PageSwitcher pageSwitcher) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStatsItemItem(parent);
    }

    private PageItem createStatsItemItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.satats_item, parent, false);

        // The assignment expression both records the holder in stats and returns it to
        // RecyclerView.
        return stats = new ItemStats(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
