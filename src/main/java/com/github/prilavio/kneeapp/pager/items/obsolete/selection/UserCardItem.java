/*
 * Row holder for a user card that keeps the shared Utils instance, fetched once when the holder is
 * built.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.selection;

import android.view.View;
import android.widget.Button;

import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.utils.Utils;
import com.google.android.material.textfield.TextInputEditText;

public class UserCardItem extends PageItem {
    private TextInputEditText surname, name,
            patronymic, age, leg, weight;
    private Button save;
    private Utils service;
    public UserCardItem(View itemView) {
        super(itemView);
        // Fetched once per holder and kept for the row's lifetime.
        service = Utils.getInstance();
    }

    private void loadTestValues() {
    }
}
