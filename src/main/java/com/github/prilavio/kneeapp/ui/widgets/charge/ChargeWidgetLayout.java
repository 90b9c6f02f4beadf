/*
 * Compound battery widget that inflates the charge layout into itself. Each call to set stores the
 * value, shows it as a whole number and picks one of four battery icons by comparing the value
 * against the static thresholds. The thresholds are static and not final, so changing them affects
 * every instance.
 */
package com.github.prilavio.kneeapp.ui.widgets.charge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.github.prilavio.kneeapp.R;

public class ChargeWidgetLayout extends LinearLayout {

    public static int CHARGE_POSITION = 3;
    public static int CHARGE_MAX_RANGE = 80;
    public static int CHARGE_HALF_RANGE = 50;
    public static int CHARGE_MIN_RANGE = 20;

    /**
     * Sentinel returned by getChargeValue until set has been called at least once.
     */
    private double chargeValue = -9999;
    private ImageView chargeImage;
    private TextView chargeValText;

    public ChargeWidgetLayout(Context context) {
        super(context);
        initializeViews(context);
    }

    public ChargeWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ChargeWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public ChargeWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context
     *            the current context for the view.
     */
    private void initializeViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why set can find them with findViewById.
        inflater.inflate(R.layout.charge, this);

    }

    /**
     * Set battery charge (takes number in percent and construct image corresponding to that value
     *
     * @param chargeValue
     */
    public void set(double chargeValue) {


        this.chargeValue = chargeValue;

        // The views are looked up again on every call, which relies on the constructor's inflation
        // having already run.
        chargeImage = findViewById(R.id.charge_image);
        chargeValText = findViewById(R.id.charge_val_text);
        // The cast truncates toward zero, so 49.9 shows "49". The comparisons below use the
        // unrounded value, and NaN shows "0".
        int x = (int) chargeValue;
        chargeValText.setText(Integer.toString(x));

        // With the default thresholds, 50 or more gives the full icon, 20 up to 50 gives half,
        // above 0 and below 20 gives low, and anything else (0, negatives, NaN) gives the charging
        // icon. For example, 20 shows half and 19.5 shows low.
        if (chargeValue >= CHARGE_HALF_RANGE) {
            chargeImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.full_battery_1));
        } else if (chargeValue < CHARGE_HALF_RANGE && chargeValue >= CHARGE_MIN_RANGE) {
            chargeImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.half_battery_1));
        } else if (chargeValue < CHARGE_MIN_RANGE && chargeValue > 0) {
            chargeImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.low_battery_1));
        } else {
            chargeImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.charging));
        }
    }

    public double getChargeValue() {
        return chargeValue;
    }
}
