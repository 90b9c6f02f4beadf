/*
 * Custom panel that inflates an alert row layout into itself and switches its icon, text and click
 * handling by an integer state. Each constructor inflates the layout first and then looks up the
 * icon and text views, so callers can use setContent right after construction.
 */
package com.github.prilavio.kneeapp.ui.widgets.connection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.prilavio.kneeapp.R;

public class AlertPanel extends ConstraintLayout{

   private ImageView ImageViewAlert;
   private TextView textAlert;

    public AlertPanel(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public AlertPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public AlertPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }


    public AlertPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    /**
     * Must run after initializeViews: findViewById searches the inflated children, so if it ran
     * earlier both fields would be null and setAlertState would fail.
     */
    private void set(){
        ImageViewAlert = findViewById(R.id.ImageViewAlert);
        textAlert = findViewById(R.id.alert_text);

    }

    public void setContent(int state){
        setAlertState(state);
    }

    /**
     * State 1 sets the problem icon and the factory-mode warning text. State 2 changes neither
     * view and only attaches a click listener, which also makes the panel clickable. Any other
     * value sets the warning icon and keeps whatever text was shown before.
     */
    private void setAlertState(int state){
        switch (state){
            case 1:{
                ImageViewAlert.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.problem));
                textAlert.setText(R.string.warning_in_factory_mode);
                break;
            }
            case 2:{
                setOnClickListener(v -> {

                });
                break;
            }
            default:{
                ImageViewAlert.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.warning));
                setOnClickListener(v -> {

                });
            }
        }
    }

    private void initializeViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the inflated views directly to the panel, which set then
        // finds by id.
        inflater.inflate(R.layout.list_item_alert, this);
    }

}
