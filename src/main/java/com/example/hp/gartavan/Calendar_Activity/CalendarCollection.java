package com.example.hp.gartavan.Calendar_Activity;

import java.util.ArrayList;

/**
 * Object of this class and its data is used to share between calendar, grid view and CalendarAdapter
 */

public class CalendarCollection {


    /**
     * Shared list read by CalendarAdapter.setEventView; the fragment swaps in a fresh list before
     * each month's fetch.
     */
    public static ArrayList<CalendarCollection> date_collection_arr;
    public String date="";
    public String event_message="";
    public String event_type="";

    public CalendarCollection(String date ,String event_message,String event_type){
        this.date = date;
        this.event_message = event_message;
        this.event_type = event_type;

    }

}
