/*
 * Auth adapter with a single row. It inflates activity_dialog_pass into an ItemDialogPass and, on
 * bind, passes it the Context, PageSwitcher and LocalDataSet from the constructor. It extends
 * RecyclerView.Adapter directly, so it has no setOnSelection and no link to the static selection
 * in SelectionAdapter.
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
import com.github.prilavio.kneeapp.pager.items.auth.ItemDialogPass;

public class DialogPassAdapter extends RecyclerView.Adapter<PageItem> {


    public DialogPassAdapter(Context base, PageSwitcher select,LocalDataSet dataSet){
        this.dataSet=dataSet;
        this.context=base;
        this.select=select;
    }

    private Context context;
    LocalDataSet dataSet;
    private PageSwitcher select;

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemDialogPass(parent);
    }
    private PageItem createItemDialogPass(ViewGroup parent){
        // The inflated root must be a ViewGroup for the cast to succeed. attachToRoot is false so
        // RecyclerView can attach the row itself.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_dialog_pass, parent, false);
        return new ItemDialogPass(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Data is pushed on every bind rather than at creation, so a rebound holder receives the same
     * three references again. The cast depends on onCreateViewHolder producing only an
     * ItemDialogPass.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemDialogPass) holder).setContent(context,select,dataSet);
    }
}
