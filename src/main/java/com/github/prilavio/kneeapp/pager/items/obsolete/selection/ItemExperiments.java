/*
 * Binds one experiment to a row, showing its name and data text. Load runs the experiment's load
 * action and then the caller's select callback. Delete runs the experiment's delete action.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.selection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ExperimentData;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemExperiments extends PageItem {
    protected Button load, delete;
    protected Runnable onLoad, onDelete;
    protected TextView header, descr;
    protected ImageView icon;

    public ItemExperiments(View itemView) {
        super(itemView);
        delete = itemView.findViewById(R.id.delete);
        load = itemView.findViewById(R.id.load);
        header = itemView.findViewById(R.id.header);
        descr = itemView.findViewById(R.id.descr);
        icon = itemView.findViewById(R.id.icon);
    }

    public void setContent(ExperimentData content, Runnable select) {
        // The actions are stored in fields that the click lambdas read at click time, so when a
        // recycled row is rebound, the latest setContent wins.
        onLoad = content.actionLoad;
        onDelete = content.actionDelete;
        load.setOnClickListener(e -> {
            // The experiment loads before select runs, so the caller acts on loaded data.
            onLoad.run();
            select.run();
        });
        delete.setOnClickListener(e -> onDelete.run());
        header.setText(content.name);
        descr.setText(content.data);
    }

}
