/*
 * Binds the table layout of an item and links each of its nine seek bars to the text view beside
 * it, so each text always shows its bar's integer progress. The values live only in the views;
 * nothing here reads, saves or sends them.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.prilavio.kneeapp.databinding.ItemViewtableBinding;
import com.github.prilavio.kneeapp.pager.items.PageItem;

/**
 * Table of device values; each seek bar shows its value in the text view of the same name.
 */
public class ItemViewTable extends PageItem {

    public ItemViewTable(View itemView) {
        super(itemView);
        ItemViewtableBinding b = ItemViewtableBinding.bind(itemView);
        pair(b.seekCorner, b.corner);
        pair(b.seekKneeSize, b.kneeSize);
        pair(b.seekResistance, b.resistance);
        pair(b.seekSafeResistance, b.safeResistance);
        pair(b.seekSoundHeight, b.soundHeight);
        pair(b.seekVolume, b.volume);
        pair(b.seekWeight, b.weight);
        pair(b.seekBar1, b.viewTableLong1);
        pair(b.seekBar2, b.viewTableLong2);
    }

    private static void pair(SeekBar seekBar, TextView value) {
        // Sets the text once from the bar's starting progress, since the listener only fires on
        // later changes.
        value.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls from code alike; fromUser is not
                // checked.
                value.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }
}
