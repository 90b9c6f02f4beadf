/*
 * A custom LinearLayout that inflates the assembling recommendation layout into itself. It exposes
 * a tools spinner and five text views as public fields so other code can fill them. Choosing a
 * spinner item does nothing here.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;

public class PageAssemblingRecommendation extends LinearLayout {

    /**
     * Stays null until set() runs in the constructor. After that it points into the inflated
     * layout.
     */
    public Spinner tools;

    public TextView lineDotDistance;
    public TextView lineCorner;
    public TextView lineKneeDistance;
    public TextView lineFootDistance;
    public TextView heelHeight;

    public PageAssemblingRecommendation(Context context) {
        super(context);
        initializeViews(context);
        set();
    }

    public PageAssemblingRecommendation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        set();
    }

    public PageAssemblingRecommendation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        set();
    }

    public PageAssemblingRecommendation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
        set();
    }

    /**
     * Each constructor calls this before set(), so the findViewById lookups have children to find.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_assembling_recomendation, this);
    }

    private void set() {
        tools = findViewById(R.id.assemblingTools);

        lineDotDistance = findViewById(R.id.lineDotDistance);
        lineCorner = findViewById(R.id.lineCorner);
        lineKneeDistance = findViewById(R.id.lineKneeDistance);
        lineFootDistance = findViewById(R.id.lineFootDistance);
        heelHeight = findViewById(R.id.heelHeight);

        // Both callbacks are empty, so choosing a tool changes nothing in this view.
        tools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
