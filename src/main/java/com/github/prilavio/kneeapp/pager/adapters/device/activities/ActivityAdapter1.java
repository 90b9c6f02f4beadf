/*
 * Supplies a RecyclerView with a single ItemActivity1 holder inflated from list_item_activity1.
 * Its content is eleven integer literals passed positionally to the holder's constructor when it
 * is created. Binding adds nothing, and getItemCount keeps exactly one entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.activities;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.activities.ItemActivity1;

public class ActivityAdapter1 extends RecyclerView.Adapter<PageItem> {

    public ActivityAdapter1(PageSwitcher onSelection) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityItem(parent);
    }

    private PageItem createActivityItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_activity1, parent, false);

        // The order of the eleven values decides which holder parameter each one fills.
        return new ItemActivity1(view, 50, 20, 10, 20, 10, 20, 30, 40, 10, 30, 10);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
