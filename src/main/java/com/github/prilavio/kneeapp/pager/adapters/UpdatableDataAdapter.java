/*
 * Base RecyclerView adapter that keeps the KneeDataSet given to its constructor in a protected
 * field, where subclasses can bind rows from it.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public abstract class UpdatableDataAdapter extends RecyclerView.Adapter<PageItem> {

    protected KneeDataSet dataSet;

    public UpdatableDataAdapter(KneeDataSet dataSet){
        this.dataSet =dataSet;
    }

}
