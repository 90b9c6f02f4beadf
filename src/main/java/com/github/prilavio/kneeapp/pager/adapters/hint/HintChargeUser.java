/*
 * A LinearLayout that fills itself from the hint_fragment_charge_user layout when it is
 * constructed, so the hint can be created from code with only a context.
 */
package com.github.prilavio.kneeapp.pager.adapters.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.prilavio.kneeapp.R;

/**
 * Layout whose children come from hint_fragment_charge_user inflated into itself.
 */
public class HintChargeUser extends LinearLayout {
    public HintChargeUser(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflater.inflate(R.layout.hint_fragment_charge_user, this);
    }
}
