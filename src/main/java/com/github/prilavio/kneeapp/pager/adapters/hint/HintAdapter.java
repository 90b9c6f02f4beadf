/*
 * Shows one help page for the screen the user came from. The hint item is built from the
 * PageSwitcher's previous page and section, and its content is loaded when it is bound.
 */
package com.github.prilavio.kneeapp.pager.adapters.hint;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class HintAdapter extends RecyclerView.Adapter<PageItem> {
    LocalDataSet dataSet;
    private PageSwitcher select;

    public HintAdapter(PageSwitcher onSelection, LocalDataSet dataSet) {
        this.dataSet = dataSet;
        this.select = onSelection;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHintItem(parent);
    }

    private PageItem createHintItem(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_main, parent, false);
        // The previous page and section are read at creation, so the hint describes that screen
        // and its back buttons return to it.
        return new HintItem(view, this.select, this.select.getPrevPage(), this.select.getPrevSection());
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates HintItem.
        HintItem hint = (HintItem)holder;
        hint.setContent();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
