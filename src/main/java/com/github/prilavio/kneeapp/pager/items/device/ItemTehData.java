/*
 * Fills a device-information page with serial number, software version and date strings handed in
 * by the caller. A checkbox reveals or masks the PIN field, and an upgrade button opens the loader
 * screen. All texts are set once in the constructor and are not refreshed later.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.prilavio.kneeapp.LoaderActivity;
import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemTehData extends PageItem {

    TextView pin;
    TextView serialNumber;
    TextView poVersionData;
    TextView poDateData;
    TextView techObslDateData;
    TextView techObslDateNextData;
    Button buttonUpgrade;
    CheckBox pinCheckbox;

    public ItemTehData(View itemView, String serialNumber, String poVersion, String poDate, String toDate, String nextToDate) {
        super(itemView);
        pinCheckbox = itemView.findViewById(R.id.pinCheckbox);
        pin = itemView.findViewById(R.id.pincode);
        this.serialNumber = itemView.findViewById(R.id.serialNumber);
        this.poDateData = itemView.findViewById(R.id.poDate);
        this.poVersionData = itemView.findViewById(R.id.poVersion);
        this.techObslDateData = itemView.findViewById(R.id.toDate);
        this.techObslDateNextData = itemView.findViewById(R.id.nextToDate);
        buttonUpgrade = itemView.findViewById(R.id.button_upgrade);

        this.serialNumber.setText(serialNumber);
        this.poDateData.setText(poDate);
        this.poVersionData.setText(poVersion);
        this.techObslDateData.setText(toDate);
        this.techObslDateNextData.setText(nextToDate);

        // The listener fires only when the checked state changes, so the PIN's masking before the
        // first tap comes from the layout, not from this code.
        pinCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked removes the transformation so the PIN shows as plain text; unchecked
                // puts dot masking back.
                if(pinCheckbox.isChecked())
                    pin.setTransformationMethod(null);
                else
                    pin.setTransformationMethod(new PasswordTransformationMethod());
            }
        });

        // The intent is built with this item's context but started through the shared MainActivity
        // instance.
        buttonUpgrade.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), LoaderActivity.class);
            MainActivity.instance.startActivity(intent);
        });
    }

}
