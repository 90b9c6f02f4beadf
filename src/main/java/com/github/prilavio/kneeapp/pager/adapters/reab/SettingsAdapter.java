/*
 * Shows a single settings row in a RecyclerView. onCreateViewHolder inflates item_settings into an
 * ItemSettings, and onBindViewHolder passes it this adapter's page switcher and pager fields. The
 * constructor keeps the context and data set but sets neither of those two fields.
 */
package com.github.prilavio.kneeapp.pager.adapters.reab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.reab.ItemSettings;

public class SettingsAdapter extends RecyclerView.Adapter<PageItem> {

    private Context context;
    LocalDataSet dataSet;

    private PageSwitcher select;
    private ViewPager pager;

    /**
     * Only the context and data set come in here. select and pager are not assigned anywhere in
     * this class.
     */
    public SettingsAdapter(Context base, LocalDataSet dataSet) {
        this.dataSet = dataSet;
        context = base;
    }

    @NonNull
    @Override
    public PageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemSettings(parent);
    }

    private PageItem createItemSettings(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new ItemSettings(view);
    }

    /**
     * The cast holds because createItemSettings is the only source of holders. The row receives
     * select and pager exactly as they are stored at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull PageItem holder, int position) {
        ((ItemSettings) holder).setContent(select, pager);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row, so the settings page is a single ItemSettings.
        return 1;
    }
}
