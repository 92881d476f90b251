/*
 * Mutable holder of five String fields with a getter and setter each; datetime and eventdatetime
 * are separate fields, and images is one String, not a list.
 */
package com.example.hp.gartavan.GetterSetter;

public class Event_Getset {

    /**
     * Each field starts null, and each setter stores its argument unchanged.
     */
    private String name, desc, datetime, eventdatetime, images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getEventdatetime() {
        return eventdatetime;
    }

    public void setEventdatetime(String eventdatetime) {
        this.eventdatetime = eventdatetime;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
