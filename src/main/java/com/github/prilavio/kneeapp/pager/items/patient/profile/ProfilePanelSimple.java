/*
 * Shows an ordinary, removable profile card: it inflates the plain card layout and adds a remove
 * button that asks the owning ItemProfile to remove this panel.
 */
package com.github.prilavio.kneeapp.pager.items.patient.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.ProfileData;

public class ProfilePanelSimple extends ProfilePanel {
    public Button remove;

    public ProfilePanelSimple(Context context, ProfileData profileData,
            ItemProfile parent, int pos, boolean webOn, String lastChange, String lastSync, Runnable onSelected) {
        super(context, profileData, parent, pos, webOn, lastChange, lastSync, onSelected);
    }

    @Override
    protected void initializeViews(Context context) {
        LayoutInflater ll_mainInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_mainInflater.inflate(R.layout.item_profile, this);
    }

    /**
     * Runs inside the base constructor. remove has no initializer, so the value set here is kept.
     * The click passes parent.removePanel the pos current at click time, this profile and the
     * clicked view.
     */
    @Override
    protected void set() {
        remove = (Button) findViewById(R.id.button3);
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removePanel(pos, profileData.getProfile(), v);
            }
        });
    }
}
