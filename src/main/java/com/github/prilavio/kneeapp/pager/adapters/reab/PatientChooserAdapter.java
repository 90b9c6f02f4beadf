/*
 * Shows a single patient-chooser row in a RecyclerView. onCreateViewHolder inflates list_reab_add
 * into an ItemPatientChooser that is wired to the page switcher, and onBindViewHolder gives that
 * row the shared data set and this adapter. The constructor stores itself in a public static
 * field, so the most recently built adapter can be reached without passing a reference around.
 */
package com.github.prilavio.kneeapp.pager.adapters.reab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.reab.ItemPatientChooser;

public class PatientChooserAdapter extends RecyclerView.Adapter<PageItem> {

    LocalDataSet dataSet;

    PageSwitcher select;

    public static PatientChooserAdapter instance;

    public PatientChooserAdapter(PageSwitcher select, Context base, LocalDataSet dataSet) {
        this.select = select;
        this.dataSet = dataSet;
        instance = this;
    }

    @NonNull
    @Override
    public PageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPatientChooserItem(parent);
    }

    private PageItem createPatientChooserItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_reab_add, parent, false);
        return new ItemPatientChooser(view, select);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemPatientChooser holders.
     */
    @Override
    public void onBindViewHolder(@NonNull PageItem holder, int position) {
        ((ItemPatientChooser)holder).setContent(dataSet, this);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one because the whole page is one chooser row, so onBindViewHolder
        // only ever sees position 0.
        return 1;
    }
}
