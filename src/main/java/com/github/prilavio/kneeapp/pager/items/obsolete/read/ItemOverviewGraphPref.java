/*
 * Binds one channel's preference object to a list row. The toggle shows and writes
 * content.switched, and each click also asks the shared data set to rebuild its swapper. The
 * spinner lists content.variants and writes the chosen index into content.swapper. The label is a
 * fixed prefix followed by the row position.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.read;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.GraphDataPref;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemOverviewGraphPref extends PageItem {
    private final TextView userName;
    private final ToggleButton toggleOn;
    private final Spinner selector;
    private final KneeDataSet dataSet;

    public ItemOverviewGraphPref(View itemView, KneeDataSet dataSet) {
        super(itemView);
        this.dataSet = dataSet;
        userName = itemView.findViewById(R.id.userName);
        toggleOn = itemView.findViewById(R.id.toggleOn);
        selector = itemView.findViewById(R.id.selector);
    }

    public void setContent(GraphDataPref content, int pos) {
        toggleOn.setChecked(content.switched);
        // The click listener runs after the button has already flipped, so isChecked gives the new
        // state. Only toggle clicks call rebuildSwapper; spinner choices below just store an
        // index.
        toggleOn.setOnClickListener(e -> {
            content.switched = toggleOn.isChecked();
            dataSet.rebuildSwapper();
        });
        userName.setText("Канал " + pos);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(selector.getContext(), R.layout.support_simple_spinner_dropdown_item, content.variants);
        selector.setAdapter(spinnerArrayAdapter);
        // Restores the saved choice, so content.swapper must be a valid index into
        // content.variants.
        selector.setSelection(content.swapper);
        selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                content.swapper = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }
}
