/*
 * Supplies a RecyclerView with a single ItemPrivilege holder inflated from list_item_privilege.
 * The holder is built from the view alone, with no data passed in. Binding changes nothing, and
 * getItemCount keeps the list at exactly one entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemPrivilege;

public class PrivilegeAdapter extends RecyclerView.Adapter<PageItem> {

    public PrivilegeAdapter(PageSwitcher onSelection) {
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemPrivilege(parent);
    }


    private PageItem createItemPrivilege(ViewGroup parent) {
        // attachToRoot is false so RecyclerView can add the view itself; a layout whose root is
        // not a ViewGroup would throw ClassCastException at this cast.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_privilege, parent, false);
        return new ItemPrivilege(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }


    @Override
    public int getItemCount() {
        return 1;
    }

}
