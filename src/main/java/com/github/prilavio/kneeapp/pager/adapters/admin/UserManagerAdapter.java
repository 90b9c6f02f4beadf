/*
 * Admin adapter with a single row. It inflates list_item_users and wraps the result in an
 * ItemUserManager built from the view alone. Binding passes no data to the row.
 */
package com.github.prilavio.kneeapp.pager.adapters.admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.admin.ItemUserManager;

public class UserManagerAdapter extends SelectionAdapter {
    public UserManagerAdapter(PageSwitcher select, Context context){
        super(select);
        this.context = context;
    }

    Context context;

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemUserManage(parent);
    }
    private PageItem createItemUserManage(ViewGroup parent){
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The cast
        // requires a ViewGroup at the layout's root.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_users, parent, false);
        return new ItemUserManager(view);
    }

    @Override
    public int getItemCount() {
        // With one row, position is always 0, so neither viewType nor position is checked.
        return 1;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {

    }
}
