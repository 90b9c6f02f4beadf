/*
 * Feeds a ViewPager2 hosted in a fragment, with one row of tab titles and one row of tab icons for
 * each menu group. The page count is the length of the title row that mSubTab selects.
 * createFragment gives every position an empty Fragment.
 */
package com.github.prilavio.kneeapp.ui.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.github.prilavio.kneeapp.R;

// Вьюпейджер для страниц менюшки (чтобы можно было переключаться между страницами свайпами)
public class ViewPager2Adapter extends FragmentStateAdapter {

    /**
     * String resource ids, with one row per group and one entry per tab: 13 rows holding from 1 to
     * 11 entries. Each row has the same length as the matching row of TAB_ICONS, so a position
     * that finds a title also finds an icon. Change both tables together when adding or removing a
     * tab.
     */
    private static final int[][] TAB_TITLES = new int[][]{
            {R.string.tab_text_0_1, R.string.tab_text_0_2, R.string.tab_text_0_3},
            {R.string.tab_text_1_0, R.string.tab_text_1_1},
            {R.string.tab_text_3_1, R.string.tab_text_3_2, R.string.tab_text_3_3, R.string.tab_text_3_4, R.string.tab_text_3_5},
            {R.string.tab_text_4},
            {R.string.tab_text_3_1, R.string.tab_text_3_2, R.string.tab_text_3_3, R.string.tab_text_3_6, R.string.tab_text_3_5},
            {R.string.tab_text_7_2, R.string.tab_text_5_2, R.string.tab_text_5_9, R.string.tab_text_5, R.string.tab_text_5_3, R.string.tab_text_5_10, R.string.tab_text_5_5, R.string.tab_text_5_6, R.string.tab_text_5_1, R.string.tab_text_5_7, R.string.tab_text_5_8},
            {R.string.tab_text_7_1, R.string.tab_text_8_0, R.string.tab_text_8_1},
            {R.string.tab_text_5_10},
            {R.string.tab_text_users, R.string.tab_text_device_keys},
            {R.string.tab_text_7_2, R.string.tab_text_5_2, R.string.tab_text_5, R.string.tab_text_5_9, R.string.tab_text_5_4, R.string.tab_text_5_5, R.string.tab_text_5_6, R.string.tab_text_5_7, R.string.tab_text_5_8},
            {R.string.tab_text_5_10},
            {R.string.tab_text_7_2, R.string.tab_text_5_9, R.string.tab_text_5, R.string.tab_text_5_3, R.string.tab_text_5_10, R.string.tab_text_5_5, R.string.tab_text_5_6, R.string.tab_text_5_1, R.string.tab_text_5_7, R.string.tab_text_5_8},
            {R.string.tab_text_5_9, R.string.tab_text_5, R.string.tab_text_5_3, R.string.tab_text_5_10, R.string.tab_text_5_5, R.string.tab_text_5_6, R.string.tab_text_5_1, R.string.tab_text_5_7},

    };

    /**
     * Drawable ids in the same 13 rows as TAB_TITLES. Row 5, for example, has 11 entries in both
     * tables, and row 12 has 8.
     */
    private static final int[][] TAB_ICONS = new int[][]{
            {R.drawable.icon_calibrate, R.drawable.icon_preferences, R.drawable.icon_preferences},
            {R.drawable.icon_users, R.drawable.icon_check},
            {R.drawable.icon_marks, R.drawable.icon_graphs, R.drawable.icon_preferences, R.drawable.icon_actions, R.drawable.icon_filter},
            {R.drawable.icon_calibrate},
            {R.drawable.icon_marks, R.drawable.icon_graphs, R.drawable.icon_preferences, R.drawable.icon_preferences, R.drawable.icon_filter},
            {R.drawable.icon_charge_2, R.drawable.icon_check, R.drawable.icon_preferences, R.drawable.icon_preferences,
                    R.drawable.icon_preferences, R.drawable.icon_preferences, R.drawable.icon_marks, R.drawable.icon_marks,
                    R.drawable.icon_marks, R.drawable.icon_wrench, R.drawable.icon_graphs},
            {R.drawable.wifi_signal_2, R.drawable.icon_marks, R.drawable.outline_medical_information},
            {R.drawable.icon_check},
            {R.drawable.icon_users, R.drawable.icon_saved},
            {R.drawable.icon_charge_2, R.drawable.icon_check, R.drawable.icon_marks, R.drawable.icon_preferences, R.drawable.icon_preferences,
                    R.drawable.icon_preferences, R.drawable.icon_preferences, R.drawable.icon_wrench, R.drawable.icon_graphs},
            {R.drawable.icon_graphs},
            {R.drawable.icon_charge_2, R.drawable.icon_preferences, R.drawable.icon_preferences, R.drawable.icon_preferences,
                    R.drawable.icon_check, R.drawable.icon_marks, R.drawable.icon_marks, R.drawable.icon_marks,
                    R.drawable.icon_wrench, R.drawable.icon_graphs},
            {R.drawable.icon_preferences, R.drawable.icon_preferences, R.drawable.icon_preferences,
                    R.drawable.icon_check, R.drawable.icon_marks, R.drawable.icon_marks, R.drawable.icon_marks,
                    R.drawable.icon_wrench},
    };

    /**
     * Selects the row of TAB_TITLES used for the count. Nothing in this class assigns it, so it
     * stays 0; a value outside 0 to 12 would make getItemCount throw
     * ArrayIndexOutOfBoundsException.
     */
    private int mSubTab;

    /**
     * Initializes a new {@link FragmentStateAdapter} for {@link Fragment}.
     *
     * @param fragment The Fragment hosting the ViewPager2.
     */
    public ViewPager2Adapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns a new, plain Fragment for every position, so each page is blank whatever its
        // tab.
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        // The count is the length of the selected row. With mSubTab at 0, row 0 has three titles,
        // so the pager shows 3 pages.
        return TAB_TITLES[mSubTab].length;
    }
}
