/*
 * Read-only holder of twenty String fields with one getter each and no setters, so values arrive
 * only by reflection; GlobalVariables keeps lists of these as otherReviewAl, appoList and
 * consentList.
 */
package com.example.hp.gartavan.GetterSetter;

public class OtherReview_Getset {

    /**
     * app_date and appdate, and app_time and apptime, are four separate fields with separate
     * getters; reading one of a pair never returns the other's value.
     */
    private String id, schid, studentId, studentname, review, description, type, status, remark, date, add_date, addedBy, app_date, app_time, appdate, apptime, toMeet, msg, msg_date, file;

    public String getId() {
        return id;
    }

    public String getSchid() {
        return schid;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getReview() {
        return review;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getApp_date() {
        return app_date;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getAppdate() {
        return appdate;
    }

    public String getApptime() {
        return apptime;
    }

    public String getToMeet() {
        return toMeet;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_date() {
        return msg_date;
    }

    public String getFile() {
        return file;
    }
}
