/*
 * Auth adapter with a single row. It inflates activity_dialog_register into an ItemDialogRegister,
 * and on each bind gives that item the Context, PageSwitcher and LocalDataSet captured at
 * construction. Like DialogPassAdapter, it extends RecyclerView.Adapter directly instead of
 * SelectionAdapter.
 */
package com.github.prilavio.kneeapp.pager.adapters.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.auth.ItemDialogRegister;

public class DialogRegisterAdapter extends RecyclerView.Adapter<PageItem> {

    public DialogRegisterAdapter(Context base, PageSwitcher select,LocalDataSet dataSet){
        this.dataSet=dataSet;
        instance= this;
        this.context=base;
        this.select=select;
    }

    private DialogRegisterAdapter instance;
    private Context context;
    LocalDataSet dataSet;
    private PageSwitcher select;


    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemDialogRegister(parent);
    }
    private PageItem createItemDialogRegister(ViewGroup parent){
        // attachToRoot is false because RecyclerView attaches the returned row itself. The
        // layout's root has to be a ViewGroup for the cast.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_dialog_register, parent, false);
        return new ItemDialogRegister(view);
    }

    @Override
    public int getItemCount() {
        // A count of 1 makes position always 0, so neither viewType nor position is examined.
        return 1;
    }

    /**
     * The cast assumes the holder came from onCreateViewHolder, which returns only an
     * ItemDialogRegister.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemDialogRegister) holder).setContent(context,select,dataSet);
    }
}
