/*
 * Admin adapter with a single row. It inflates list_item_binded_device2 into an ItemDevicesKey
 * built with the stored Context. On every bind it asks PermissionUtils whether the permissions are
 * held, checking against MainActivity.instance, and requests them with code 101 when the check
 * returns false.
 */
package com.github.prilavio.kneeapp.pager.adapters.admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.SelectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.admin.ItemDevicesKey;
import com.github.prilavio.kneeapp.utils.PermissionUtils;

public class DevicesKeyAdapter extends SelectionAdapter {
    public DevicesKeyAdapter(PageSwitcher select, Context context){
        super(select);
        this.context = context;
    }

    Context context;

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemBindedDevice(parent);
    }
    private PageItem createItemBindedDevice(ViewGroup parent){
        // attachToRoot is false because RecyclerView attaches the returned row itself. The cast
        // assumes the layout's root is a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_binded_device2, parent, false);
        return new ItemDevicesKey(view,context);
    }

    @Override
    public int getItemCount() {
        // There is exactly one row, so viewType and position are never consulted.
        return 1;
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        // This uses the static MainActivity.instance rather than the stored context, so that
        // instance must be set before the row binds. The request repeats on every rebind while the
        // check fails.
        if( !PermissionUtils.hasPermissions(MainActivity.instance)){
            PermissionUtils.requestPermissions(MainActivity.instance, 101);
        }
    }
}
