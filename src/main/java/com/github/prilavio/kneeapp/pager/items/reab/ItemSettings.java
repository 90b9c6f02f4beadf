/*
 * Settings page whose radio group changes a label to name the chosen light or dark theme.
 */
package com.github.prilavio.kneeapp.pager.items.reab;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemSettings extends PageItem {

    private RadioGroup radioGroup;
    private TextView themeTV;

    public ItemSettings(View itemView) {
        super(itemView);

        radioGroup = itemView.findViewById(R.id.idRGgroup);
        themeTV = itemView.findViewById(R.id.idtvTheme);
    }

    /**
     * The listener is attached here, not in the constructor, so checks made before setContent runs
     * do not update the label.
     */
    public void setContent(PageSwitcher select, ViewPager pager) {


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the label text changes; an id other than the two theme buttons leaves the
                // label as it was.
                switch (checkedId){
                    case R.id.idRBLight:
                        themeTV.setText("Light Theme");
                        break;
                    case R.id.idRBDark:
                        themeTV.setText("Dark Theme");
                        break;
                    default:
                        break;
                }
            }
        });
    }



}
