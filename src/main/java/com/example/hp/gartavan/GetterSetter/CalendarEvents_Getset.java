/*
 * An immutable event whose date, title and description are fixed at construction. getevents builds
 * a list of them by filtering one month's SchoolCalendar_Getset entries for an exact date string.
 */
package com.example.hp.gartavan.GetterSetter;

import java.util.ArrayList;

/**
 * An event of the school calendar as the events sheet lists it.
 */
public class CalendarEvents_Getset {

    private final String date, title, description;

    public CalendarEvents_Getset(String date, String title, String description) {
        this.date = date;
        this.title = title;
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The events of that day (month 1-12). */
    public static ArrayList<CalendarEvents_Getset> getevents(String month, String day, String year) {
        ArrayList<CalendarEvents_Getset> events = new ArrayList<>();
        for (SchoolCalendar_Getset one : SchoolCalendar_Getset.getCalendarOfMonth(month)) {
            // The match is on exact text, with day, month and year joined by "-". Day "5" and
            // month "3" give "5-3-" followed by the year, so a stored "05-03-" date would not
            // match.
            if (one.getDate().equals(day + "-" + month + "-" + year)) {
                events.add(new CalendarEvents_Getset(one.getDate(), one.getTitle(), one.getDescription()));
            }
        }
        // Empty, never null, when no entry matches.
        return events;
    }
}
