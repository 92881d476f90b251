/*
 * A read-only record of twelve text values, such as a date, receipt number, amount, message,
 * teacher name and title, each returned as is by its getter. The class itself never assigns a
 * field, so each getter returns null until code outside the class fills it.
 */
package com.ellano.newera;

public class Class_GetSet {

    private String date, recipietNo, mode, amount, month, img, message, status, subject, teachername, time, title;

    public String getDate() {
        return date;
    }

    public String getRecipietNo() {
        return recipietNo;
    }

    public String getMode() {
        return mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getMonth() {
        return month;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
