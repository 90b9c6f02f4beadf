/*
 * Shows one experiment action as a button. setContent puts the action's name on the button and
 * stores its Runnable, and the click listener set up in the constructor runs whichever Runnable
 * was stored last.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ExperimentActionData;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemExperiment extends PageItem {

    protected final Button button;

    protected Runnable runner;

    public ItemExperiment(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.delete);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes before setContent has no action to run, so it does nothing.
                if (runner != null)
                    runner.run();
            }
        });
    }

    public void setContent(ExperimentActionData userActionItem) {
        button.setText(userActionItem.name);
        runner = userActionItem.action;
    }
}
