/*
 * Standalone view that inflates the same row layout MarkAdapter uses and fills its nested
 * RecyclerView with a MarkAdapter over a list it owns. The list starts empty. Because the adapter
 * holds the same list object, items added to markCategoryList are what the adapter shows once it
 * is notified.
 */
package com.github.prilavio.kneeapp.ui.widgets.marks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;

import java.util.ArrayList;
import java.util.List;

public class MarkCategoryLayout extends LinearLayout {

    List<MarkCategory> markCategoryList;
    RecyclerView recyclerView;
    TextView titleTextView;
    boolean isExpanded = false;

    public MarkCategoryLayout(Context context) {
        super(context);
        initializeViews(context);
    }

    public MarkCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public MarkCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public MarkCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the row's views to this layout, so findViewById in set can
        // reach them.
        inflater.inflate(R.layout.mark_category_row,this);
        set();
    }

    private void set(){
        recyclerView = findViewById(R.id.expandableRecycler);

        titleTextView = findViewById(R.id.titleTextView);

        // initData must run before initRecyclerView so the adapter gets a non-null list; its
        // getItemCount calls size() on that list.
        initData();
        initRecyclerView();

        recyclerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is set from the flag before the flag is toggled. Starting from false,
                // the first click hides the list and sets the flag to true, and the second click
                // shows the list again.
                recyclerView.setVisibility(isExpanded?View.VISIBLE:View.GONE);
                isExpanded = !isExpanded;
            }
        });

    }

    private void initRecyclerView() {
        MarkAdapter markAdapter = new MarkAdapter(markCategoryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(markAdapter);
    }

    private void initData() {
        markCategoryList = new ArrayList<>();
    }
}
