/*
 * Shows step statistics on a bar chart at two levels: one bar per day over a chosen date range,
 * and ten-minute slots within a single day. The range comes from two text fields, which the
 * calendar dialog can fill. graphCreate fetches records for that range through RestAPI, and
 * resetGlobalChart turns them into day bars. Tapping a day bar with steps fetches that day, and
 * resetDayChart draws it. Back restores the range chart and reinstalls the drill-down listener.
 * globalBarData and prevGlobalData end up as one object, and back is clickable only while the day
 * chart is shown.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.StatsReceiver;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Stats;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and handlers are bound once in the constructor. All later work runs in click and chart
 * callbacks and in the Retrofit callbacks they start.
 */
public class ItemStats extends PageItem{

    /**
     * When filled from the calendar, these hold text like "5 - 3 - 2024". SimpleDateFormat parsing
     * with "dd - MM - yyyy" also accepts single-digit days and months.
     */
    public EditText startDate;
    public EditText finishDate;
    public BarChart barChart;
    public Button graphCreate;
    public Button back;
    public ImageView calendar;
    /**
     * Holds one BarDataSet per day, each labelled with its date, so addGlobalBarData can find and
     * replace a day's bar by label.
     */
    public BarData globalBarData = new BarData();
    /**
     * Back shows this on the chart. After resetGlobalChart it is the same object as globalBarData,
     * not a copy.
     */
    public BarData prevGlobalData = new BarData();
    /**
     * Holds one data set per bar for the single-day view. Sets are never looked up by label, so
     * they only accumulate until clearValues.
     */
    public BarData dayBarData = new BarData();

