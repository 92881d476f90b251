/*
 * Four read-only text values of a calendar event; nothing in the class sets them, so each getter
 * returns null unless they are filled from outside.
 */
package com.example.hp.gartavan.Calendar_Activity;

public class eventGetSet {

    private String date, type, desc, time;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
