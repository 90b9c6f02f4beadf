/*
 * Supplies a RecyclerView with a single page item built from the log_check layout.
 * onCreateViewHolder inflates that layout and wraps it in an ItemLogCheck that gets the
 * LocalDataSet stored at construction, so the holder has its data from the moment it is made.
 * onBindViewHolder adds nothing, and getItemCount fixes the list at one entry.
 */
package com.github.prilavio.kneeapp.pager.adapters.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.device.ItemLogCheck;

public class LogCheckAdapter extends RecyclerView.Adapter<PageItem> {
    /**
     * Set once in the constructor and handed to every ItemLogCheck this adapter creates.
     */
    LocalDataSet dataSet;

    public LogCheckAdapter(PageSwitcher pageSwitcher, LocalDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLogCheckItem(parent);
    }


    private PageItem createLogCheckItem(ViewGroup parent) {

        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // cast requires the layout root to be a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.log_check, parent, false);
        return new ItemLogCheck(view, dataSet);
    }


    @Override
    public void onBindViewHolder(PageItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
