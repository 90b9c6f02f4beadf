/*
 * RecyclerView adapter with one fixed row inflated from list_item_modes. The constructor does not
 * keep its PageSwitcher, and onBindViewHolder sets no content, so the row shows only what the
 * layout and ItemModes supply.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.selection.ItemModes;

public class ModesAdapter extends RecyclerView.Adapter<PageItem> {
    public ModesAdapter(PageSwitcher onSelection) {
        super();

    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModesItem(parent);
    }

    private PageItem createModesItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_modes, parent, false);
        return new ItemModes(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, so a single ItemModes is created.
        return 1;
    }
}
