/*
 * Each page item shows one of two things. At position 0 it is a card with an expandable tree of
 * mark categories. At any other position it is a live graph of one GraphData channel. A shared
 * updateAction is registered on the bound GraphData. When that data updates, the action posts a
 * delayed redraw that copies the latest time and data arrays into the series and moves the
 * viewport to their range. The three mark buttons set the KneeDataSet's current mark under
 * different names.
 */
package com.github.prilavio.kneeapp.pager.items.obsolete.online;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.GraphData;
import com.github.prilavio.kneeapp.data.KneeDataSet;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.widgets.marks.MarkAdapter;
import com.github.prilavio.kneeapp.ui.widgets.marks.MarkCategory;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.List;

public class ItemGraph extends PageItem {
    /**
     * Each redraw copies exactly this many points, so GraphData's time and data arrays need at
     * least 1024 entries.
     */
    public static final int GRAPH_WIDTH = 1024;
    private final GraphView graph;
    private final TextView mark_descr;
    private final TextView expandable_marks;
    private final Button mark1;
    private final Button mark2;
    private final Button mark3;
    private final CardView cardData;
    private final CardView cardMarks;
    private final DataPoint[] dataPoints = new DataPoint[GRAPH_WIDTH];
    private final LineGraphSeries<DataPoint> series;
    private final Handler mHandler = new Handler();
    private final KneeDataSet kneeDataSet;
    RecyclerView recyclerView;
    List<MarkCategory> markCategoryList;
    /**
     * This flag is read and flipped only by the expandable_marks click listener.
     */
    boolean isExpanded = false;
    private Context context;

