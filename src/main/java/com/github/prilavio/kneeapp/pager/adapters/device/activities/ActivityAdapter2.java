/*
 * Supplies a RecyclerView with a single ItemActivity2 holder, built from the same
 * list_item_activity1 layout that ActivityAdapter1 uses. Content is fixed at creation from eleven
 * positional numeric literals. Binding adds nothing, and the count stays at one.
 */
package com.github.prilavio.kneeapp.pager.adapters.device.activities;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.activities.ItemActivity2;

public class ActivityAdapter2 extends RecyclerView.Adapter<PageItem> {
    public ActivityAdapter2(PageSwitcher onSelection) {
    }


    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityItem2(parent);

    }

    private PageItem createActivityItem2(ViewGroup parent) {
        // ItemActivity2 must find its child views in list_item_activity1, because that is the
        // layout inflated here.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_activity1, parent, false);
        // The fifth value is the double literal 1.5, so that parameter must accept a double; the
        // rest are integers.
        return new ItemActivity2(view, 100, 100, 500, 40, 1.5, 10, 10, 10, 10, 10, 10);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }


    @Override
    public int getItemCount() {
        return 1;
    }

}
