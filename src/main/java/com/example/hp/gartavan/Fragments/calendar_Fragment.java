/*
 * getInstance stores the page index in the arguments, which survive recreation. onCreateView turns
 * that index into a year and month and lays the days out in a seven-column grid, after blank cells
 * for the weekdays before the 1st. Days with events are coloured. A tap records the day in
 * SchoolCalendarHelper, gathers that day's events, and pushes them into the public fields of the
 * static SchoolCalendar_Activity.activity before refreshing its adapter, so a tap needs that
 * reference to be set.
 */
package com.example.hp.gartavan.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.ellano.newera.SchoolCalendar_Activity;
import com.example.hp.gartavan.AppData.SchoolCalendarHelper;
import com.example.hp.gartavan.GetterSetter.CalendarEvents_Getset;
import com.example.hp.gartavan.GetterSetter.SchoolCalendar_Getset;
import com.example.hp.gartavan.GlobalVariables;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One month page of SchoolCalendar_Activity (month index counted from January 2016): its days
 * in a grid, days with events marked; a tap on a day lists that day's events in the sheet.
 */
public class calendar_Fragment extends Fragment {

    public static calendar_Fragment getInstance(int position) {
        calendar_Fragment page = new calendar_Fragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = getArguments().getInt("position");
        // Index 0 is the first month. Position 14 gives year 2016 + 14 / 12 = 2016 + 1, and month
        // 14 % 12 + 1 = 3, counted 1-12 here.
        final int year = 2016 + position / 12, month = position % 12 + 1;
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        Calendar day = Calendar.getInstance();
        // Calendar months are 0-11, hence month - 1. The day is set to the 1st so its weekday and
        // the month's length can be read.
        day.set(year, month - 1, 1);
        // Only the month is passed, so the list can hold the same month of other years; hasevent
        // is given the year as well.
        ArrayList<SchoolCalendar_Getset> events = SchoolCalendar_Getset.getCalendarOfMonth(String.valueOf(month));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month that starts on a Wednesday
        // (4) gets three blank cells, so the first column is Sunday.
        for (int blank = 1; blank < day.get(Calendar.DAY_OF_WEEK); blank++) {
            grid.addView(new TextView(getContext()));
        }
        // getActualMaximum gives this month's real length, 28 to 31; a February in a leap year
        // gives 29.
        for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            // A final copy, so each cell's listener keeps its own day number.
            final int date = d;
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(d));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(20, 16, 20, 16);
            // Day, month and year are passed as unpadded text, so day 5 is "5".
            if (SchoolCalendar_Getset.hasevent(String.valueOf(month), String.valueOf(d), String.valueOf(year), events)) {
                cell.setBackgroundResource(R.drawable.cal5);
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolCalendarHelper helper = SchoolCalendarHelper.getInstance();
                    helper.setSeleteddate(date);
                    // The helper keeps Calendar's 0-11 month, so this page's 1-12 month is lowered
                    // by one.
                    helper.setSelmonth(month - 1);
                    helper.setYear(year);
                    // getevents takes the 1-12 month and matches entries whose date text is
                    // day-month-year built from these three values.
                    ArrayList<CalendarEvents_Getset> list = CalendarEvents_Getset.getevents(String.valueOf(month), String.valueOf(date), String.valueOf(year));
                    ((GlobalVariables) getContext().getApplicationContext()).setCalendareventlist(list);
                    // The new list is put in place before setdatecalendar and the adapter refresh
                    // that follow.
                    SchoolCalendar_Activity.activity.list = list;
                    SchoolCalendar_Activity.activity.setdatecalendar();
                    SchoolCalendar_Activity.activity.mAdapter.notifyDataSetChanged();
                }
            });
            grid.addView(cell);
        }
        return grid;
    }
}
