/*
 * Stand-in for the date-picker library's DatePickerTimeline, which no package registry serves: a
 * row of the days of the selected date's month, each with the label that the label adapter gives
 * it; a tap selects a day and tells the listener (month 0-11).
 */
package com.github.badoualy.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerTimeline extends HorizontalScrollView {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, int index);
    }

    private final LinearLayout days;
    private final Calendar first = Calendar.getInstance(), last = Calendar.getInstance(), selected = Calendar.getInstance();
    private OnDateSelectedListener listener;
    private MonthView.DateLabelAdapter labels;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        days = new LinearLayout(context);
        addView(days);
        show();
    }

    /**
     * The first and last visible dates are stored but never read here: the row covers only the
     * selected date's month, whereas the library's timeline spans from the first to the last
     * visible date.
     */
    public void setFirstVisibleDate(int year, int month, int day) {
        first.set(year, month, day);
    }

    public void setLastVisibleDate(int year, int month, int day) {
        last.set(year, month, day);
    }

    public void setSelectedDate(int year, int month, int day) {
        selected.set(year, month, day);
        show();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateLabelAdapter(MonthView.DateLabelAdapter labels) {
        this.labels = labels;
        show();
    }

    private void show() {
        days.removeAllViews();
        Calendar day = (Calendar) selected.clone();
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            final int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), date = d, index = d - 1;
            TextView cell = new TextView(getContext());
            CharSequence label = labels == null ? "" : labels.getLabel(day, index);
            cell.setText(d + (label.length() > 0 ? "\n" + label : ""));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 12, 24, 12);
            cell.setBackgroundColor(d == selected.get(Calendar.DAY_OF_MONTH) ? Color.LTGRAY : Color.TRANSPARENT);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected.set(year, month, date);
                    show();
                    if (listener != null) {
                        listener.onDateSelected(year, month, date, index);
                    }
                }
            });
            days.addView(cell);
        }
    }
}
