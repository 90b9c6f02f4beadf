/*
 * Holds a mode tab layout, its two tabs and a nested ViewPager2 found in the row view. getConfig
 * asks the Bluetooth connection's cutter for the algorithm controls.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.selection;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public class ItemModes extends PageItem {
    TabItem tab1, tab2;
    TabLayout tabsModes;
    ViewPager2 viewPagerModes;

    public ItemModes(View itemView) {
        super(itemView);
        tabsModes = itemView.findViewById(R.id.tabs_modes);
        tab1 = itemView.findViewById(R.id.tab_modes_1);
        tab2 = itemView.findViewById(R.id.tab_modes_2);
        viewPagerModes = itemView.findViewById(R.id.viewPager_modes);
    }

    public void getConfig() {
        // Reaches the connection through the static MainActivity.instance, so that instance and
        // its BLEConnection must already exist when this is called.
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    public void setValues(SettingsSystem value) {

    }
}
