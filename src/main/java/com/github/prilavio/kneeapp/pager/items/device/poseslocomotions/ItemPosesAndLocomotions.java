/*
 * Builds the poses-and-locomotion page from an inflated parent view: a first-tab panel chosen by
 * role, plus a second panel, both filled from the same LocalDataSet and StatesData. In user mode
 * the tab strip is hidden and a PosesTab1User panel is shown; otherwise the strip is visible and a
 * PosesTab1Rehab panel is used. Selecting a tab switches visibility between the two panels, and
 * setValue forwards each incoming SettingsSystem to both of them.
 */
package com.github.prilavio.kneeapp.pager.items.device.poseslocomotions;

import android.view.View;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.google.android.material.tabs.TabLayout;

public class ItemPosesAndLocomotions extends PageItem {
    LinearLayout posesTab1;
    PosesTab2 posesTab2;
    TabLayout tabs;
    StatesData statesData;
    LocalDataSet dataSet;
    PosesTab1 tab1;
    boolean isUser = true;
    public ItemPosesAndLocomotions(View parentView, LocalDataSet dataSet, StatesData statesData, PageSwitcher select, boolean isUser){
        super(parentView);
        this.dataSet = dataSet;
        this.statesData = statesData;
        this.isUser = isUser;
        posesTab1 = parentView.findViewById(R.id.support_phase_form);
        posesTab2 = parentView.findViewById(R.id.transfer_phase_form);
        // The second panel starts at zero width and height so it takes no space; it gets full size
        // only once a tab is selected.
        posesTab2.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        posesTab2.setOnBack(select);
        tabs = parentView.findViewById(R.id.phasesTabs);
        if (isUser){
            tabs.setVisibility(View.GONE);
            tab1 = new PosesTab1User(getContext(), statesData, dataSet);
        }
        else{
            tabs.setVisibility(View.VISIBLE);
            tab1 = new PosesTab1Rehab(getContext(), statesData);
        }
        posesTab1.addView(tab1);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection after construction restores full size; later selections
                // reapply the same params.
                posesTab2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                if(tabs.getSelectedTabPosition()==0) {
                    posesTab1.setVisibility(View.VISIBLE);
                    posesTab2.setVisibility(View.GONE);
                }
                else if(tabs.getSelectedTabPosition() ==1){
                    posesTab1.setVisibility(View.GONE);
                    posesTab2.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after addView and the listener setup, so the panel's views already exist when the
        // saved values are pushed into them.
        tab1.setSavedData(dataSet);
        posesTab2.setSavedData(dataSet);
        posesTab2.setStatesData(statesData);
    }

    public void setValue(SettingsSystem value){

        tab1.setValues(value);
        posesTab2.setValues(value);


    }



}
