/*
 * A TextView that holds its own Calendar, set to now at creation. A tap opens a DatePickerDialog
 * at that date; picking a date updates the Calendar, then the label, then runs onChange.
 */
package com.example.hp.gartavan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date shown as dd/MM/yyyy that a tap changes through a date picker; onChange runs after each
 * change.
 */
public class DatePickText extends TextView {

    /**
     * Keeps the time of day from creation; only the year, month and day ever change.
     */
    private final Calendar date = Calendar.getInstance();

    public DatePickText(Context context, final String label, final Runnable onChange) {
        super(context);
        setPadding(24, 24, 24, 24);
        setText(label + " : " + format());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker gives the month as 0-11, the same count Calendar uses, so it
                        // is stored unchanged.
                        date.set(year, month, day);
                        setText(label + " : " + format());
                        // Runs last, so an onChange that calls format already sees the new date.
                        onChange.run();
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Returns the live Calendar, not a copy. Changing it changes what format returns, but not the
     * text shown.
     */
    public Calendar getDate() {
        return date;
    }

    public String format() {
        // Locale.US keeps the digits and separators the same whatever the device locale.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date.getTime());
    }
}
