package com.example.hp.gartavan.GetterSetter;

import com.example.hp.gartavan.AppData.SchoolCalendarHelper;

import java.util.ArrayList;

/**
 * A day of the school calendar (date d-M-yyyy) with its title and description.
 */
public class SchoolCalendar_Getset {

    private String date, title, description;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The calendar's days in that month (1-12) of any year. */
    public static ArrayList<SchoolCalendar_Getset> getCalendarOfMonth(String month) {
        ArrayList<SchoolCalendar_Getset> days = new ArrayList<>();
        for (SchoolCalendar_Getset day : SchoolCalendarHelper.getInstance().getSchoolCalendarAl()) {
            if (day.getDate().split("-")[1].equals(month)) {
                days.add(day);
            }
        }
        return days;
    }

    /** Whether any of these days is that day (month 1-12). */
    public static boolean hasevent(String month, String day, String year, ArrayList<SchoolCalendar_Getset> days) {
        for (SchoolCalendar_Getset one : days) {
            if (one.getDate().equals(day + "-" + month + "-" + year)) {
                return true;
            }
        }
        return false;
    }
}
