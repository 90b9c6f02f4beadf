/*
 * Lists mark entries of the shared KneeDataSet as ItemReadMarks rows. Each row is handed the
 * PageSwitcher given at construction, so the row can use it. The row count is listMarkDataSize,
 * and the list is redrawn in full through notifyDataSetChanged, either from the setSyncMarks
 * callback or from update as an Observer.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.read;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.read.ItemReadMarks;

import java.util.Observable;
import java.util.Observer;

public class ReadMarksAdapter extends UpdatableDataAdapter implements Observer {

    /**
     * Held for the adapter's lifetime and passed unchanged to every bound row; nothing here checks
     * it for null.
     */
    private PageSwitcher switcher;

    public ReadMarksAdapter(KneeDataSet ds, PageSwitcher switcher){
        super(ds);
        this.switcher = switcher;
        dataSet.setSyncMarks(() -> notifyDataSetChanged());
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemUser(parent);
    }

    private PageItem createItemUser(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_read_mark, parent, false);
        return new ItemReadMarks(v);
    }

    /**
     * Every row gets the same switcher; only the mark item changes with position.
     */
    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemReadMarks) holder).setContent(dataSet.getMarkDataItem(position), switcher);
    }

    @Override
    public int getItemCount() {
        return dataSet.listMarkDataSize();
    }

    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }
}