    public ItemGraph(@NonNull View itemView, KneeDataSet kneeDataSet) {
        super(itemView);
        context = itemView.getContext();
        this.kneeDataSet = kneeDataSet;
        graph = itemView.findViewById(R.id.graphViewData);
        mark_descr = itemView.findViewById(R.id.mark_descr);
        expandable_marks = itemView.findViewById(R.id.expandable_marks);
        mark1 = itemView.findViewById(R.id.mark1);
        mark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three mark buttons differ only in the mark name. They pass the same two
                // colour strings.
                kneeDataSet.setCurrentMark("mark1","#FFBB86FC", "#FF3700B3");
            }
        });
        mark2 = itemView.findViewById(R.id.mark2);
        mark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kneeDataSet.setCurrentMark("mark2", "#FFBB86FC", "#FF3700B3");
            }
        });
        mark3 = itemView.findViewById(R.id.mark3);
        mark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kneeDataSet.setCurrentMark("mark3", "#FFBB86FC", "#FF3700B3");
            }
        });
        cardData = itemView.findViewById(R.id.cardViewGraph);
        cardMarks = itemView.findViewById(R.id.cardViewMarks);
        // The series starts as 1024 zero points until the first update arrives.
        for (int i = 0; i < GRAPH_WIDTH; i++)
            dataPoints[i] = new DataPoint(i, 0);
        series =  new LineGraphSeries<>(dataPoints);
        graph.addSeries(series);
        series.setColor(Color.argb(255, 255, 60, 60));
        recyclerView = itemView.findViewById(R.id.recyclerViewMarks);
        // initData must run first, because initRecyclerView hands markCategoryList to the adapter.
        initData();
        initRecyclerView();
    }

    private void initRecyclerView(){
        MarkAdapter markAdapter = new MarkAdapter(markCategoryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(cardMarks.getContext()));
        recyclerView.setAdapter(markAdapter);

        expandable_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility comes from the flag's value before it is flipped. With the flag
                // false, the first click sets GONE and the second sets VISIBLE.
                recyclerView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                isExpanded = !isExpanded;
            }
        });
    }

    /**
     * This builds three top-level categories. The first holds markSubList4 as its first child, and
     * that list has six leaves numbered 1 to 6. It also has four more plain leaves. The second and
     * third categories each hold two leaves, numbered 17 to 18 and 19 to 20.
     */
    private void initData(){
        markCategoryList = new ArrayList<>();

        List<MarkCategory> markSubList1 = new ArrayList<>();
        List<MarkCategory> markSubList2 = new ArrayList<>();
        List<MarkCategory> markSubList3 = new ArrayList<>();
        List<MarkCategory> markSubList4 = new ArrayList<>();

        markSubList1.add(new MarkCategory(context.getString(R.string.mark_categ_4), markSubList4));
        markSubList1.add(new MarkCategory(context.getString(R.string.mark_categ_5)));
        markSubList1.add(new MarkCategory(context.getString(R.string.mark_categ_6)));
        markSubList1.add(new MarkCategory(context.getString(R.string.mark_categ_7)));
        markSubList1.add(new MarkCategory(context.getString(R.string.mark_categ_8)));
        markSubList2.add(new MarkCategory(context.getString(R.string.mark_categ_9), 17));
        markSubList2.add(new MarkCategory(context.getString(R.string.mark_categ_10), 18));
        markSubList3.add(new MarkCategory(context.getString(R.string.mark_categ_11), 19));
        markSubList3.add(new MarkCategory(context.getString(R.string.mark_categ_12), 20));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_13), 1));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_14), 2));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_15), 3));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_16), 4));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_17), 5));
        markSubList4.add(new MarkCategory(context.getString(R.string.mark_categ_18), 6));

        markCategoryList.add(new MarkCategory(context.getString(R.string.mark_categ_1), markSubList1));
        markCategoryList.add(new MarkCategory(context.getString(R.string.mark_categ_2), markSubList2));
        markCategoryList.add(new MarkCategory(context.getString(R.string.mark_categ_3), markSubList3));

    }


    /**
     * run only schedules work. The posted lambda reads toUpdate when it runs about 100 ms later,
     * so it draws whichever GraphData setContent bound most recently.
     */
    GraphData.GraphDataUpdateAction updateAction = new GraphData.GraphDataUpdateAction() {
        @Override
        synchronized public void run() {
            mHandler.postDelayed(() -> {
                if (dataPoints == null)
                    return;
                // If the time or data array has not been filled yet, the update is skipped and the
                // graph keeps its previous points.
                if (toUpdate.getTime() == null)
                    return;
                if (toUpdate.getData() == null)
                    return;
                // The time array gives the x values and the data array gives the y values. Index i
                // in both arrays must describe the same sample.
                for (int i = 0; i < GRAPH_WIDTH; i++) {
                    dataPoints[i] = new DataPoint(toUpdate.getTime()[i], toUpdate.getData()[i]);
                }
                // resetData rejects points whose x values are not in ascending order
                try {
                    series.resetData(dataPoints);
                } catch (IllegalArgumentException ignored) {

                }

                // The visible range follows the first and last copied times. This only takes
                // effect because setContent turned on manual X bounds.
                graph.getViewport().setMinX(toUpdate.getTime()[0]);
                graph.getViewport().setMaxX(toUpdate.getTime()[GRAPH_WIDTH - 1]);
            }, 100);
        }
    };

    /**
     * Position 0 shows the marks card. Every other position shows the graph bound to content. On
     * each bind the marks list starts collapsed.
     */
    public void setContent(GraphData content, int position) {
        recyclerView.setVisibility(View.GONE);
        if (position > 0) {
            updateAction.toUpdate = content;
            cardData.setVisibility(View.VISIBLE);
            cardMarks.setVisibility(View.INVISIBLE);
            cardMarks.setVisibility(View.GONE);
            graph.getViewport().setXAxisBoundsManual(true);// set manual X bounds
            // The same series object is reused for every GraphData bound here. Only its title and
            // points change.
            graph.removeSeries(series);
            series.setTitle(content.legend);
            graph.addSeries(series);
            graph.getLegendRenderer().setVisible(true);
            graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            // The same updateAction instance is registered on each bound GraphData. Its toUpdate
            // was just pointed at this content.
            content.setActionOnUpdate(updateAction);
            expandable_marks.setVisibility(View.GONE);
        } else {
            cardData.setVisibility(View.INVISIBLE);
            cardMarks.setVisibility(View.VISIBLE);
            expandable_marks.setVisibility(View.VISIBLE);
        }

    }

}
