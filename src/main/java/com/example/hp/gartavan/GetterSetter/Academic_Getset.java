/*
 * A mutable holder for an academic entry's id, name, date-time and timing. id and timimg have
 * setters but no getters here, so only name and datetime can be read back.
 */
package com.example.hp.gartavan.GetterSetter;

public class Academic_Getset {

    private String id, name, datetime, timimg;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setTimimg(String timimg) {
        this.timimg = timimg;
    }
}
