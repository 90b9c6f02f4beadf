/*
 * Lists experiment actions from a KneeDataSet, one row per action. The row count comes from
 * getExperimentActionsAvailable, and each row is filled from getExperimentActions at its position.
 * The dataSet field is inherited from UpdatableDataAdapter.
 */
package com.github.prilavio.kneeapp.pager.adapters.obsolete;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.adapters.UpdatableDataAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.obsolete.ItemExperiment;

public class ExperimentAdapter extends UpdatableDataAdapter {
    public ExperimentAdapter(KneeDataSet dataSet) {
        super(dataSet);
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemExperiment(parent);
    }

    private PageItem createItemExperiment(ViewGroup parent) {
        ViewGroup view =  (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_experiment, parent, false);
        return new ItemExperiment(view);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ItemExperiment course = (ItemExperiment)holder;
        // Positions run from 0 to the available count minus one, so every requested index must
        // exist in the dataset.
        course.setContent(dataSet.getExperimentActions(position));
    }

    @Override
    public int getItemCount() {
        return dataSet.getExperimentActionsAvailable() ;
    }
}
