/*
 * Supplies a RecyclerView with a single ItemViewTable holder inflated from item_viewtable. The
 * holder is built from the view alone, with no data passed in. Binding changes nothing, and
 * getItemCount keeps exactly one entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemViewTable;

public class ViewTableAdapter extends RecyclerView.Adapter<PageItem> {

    public ViewTableAdapter(PageSwitcher onSelection) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewTableItem(parent);
    }

    private PageItem createViewTableItem(ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the view itself; a non-ViewGroup layout root
        // would fail this cast.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_viewtable, parent, false);

        return new ItemViewTable(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }


    @Override
    public int getItemCount() {
        return 1;
    }

}
