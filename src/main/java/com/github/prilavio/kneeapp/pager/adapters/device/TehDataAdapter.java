/*
 * Supplies a RecyclerView with a single ItemTehData holder inflated from item_tehdata. The holder
 * receives five fixed literal strings at creation instead of values from a data source, so this
 * adapter supplies no later updates. Binding adds nothing, and getItemCount keeps the list at one
 * entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemTehData;

public class TehDataAdapter extends RecyclerView.Adapter<PageItem> {

    public TehDataAdapter(PageSwitcher onSelection) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTehDataItem(parent);
    }

    private PageItem createTehDataItem(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the cast needs a
        // ViewGroup layout root.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_tehdata, parent, false);

        return new ItemTehData(view,
                "SN100-45",
                "2.0 - 34.5",
                "1.2.3", "4.5.6", "7.8.9");
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }


    @Override
    public int getItemCount() {
        return 1;
    }

}
