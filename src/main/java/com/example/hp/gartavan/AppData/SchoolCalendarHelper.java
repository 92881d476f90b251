/*
 * A singleton shared by the calendar month pages and SchoolCalendar_Activity. It holds the loaded
 * calendar list and the selected day, month and year as plain fields, and any screen can read or
 * overwrite them.
 */
package com.example.hp.gartavan.AppData;

import com.example.hp.gartavan.GetterSetter.SchoolCalendar_Getset;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the school calendar that SchoolCalendar_Activity loads, and the day chosen on it (month
 * 0-11, as the timeline counts), today until one is chosen.
 */
public class SchoolCalendarHelper {

    private static final SchoolCalendarHelper instance = new SchoolCalendarHelper();
    private ArrayList<SchoolCalendar_Getset> schoolCalendarAl = new ArrayList<>();
    /**
     * Each default is read once, when the singleton is created, so the defaults stay on that day
     * even if the app keeps running past midnight.
     */
    private int seleteddate = Calendar.getInstance().get(Calendar.DATE), selmonth = Calendar.getInstance().get(Calendar.MONTH),
            year = Calendar.getInstance().get(Calendar.YEAR);

    public static SchoolCalendarHelper getInstance() {
        return instance;
    }

    public ArrayList<SchoolCalendar_Getset> getSchoolCalendarAl() {
        return schoolCalendarAl;
    }

    public void setSchoolCalendarAl(ArrayList<SchoolCalendar_Getset> schoolCalendarAl) {
        // Stores the reference it is given, replacing the earlier list rather than merging with
        // it.
        this.schoolCalendarAl = schoolCalendarAl;
    }

    public int getSeleteddate() {
        return seleteddate;
    }

    public void setSeleteddate(int seleteddate) {
        // No range check; calendar_Fragment passes day numbers from 1 to the length of the month.
        this.seleteddate = seleteddate;
    }

    public int getSelmonth() {
        return selmonth;
    }

    public void setSelmonth(int selmonth) {
        // calendar_Fragment stores its 1-12 month minus one here.
        this.selmonth = selmonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
