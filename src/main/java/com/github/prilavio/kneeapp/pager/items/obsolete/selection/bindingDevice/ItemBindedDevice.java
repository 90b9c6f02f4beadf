/*
 * Fills one bound-device row: the constructor looks up the image, name, status text and select
 * button in the row view once. setContent then fills these views from a BindedDeviceData and wires
 * the button to the caller's Runnable.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.selection.bindingDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.BindedDeviceData;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemBindedDevice extends PageItem {
    private ImageView deviceImg;
    private TextView deviceName;
    private TextView status;
    private Button selector;

    public ItemBindedDevice(View itemView) {
        super(itemView);
        this.deviceImg = (ImageView) itemView.findViewById(R.id.device_av);
        this.deviceName = (TextView) itemView.findViewById(R.id.mark_name);
        this.status = (TextView) itemView.findViewById(R.id.mark_time);
        this.selector = (Button) itemView.findViewById(R.id.select);
    }

    /**
     * Each call replaces the button's click listener, so only the latest select Runnable runs. The
     * image is first set straight from the resource id and then requested again through Glide,
     * which replaces the drawable once its load completes.
     */
    public void setContent(BindedDeviceData content, Runnable select) {

        deviceName.setText(content.deviceName);
        status.setText(content.status);
        deviceImg.setImageResource(content.deviceImg);

        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select.run();
            }
        });

        Glide.with(deviceImg).load(content.deviceImg).into(deviceImg);

    }

}
