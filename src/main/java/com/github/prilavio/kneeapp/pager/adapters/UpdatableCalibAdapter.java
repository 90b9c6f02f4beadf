/*
 * Base RecyclerView adapter that keeps the Calibrator given at construction in a protected field,
 * so subclasses can use it when creating or binding items.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.calibrator.Calibrator;

public abstract class UpdatableCalibAdapter extends RecyclerView.Adapter<PageItem> {

    protected Calibrator calibrator;

    public UpdatableCalibAdapter(Calibrator calibrator){
        this.calibrator = calibrator;
    }

}
