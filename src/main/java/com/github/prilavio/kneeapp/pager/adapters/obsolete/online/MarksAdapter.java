/*
 * Lists mark entries from the shared KneeDataSet, one ItemMarks row per entry, bound to the entry
 * at the same position. The list is redrawn in full through notifyDataSetChanged, either from the
 * callback given to setSyncMarks or from update when registered as an Observer.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete.online;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.online.ItemMarks;

import java.util.Observable;
import java.util.Observer;

public class MarksAdapter extends UpdatableDataAdapter implements Observer {

    public MarksAdapter(KneeDataSet ds){
        super(ds);
        dataSet.setSyncMarks(() -> notifyDataSetChanged());
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemUser(parent);
    }

    /**
     * Passing attachToRoot false means the inflated view only borrows layout parameters from
     * parent and is not added to it here.
     */
    private PageItem createItemUser(ViewGroup parent) {
        ViewGroup  v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mark, parent, false);
        return new ItemMarks(v);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((ItemMarks) holder).setContent(dataSet.getMarkDataItem(position));
    }

    /**
     * The row count must stay in step with the indices getMarkDataItem accepts, since binding uses
     * the position directly.
     */
    @Override
    public int getItemCount() {
        return dataSet.listMarkDataSize();
    }

    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }


}
