/*
 * Holds msg, name and date as Strings; no setter or constructor assigns them here.
 */
package com.example.hp.gartavan.GetterSetter;

public class Chatting_Getset {

    private String msg, name, date;

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
