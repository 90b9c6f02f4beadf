/*
 * Start page of the auth pager. Its start button switches the app into a test mode with web use
 * off and leaves through the PageSwitcher, while tapping the rehab panel or its button scrolls the
 * ViewPager to page 1 with animation. None of the listeners exist until setContent is called.
 */
package com.github.prilavio.kneeapp.pager.items.auth;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;

public class ItemStarter extends PageItem {
    LinearLayout rehabLine;
    Button buttonRehab;
    Button buttonStart;
    PageSwitcher switcher;
    ViewPager pager;

    public ItemStarter(View itemView)
    {
        super(itemView);
        rehabLine = itemView.findViewById(R.id.top_panel_rehap);
        buttonRehab = itemView.findViewById(R.id.button_rehab);
        buttonStart = itemView.findViewById(R.id.button_start);
    }

    public void setContent(PageSwitcher switcher, ViewPager pager) {
        this.switcher = switcher;
        this.pager = pager;

        buttonStart.setOnClickListener(v -> {
            // Turns web use off, turns test mode on and sets user type 0, so these settings are in
            // place before switcher.run(1, 0) changes the page.
            Utils.getInstance().setWebOn(false);

            Utils.getInstance().isInTestMode = true;
            Utils.setUserType(0);
            switcher.run(1, 0);
        });

        rehabLine.setOnClickListener(v -> pager.setCurrentItem(1, true));

        buttonRehab.setOnClickListener(v -> pager.setCurrentItem(1, true));
    }
}
