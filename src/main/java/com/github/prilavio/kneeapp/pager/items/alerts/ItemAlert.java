/*
 * Shows an alert icon on a pager page, choosing its image from an integer state. The constructor
 * finds the image view inside the given view, and setContent passes the state on to setAlertState,
 * which sets the drawable.
 */
package com.github.prilavio.kneeapp.pager.items.alerts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;

public class ItemAlert extends PageItem {

    private boolean connected = false;

    private ConstraintLayout topPanel;
    private ConstraintLayout middlePanel;
    private ConstraintLayout bottomPanel;
    private ConstraintLayout arrowPanel;

    private Button buttonView;
    private TextView textViewState;

    private TextView textViewMAC;
    private ImageView ImageViewBluetooth;

    private SwitchCompat connectSwitch;
    private PageSwitcher select;
    private Button offlineButton;
    private TextView deviceName;
    View div1;

    private boolean isRetracted = false;
    private boolean isOnline = false;
    private boolean isBlocked = false;

    private ImageView ImageViewAlert;
    /**
     * The image view is looked up once here. If the view has no R.id.ImageViewAlert, findViewById
     * returns null and any later setAlertState call that sets an image would throw.
     */
    public ItemAlert(View v, PageSwitcher select) {
        super(v);
        this.ImageViewAlert = v.findViewById(R.id.ImageViewAlert);
    }

    public void setContent(int state) {
        setAlertState(state);
    }

    /**
     * State 1 shows the problem drawable. Every value other than 1 and 2, for example 0 or 7,
     * falls to the warning drawable, so an unknown state still shows an icon.
     */
    public void setAlertState(int state) {
        switch(state){
            case 1:
                ImageViewAlert.setImageDrawable(AppCompatResources.getDrawable(this.getContext(), R.drawable.problem));
                break;
            case 2:
                // state 2 leaves the current image unchanged
                break;
            default:
                ImageViewAlert.setImageDrawable(AppCompatResources.getDrawable(this.getContext(), R.drawable.warning));
                break;
        }
    }



}
