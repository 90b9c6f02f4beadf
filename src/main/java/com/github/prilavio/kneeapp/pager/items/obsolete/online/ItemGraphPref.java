/*
 * Binds one channel's display settings (a GraphDataPref) to an on/off toggle, a source spinner and
 * three mode toggles. The on/off toggle writes switched and then asks the KneeDataSet to rebuild
 * its swapper. Each mode toggle sends all three checked states to setMode and then rebuilds modes.
 * A spinner choice only stores the chosen index. At the end, the current mode is shown on the
 * three mode toggles.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.online;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.GraphDataPref;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemGraphPref extends PageItem {
    private final ToggleButton toggleOn;
    private final TextView userName;
    private final Spinner selector;
    private final KneeDataSet dataSet;
    private final ToggleButton toggleButtonFreq;
    private final ToggleButton toggleButtonFilter;
    private final ToggleButton toggleButtonAmp;

    public ItemGraphPref(@NonNull View itemView, KneeDataSet dataSet) {
        super(itemView);
        this.dataSet = dataSet;
        userName = itemView.findViewById(R.id.userName);
        toggleOn = itemView.findViewById(R.id.toggleOn);
        selector = itemView.findViewById(R.id.selector);
        toggleButtonFreq = itemView.findViewById(R.id.toggleButtonFreq);
        toggleButtonFilter = itemView.findViewById(R.id.toggleButtonFilt);
        toggleButtonAmp = itemView.findViewById(R.id.toggleButtonAmp);
    }

    /**
     * Each bind replaces the listeners, so they always write to the GraphDataPref passed in most
     * recently.
     */
    public void setContent(GraphDataPref content, int pos) {
        toggleOn.setChecked(content.switched);
        toggleOn.setOnClickListener(e -> {
            content.switched = toggleOn.isChecked();
            dataSet.rebuildSwapper();
        });
        // All three handlers send the full set of states, so setMode always gets the combined
        // state of the three toggles.
        toggleButtonFreq.setOnClickListener(e -> {
            content.setMode(toggleButtonFreq.isChecked(),
                            toggleButtonFilter.isChecked(),
                            toggleButtonAmp.isChecked());
            dataSet.rebuildModes();
        });
        toggleButtonFilter.setOnClickListener(e -> {
            content.setMode(toggleButtonFreq.isChecked(),
                            toggleButtonFilter.isChecked(),
                            toggleButtonAmp.isChecked());
            dataSet.rebuildModes();
        });
        toggleButtonAmp.setOnClickListener(e -> {
            content.setMode(toggleButtonFreq.isChecked(),
                            toggleButtonFilter.isChecked(),
                            toggleButtonAmp.isChecked());
            dataSet.rebuildModes();
        });
        userName.setText("Канал " + pos);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(selector.getContext(),
                R.layout.support_simple_spinner_dropdown_item, content.variants);
        // The spinner items are content.variants, and their order must match the indices stored in
        // content.swapper.
        selector.setAdapter(spinnerArrayAdapter);
        selector.setSelection(content.swapper);
        selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A new selection is stored but does not trigger a rebuild, unlike the on/off
                // toggle.
                content.swapper = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // POWER checks only Amp, FILTER only Filter, FOURIER only Freq, and FILTERED_FOURIER both
        // Freq and Filter. Any other mode clears all three. setChecked does not fire the click
        // listeners, so this sync calls neither setMode nor rebuildModes.
        switch (content.mode) {
            case POWER:
                toggleButtonFreq.setChecked(false);
                toggleButtonFilter.setChecked(false);
                toggleButtonAmp.setChecked(true);
                break;
            case FILTER:
                toggleButtonFreq.setChecked(false);
                toggleButtonFilter.setChecked(true);
                toggleButtonAmp.setChecked(false);
                break;
            case FOURIER:
                toggleButtonFreq.setChecked(true);
                toggleButtonFilter.setChecked(false);
                toggleButtonAmp.setChecked(false);
                break;
            case FILTERED_FOURIER:
                toggleButtonFreq.setChecked(true);
                toggleButtonFilter.setChecked(true);
                toggleButtonAmp.setChecked(false);
                break;
            default:
                toggleButtonFreq.setChecked(false);
                toggleButtonFilter.setChecked(false);
                toggleButtonAmp.setChecked(false);
                break;
        }
    }

}
