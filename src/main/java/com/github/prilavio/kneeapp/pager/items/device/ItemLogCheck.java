/*
 * Shows one device's stored log in a pager item: the constructor finds the text view, then reads
 * the entries saved locally for the data set's mac and appends each one, separated by a blank
 * line.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.view.View;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;

import java.util.List;

public class ItemLogCheck extends PageItem {
    private TextView textView;
    LocalDataSet dataSet;

    public ItemLogCheck(View itemView, LocalDataSet dataSet) {
        super(itemView);
        // Must be assigned before set() runs, since set() reads dataSet.mac.
        this.dataSet=dataSet;
        textView = (TextView)itemView.findViewById(R.id.textView);
        set();
    }

    public void set() {
            List<String> strings = LocalStorageUtils.readDeviceLogFromFile(dataSet.mac, getContext());
            for (String string : strings) {
                // Appends to the existing text, so calling set() again repeats every entry.
                textView.append(string + "\n\n");
            }
        }
}