    public ItemStats(View itemView) {
        super(itemView);
        startDate = (EditText)itemView.findViewById(R.id.startDate);
        finishDate = (EditText)itemView.findViewById(R.id.finishDate);
        barChart = (BarChart) itemView.findViewById(R.id.chart);
        graphCreate = (Button)itemView.findViewById(R.id.graph_create);
        back = (Button)itemView.findViewById(R.id.back);
        calendar = (ImageView)itemView.findViewById(R.id.calendar);
        // The flag is read once here. Controls disabled now stay disabled for the life of this
        // item.
        if (MenuFragment.isBLEOffline){
            startDate.setEnabled(false);
            finishDate.setEnabled(false);
            graphCreate.setEnabled(false);
            back.setEnabled(false);
            calendar.setEnabled(false);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only resetDayChart makes back clickable again, so it stays inert while the range
                // chart is showing.
                back.setClickable(false);
                barChart.clear();
                // Because prevGlobalData is the same object as globalBarData, this puts back the
                // range chart exactly as resetGlobalChart last built it.
                barChart.setData(prevGlobalData);
                barChart.invalidate();
                // resetDayChart replaced the chart listener, so the drill-down listener must be
                // installed again here. It repeats the logic of the one set in resetGlobalChart.
                barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        if(e.getY() != 0) {
                            RestAPI api = Utils.getInstance().getApi();
                            System.out.println(globalBarData.getDataSetByIndex(h.getDataSetIndex()));
                            // h.getDataSetIndex() can index globalBarData directly because every
                            // day is its own data set.
                            String date = globalBarData.getDataSetByIndex(h.getDataSetIndex()).getLabel();

                            Date day = new Date();
                            try {
                                // Labels follow the Date.toString layout, which uses English month
                                // names whatever the locale. For "Mon Jan 15 2024", characters 4-7
                                // give "Jan", 8-10 give "15" and 11-15 give "2024". The code
                                // builds "15 2024 01" and parses it into a Date.
                                switch (date.substring(4, 7)) {
                                    case "Jan":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "01");
                                        break;
                                    case "Feb":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "02");
                                        break;
                                    case "Mar":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "03");
                                        break;
                                    case "Apr":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "04");
                                        break;
                                    case "May":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "05");
                                        break;
                                    case "Jun":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "06");
                                        break;
                                    case "Jul":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "07");
                                        break;
                                    case "Aug":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "08");
                                        break;
                                    case "Sep":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "09");
                                        break;
                                    case "Oct":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "10");
                                        break;
                                    case "Nov":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "11");
                                        break;
                                    case "Dec":
                                        day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "12");
                                        break;
                                }
                            }catch(ParseException ex){
                                throw new RuntimeException(ex);
                            }

                            DateFormat df = new SimpleDateFormat("dd - MM - yyyy");
                            String dayAsString = df.format(day);

                            // Using the same string as both start and end asks for that one day
                            // only.
                            api.getStatByPeriod(StatsReceiver.prosthesis_id,dayAsString,dayAsString).enqueue(new Callback<List<Stats>>(){
                                @Override
                                public void onResponse(Call<List<Stats>> call, Response<List<Stats>> response) {

                                    // Retrofit gives a null body for an unsuccessful HTTP status.
                                    // In that case the chart is left as it is.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    try {
                                        // A ParseException from the record timestamps is rethrown
                                        // unchecked, not shown to the user.
                                        resetDayChart(response.body());
                                    }catch(ParseException ex){
                                        throw new RuntimeException(ex);
                                    }

                                }

                                @Override
                                public void onFailure(Call<List<Stats>> call, Throwable t) {
                                    Toast.makeText(getContext(), "Не удалось получить статистику", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                    @Override
                    public void onNothingSelected() {

                    }
                });
            }
        });
        // setOnClickListener makes the view clickable, so this comes after it.
        back.setClickable(false);

        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is inflated without being attached, and the dialog becomes its parent.
                View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.material_calendar, (ViewGroup) getRootView(), false);
                MaterialCalendarView materialCalendar = (MaterialCalendarView) viewInflated.findViewById(R.id.cal);

                // Each selection adds another decorator and none are ever removed, so decorators
                // pile up over repeated picks, all with the same range test.
                materialCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        materialCalendar.addDecorator(new DayViewDecorator() {
                            @Override
                            public boolean shouldDecorate(CalendarDay day) {
                                // The first and last entries of the selected-date list bound the
                                // shaded range. With nothing selected, no day is decorated.
                                if (materialCalendar.getSelectedDates().isEmpty()) {
                                    return false;
                                } else {
                                    CalendarDay first = materialCalendar.getSelectedDates().get(0);
                                    CalendarDay last = materialCalendar.getSelectedDates().get(materialCalendar.getSelectedDates().size() - 1);
                                    if (day.isInRange(first, last)) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            }

                            @Override
                            public void decorate(DayViewFacade view) {
                                view.setSelectionDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.rounded_text_panel_st1));
                            }
                        });

                    }
                });
                // Picking a range both shades it and writes its ends into the two text fields.
                materialCalendar.setOnRangeSelectedListener(new OnRangeSelectedListener() {
                    @Override
                    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                        materialCalendar.addDecorator(new DayViewDecorator() {
                            @Override
                            public boolean shouldDecorate(CalendarDay day) {
                                if (materialCalendar.getSelectedDates().isEmpty()) {
                                    return false;
                                } else {
                                    CalendarDay first = materialCalendar.getSelectedDates().get(0);
                                    CalendarDay last = materialCalendar.getSelectedDates().get(materialCalendar.getSelectedDates().size() - 1);
                                    if (day.isInRange(first, last)) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            }

                            @Override
                            public void decorate(DayViewFacade view) {
                                view.setSelectionDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.rounded_text_panel_st1));
                            }
                        });

                        // The fields get day, getMonth() + 1 and year with no zero padding. For
                        // example, day 5, getMonth() 2 and year 2024 become "5 - 3 - 2024", which
                        // resetGlobalChart can still parse.
                        CalendarDay first = materialCalendar.getSelectedDates().get(0);
                        CalendarDay last = materialCalendar.getSelectedDates().get(materialCalendar.getSelectedDates().size() - 1);
                        startDate.setText(String.valueOf(first.getDay())+" - "+String.valueOf(first.getMonth() + 1)+" - "+String.valueOf(first.getYear()));
                        finishDate.setText(String.valueOf(last.getDay())+" - "+String.valueOf(last.getMonth() + 1)+" - "+String.valueOf(last.getYear()));
                    }
                });

                // The dialog has no buttons; the fields change as soon as a range is picked.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        graphCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getInstance().isWebOn()) {
                    RestAPI api = Utils.getInstance().getApi();
                    // The raw field text is sent as the period bounds, unchecked. A malformed
                    // value only fails later, when resetGlobalChart parses it.
                    String start = startDate.getText().toString();
                    String finish = finishDate.getText().toString();

                    api.getStatByPeriod(StatsReceiver.prosthesis_id, start, finish).enqueue(new Callback<List<Stats>>() {
                        @Override
                        public void onResponse(Call<List<Stats>> call, Response<List<Stats>> response) {
                            List<Stats> stats = new ArrayList<>();
                            stats = response.body();
                            // A null body, such as from an error status, ends the callback without
                            // touching the chart.
                            if (stats == null) {
                                return;
                            }
                            try {
                                resetGlobalChart(stats);
                            } catch (ParseException e) {
                                // Unparsable field text or record dates show a toast here instead
                                // of crashing.
                                Toast.makeText(getContext(), "Неверный формат даты", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<List<Stats>> call, Throwable t) {
                            Toast.makeText(getContext(), "Не удалось получить статистику", Toast.LENGTH_LONG).show();
                        }
                    });

                }else{
                    ((Activity) getContext()).runOnUiThread(
                            () -> Toast.makeText(getContext(), "Для получения статистики необходимо подключение к интернету", Toast.LENGTH_LONG).show());
                }
            }
        });

    }

    /**
     * Needs both range fields filled, otherwise it does nothing and the old chart stays. It
     * rebuilds globalBarData, shows it and installs the drill-down listener. Parse errors from the
     * fields or the record dates go to the caller.
     */
    public void resetGlobalChart(List<Stats> stats) throws ParseException{
        if(!finishDate.getText().toString().isEmpty() && !startDate.getText().toString().isEmpty()){

        barChart.clear();
        // Once a first build has run, prevGlobalData is this same object, so it is emptied too.
        globalBarData.clearValues();
        // Back has nothing to return to while the range chart is shown.
        back.setClickable(false);
        // x, steps and labelDate describe the pending bar. Before any record they mean a zero bar
        // on the start day at x 1.
        long x = 1;
        int steps = 0;
        String preDate = "";
        Date labelDate = new SimpleDateFormat("dd - MM - yyyy").parse(startDate.getText().toString());
        Date lastlDate = new SimpleDateFormat("dd - MM - yyyy").parse(finishDate.getText().toString());

        // period is the number of days from start to finish. Each record's position is worked out
        // relative to the finish using it.
        long period = computeDiffOfDays(labelDate,lastlDate);
        Date dateCount = new Date(labelDate.getTime());
        // Calendar.add on DAY_OF_MONTH keeps the time of day, so each step lands on the next
        // calendar day even across a daylight-saving change.
        Calendar dayCount = Calendar.getInstance();
        dayCount.setTime(labelDate);
        // The range is inclusive: 01-03 to 05-03 is a difference of 4 and gives 5 bars. Each step
        // moves forward one calendar day.
        for(int i = 1; !dateCount.after(lastlDate); i++){
            // Each day first gets a zero-height bar so that days without records still appear. A
            // label looks like "Mon Jan 15 2024". The year is formatted from the date itself.
            addGlobalBarData(i,0,dateCount.toString().substring(0,10)+" "+new SimpleDateFormat("yyyy").format(dateCount));
            dayCount.add(Calendar.DAY_OF_MONTH, 1);
            dateCount.setTime(dayCount.getTimeInMillis());
        }

        if (!stats.isEmpty()) {
            for (Stats el : stats) {
                // Only the first record sets preDate. Records of that first day, itself included,
                // update steps; others, in the else branch, write the pending bar and start a new one.
                // Since a bar with the same label is replaced, the last bar written for a day is
                // the one shown. The last record, by indexOf, always takes the else branch.
                if (preDate.isEmpty() && stats.indexOf(el) != stats.size() -1) {
                    // Record dates begin with "yyyy-MM-dd", so their first ten characters name the
                    // day.
                    preDate = el.getDate().toString().substring(0, 10);
                }
                if (preDate.equals(el.getDate().toString().substring(0, 10)) && stats.indexOf(el) != stats.size() -1) {
                    steps = el.getStepCount();
                    labelDate = new SimpleDateFormat("yyyy-MM-dd").parse(el.getDate().toString().substring(0, 10));
                    // Start 01-03 and finish 05-03 give period 4. A record on 03-03 is 2 days
                    // before the finish, so x = 4 - 2 + 1 = 3, matching the third zero bar.
                    x = period - computeDiffOfDays(labelDate,lastlDate) + 1;
                    if(stats.indexOf(el) == stats.size() -1){
                        addGlobalBarData(x, steps, labelDate.toString().substring(0, 10)+" "+new SimpleDateFormat("yyyy").format(labelDate));
                    }

                } else {
                    // Writes the pending bar before taking up this record. If no first-day record
                    // came before, this rewrites the start day's zero bar with steps 0, which
                    // changes nothing visible.
                    addGlobalBarData(x, steps, labelDate.toString().substring(0, 10)+" "+new SimpleDateFormat("yyyy").format(labelDate));
                    labelDate = new SimpleDateFormat("yyyy-MM-dd").parse(el.getDate().toString().substring(0, 10));
                    x = period - computeDiffOfDays(labelDate,lastlDate) + 1;
                    steps = el.getStepCount();
                    if(stats.indexOf(el) == stats.size() -1){
                        // The last record has no successor to write it out, so it is written right
                        // away.
                        addGlobalBarData(x, steps, labelDate.toString().substring(0, 10)+" "+new SimpleDateFormat("yyyy").format(labelDate));
                    }


                }
            }
        }
        // Tapping a bar with steps loads that day's records into the day view. Zero-height bars
        // are ignored.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if(e.getY() != 0) {
                    RestAPI api = Utils.getInstance().getApi();
                    System.out.println(globalBarData.getDataSetByIndex(h.getDataSetIndex()));
                    String date = globalBarData.getDataSetByIndex(h.getDataSetIndex()).getLabel();

                    Date day = new Date();
                    try {
                        // If no case matches, day keeps the current time from new Date(), and
                        // today's records are requested.
                        switch (date.substring(4, 7)) {
                            case "Jan":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "01");
                                break;
                            case "Feb":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "02");
                                break;
                            case "Mar":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "03");
                                break;
                            case "Apr":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "04");
                                break;
                            case "May":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "05");
                                break;
                            case "Jun":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "06");
                                break;
                            case "Jul":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "07");
                                break;
                            case "Aug":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "08");
                                break;
                            case "Sep":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "09");
                                break;
                            case "Oct":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "10");
                                break;
                            case "Nov":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "11");
                                break;
                            case "Dec":
                                day = new SimpleDateFormat("dd yyyy MM").parse(date.substring(8, 10) + " " + date.substring(11, 15) + " " + "12");
                                break;
                        }
                    }catch(ParseException ex){
                        throw new RuntimeException(ex);
                    }

                    // Formats the date in the same pattern the range fields are parsed with, e.g.
                    // "15 - 01 - 2024".
                    DateFormat df = new SimpleDateFormat("dd - MM - yyyy");
                    String dayAsString = df.format(day);

                    api.getStatByPeriod(StatsReceiver.prosthesis_id,dayAsString,dayAsString).enqueue(new Callback<List<Stats>>(){
                        @Override
                        public void onResponse(Call<List<Stats>> call, Response<List<Stats>> response) {

                            if (response.body() == null) {
                                return;
                            }
                            try {
                                resetDayChart(response.body());
                            }catch(ParseException ex){
                                throw new RuntimeException(ex);
                            }

                        }

                        @Override
                        public void onFailure(Call<List<Stats>> call, Throwable t) {
                            Toast.makeText(getContext(), "Не удалось получить статистику", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
            @Override
            public void onNothingSelected() {

            }
        });
        // prevGlobalData now points to the very object shown, so back can restore this chart after
        // the day view.
        barChart.setData(globalBarData);
        prevGlobalData = globalBarData;
        barChart.invalidate();
        }
    }

    /**
     * Adds a one-entry data set for a day and drops any earlier set with the same label, so the
     * last call for a day wins. The label is also stored as the entry's data, for the bar label.
     */
    public void addGlobalBarData(float x, int steps, String date){
        BarEntry barEntry = new BarEntry(x,steps,date);
        List<BarEntry> list = new ArrayList<>();
        list.add(barEntry);
        BarDataSet barDataSet = new BarDataSet(list,date);
        barDataSet.setBarBorderWidth(1);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "Date";
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return "x/y";
            }

            @Override
            public String getBarLabel(BarEntry barEntry) {
                System.out.println(barEntry.getData());
                // Shows the first ten characters of the label, e.g. "Mon Jan 15" from "Mon Jan 15
                // 2024".
                return barEntry.getData().toString().substring(0,10);
            }

            @Override
            public String getPointLabel(Entry entry) {
                return "point?";
            }
        });
        // The lookup ignores case while the removal matches exactly. Labels made by this class
        // share one format, so both find the same set. The new set goes at the end, so set order
        // can differ from x order; only x places the bar.
        if(globalBarData.getDataSetByLabel(date,true) != null){
            globalBarData.removeDataSet(globalBarData.getDataSetByLabel(date,false));
        }
        globalBarData.addDataSet(barDataSet);
        // One day per x unit and a bar width of 1 make neighbouring day bars touch.
        globalBarData.setBarWidth(1);
    }

    /**
     * Draws one day as ten-minute slots, with bars for step increases between consecutive records.
     * It leaves back clickable so the range chart can be brought back.
     */
    public void resetDayChart(List<Stats> stats) throws ParseException {
        dayBarData.clearValues();
        barChart.clear();
        barChart.setDescription(null);
        // Replaces the drill-down listener, so taps in the day view send no request. Back installs
        // the drill-down listener again.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                System.out.println(barChart.getScaleX());
            }
            @Override
            public void onNothingSelected() {
            }
        });
        int prevStepCount = 0;
        int count = 0;
        // hours runs from 0 to 24 inclusive with six minute steps each, giving 25 × 6 = 150 zero
        // bars at x 0 to 149, labelled "00:00" to "24:50". A slot's x is hours * 6 + min / 10.
        for (int hours = 0; hours <= 24; hours++)
            for (int min = 0; min <= 50; min += 10) {
                String time = "";
                String hourString = "";
                String minString = "";
                // Pads to two digits, so 7 becomes "07".
                if(String.valueOf(hours).length() < 2){
                    hourString = "0"+String.valueOf(hours);
                }else{
                    hourString = String.valueOf(hours);
                }
                if(String.valueOf(min).length() < 2){
                    minString = "0"+String.valueOf(min);
                }else{
                    minString = String.valueOf(min);
                }
                time = hourString+":"+minString;
                addDayBarData(count,0, time);
                count++;
                }

        for (Stats el : stats){
            // Record dates must be "yyyy-MM-dd HH:mm:ss"; anything else throws ParseException to
            // the caller.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(el.getDate().toString());
                // A record at 10:25:00 gets x 62.5, halfway into the 10:20 slot at x 62.
                // computeXProportion changes date in place, so after this call date no longer
                // holds the record's time.
                float x = computeXProportion(date);
                System.out.println(date);
                // Step counts are taken as running totals. Each bar shows the rise since the
                // previous record, the first one measured from 0, and a record with no change adds
                // no bar.
                if (el.getStepCount()-prevStepCount != 0) {
                    addDayBarData(x, el.getStepCount() - prevStepCount, el.getDate());
                    prevStepCount = el.getStepCount();
                }
            }
        barChart.setData(dayBarData);
        barChart.invalidate();

        back.setClickable(true);
    }

    /**
     * Appends a one-entry data set with no check for existing labels. Record bars therefore sit
     * beside the zero slot bars at their fractional x.
     */
    public void addDayBarData(float x, int steps, String date){
        BarEntry barEntry = new BarEntry(x,steps,date);
        List<BarEntry> list = new ArrayList<>();
        list.add(barEntry);
        BarDataSet barDataSet = new BarDataSet(list,date);
        barDataSet.setBarBorderWidth(0.1f);
        barDataSet.setValueTextSize(7.5f);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getBarLabel(BarEntry barEntry) {
                // Record labels are full timestamps and show only their "HH:mm:ss" part, e.g.
                // "10:25:00". Slot labels like "10:20" are shorter and are shown whole.
                if(barEntry.getData().toString().length() >=19) {
                    System.out.println(barEntry.getData());
                    return barEntry.getData().toString().substring(11, 19);
                }else{
                    return barEntry.getData().toString();
                }
            }
        });
        dayBarData.addDataSet(barDataSet);
        // Half-width bars leave gaps between the slots.
        dayBarData.setBarWidth(0.5f);
    }


    /**
     * Counts whole days, rounded to the nearest, so a 23- or 25-hour day across a daylight-saving
     * change still counts as one. A finish before start gives a negative count.
     */
    public static long computeDiffOfDays(Date date1, Date date2) {
        // Midnight 01-03 to midnight 05-03 is 345600000 ms, which divided by 86400000 rounds to 4.
        long diffInMillies = date2.getTime() - date1.getTime();

        return Math.round((double) diffInMillies / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Returns the time of day as a fraction of ten-minute slots, so 10:25:00 gives 37500000 /
     * 600000 = 62.5. As a side effect, the passed Date is set to its milliseconds since local
     * midnight.
     */
    public static float computeXProportion(Date date){
        long dt = 0;
        // 144 ten-minute slots per day, so one slot is 600000 ms
        long digits = 144;
        long totalPhraseDuration = 24*60*60*1000/digits;
        float xProportion = totalPhraseDuration;

        // Digits in the pattern are literal, so this yields e.g. "15-01-2024 00:00:00". The parse
        // below reads only the leading date part and gives local midnight of that day.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy 00:00:00");
        String dayString = df.format(date);
        try {
            Date day = new SimpleDateFormat("dd-MM-yyyy").parse(dayString);
            System.out.println(date.getTime()+"-"+day.getTime());
            // This overwrites the caller's Date object, not a copy.
            date.setTime(date.getTime()-day.getTime());
            dt = date.getTime();
        }catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // Records within a day give results from 0 up to just below 144.
        return  dt/xProportion;
    }

    public void zoom(){

    }
}
