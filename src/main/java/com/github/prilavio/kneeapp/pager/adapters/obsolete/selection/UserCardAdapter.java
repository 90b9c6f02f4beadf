/*
 * Adapter with one row inflated from card_item as a UserCardItem. It passes its PageSwitcher to
 * SelectionAdapter but binds no data, so the card shows only what the layout and UserCardItem
 * provide.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.selection.UserCardItem;

public class UserCardAdapter extends SelectionAdapter {
    public UserCardAdapter(PageSwitcher onSelection) {
        super(onSelection);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserCardItem(parent);
    }

    private PageItem createUserCardItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new UserCardItem(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, whatever data exists elsewhere.
        return 1;
    }
}
