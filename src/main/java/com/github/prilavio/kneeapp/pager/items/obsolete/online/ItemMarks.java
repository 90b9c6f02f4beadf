/*
 * Shows one mark: a colour swatch, its name, a start–end time range, and a delete button that runs
 * the mark's own delete action.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.online;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.MarkData;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemMarks extends PageItem {
    private final CardView color;
    private final TextView markName;
    private final TextView markTime;
    private final Button delete;

    public ItemMarks(@NonNull View itemView) {
        super(itemView);
        color = itemView.findViewById(R.id.color);
        markName = itemView.findViewById(R.id.mark_name);
        markTime = itemView.findViewById(R.id.mark_time);
        delete = itemView.findViewById(R.id.delete);
    }

    public void setContent(MarkData content) {
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other formats.
        color.setCardBackgroundColor(Color.parseColor(content.color));
        markName.setText(content.name);
        // Both ends are shown with two decimals, so start 1.5 and end 3.25 become "1.50 - 3.25".
        // The decimal separator follows the default locale.
        markTime.setText(String.format("%1.2f - %1.2f",
                content.start,
                content.end
        ));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is left entirely to the mark's actionDelete. This view does not change
                // itself.
                content.actionDelete.run();
            }
        });
    }

}
