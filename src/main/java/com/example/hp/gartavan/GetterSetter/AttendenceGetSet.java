/*
 * Holds a single attendance value, datestatus, as text that is stored and returned unchanged.
 */
package com.example.hp.gartavan.GetterSetter;

public class AttendenceGetSet {

    private String datestatus;

    public String getDatestatus() {
        return datestatus;
    }

    public void setDatestatus(String datestatus) {
        this.datestatus = datestatus;
    }
}
