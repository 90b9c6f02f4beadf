/*
 * A one-item adapter for the questionnaire page. It inflates card_item2 into a QuestionnaryItem
 * and binds it to the shared data set together with the page switcher and the isEdit flag. That
 * flag is fixed when the adapter is built and passed on every bind.
 */
package com.github.prilavio.kneeapp.pager.adapters.patient;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.pager.items.patient.QuestionnaryItem;

public class QuestionnaryAdapter extends RecyclerView.Adapter<PageItem> {

    LocalDataSet dataSet;
    private PageSwitcher select;
    /**
     * Chosen per adapter instance; the item receives it on each bind to pick between edit and
     * non-edit content.
     */
    boolean isEdit = false;

    public QuestionnaryAdapter(PageSwitcher onSelection, LocalDataSet dataSet, boolean isEdit) {
        this.dataSet = dataSet;
        this.select = onSelection;
        this.isEdit = isEdit;
    }

    @Override
    public PageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserCardItem(parent);
    }

    private PageItem createUserCardItem(ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item2, parent, false);
        return new QuestionnaryItem(view, select);
    }

    @Override
    public void onBindViewHolder(PageItem holder, int position) {
        ((QuestionnaryItem) holder).setContent(dataSet, select, isEdit);
    }

    @Override
    public int getItemCount() {
        // The whole questionnaire is shown as one item.
        return 1;
    }
}
