/*
 * Mutable holder of id, name, status, date, review and remark, each a String with a plain getter
 * and setter.
 */
package com.example.hp.gartavan.GetterSetter;

public class Feedback_Getset {

    /**
     * All start null. Status and date are free text here, so nothing limits status to fixed values
     * or checks the format of a date.
     */
    private String id, name, status, date, review, remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
