/*
 * Supplies a RecyclerView with a single ItemActivity holder inflated from list_item_activity. All
 * content comes from numeric literals passed to the holder's constructor at creation, so binding
 * adds nothing. getItemCount keeps the list at one entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.activities;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.activities.ItemActivity;

public class ActivityAdapter extends RecyclerView.Adapter<PageItem> {

    public ActivityAdapter(PageSwitcher onSelection) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityItem(parent);
    }

    private PageItem createActivityItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_activity, parent, false);

        // The 22 values are positional, so reordering them changes which value each holder
        // parameter receives; the sixteenth is a double literal, so that parameter must accept a
        // double.
        return new ItemActivity(view, 50, 20, 10, 20, 10, 20, 30, 40, 10, 30, 10, 10, 10, 10, 10, 10.0, 10, 10, 10, 10, 10, 10);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }


    @Override
    public int getItemCount() {
        return 1;
    }

}
