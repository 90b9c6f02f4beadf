/*
 * Binds one saved mark to a row: a color swatch, the mark's name, and its start–end range. Delete
 * runs the mark's own delete action. View runs its select action and then asks the page switcher
 * to change pages.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.read;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.MarkData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemReadMarks extends PageItem {
    private final CardView color;
    private final TextView markName, markTime;
    private final Button delete;
    private final Button view;

    public ItemReadMarks(View itemView) {
        super(itemView);
        color = itemView.findViewById(R.id.color);
        markName = itemView.findViewById(R.id.mark_name);
        markTime = itemView.findViewById(R.id.mark_time);
        delete = itemView.findViewById(R.id.delete);
        view = itemView.findViewById(R.id.view);
    }

    public void setContent(MarkData content, PageSwitcher switcher) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for unknown strings.
        color.setCardBackgroundColor(Color.parseColor(content.color));
        markName.setText(content.name);
        // Two decimals in the default locale, so start 1.5 and end 3.257 show as "1.50 - 3.26".
        markTime.setText(String.format("%1.2f - %1.2f", content.start, content.end));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.actionDelete.run();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection runs before the switch, so the target page sees the chosen mark.
                content.actionSelect.run();
                switcher.run(4, 1);
            }
        });
    }
}
