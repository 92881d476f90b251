/*
 * Holds the login reply as strings: the one-time code, the student's id and name, permissions,
 * timetable, online fee flag, payment gateway key and id, the school's logo, name and country,
 * email, user type, status, app time and image. It has only getters, so values arrive only from
 * code that writes the private fields directly.
 */
package com.melberen.psckha.GetSet_Pckg;

public class Login_GetSet {

    /**
     * Field names must match the reply's keys for any name-based mapping to fill them.
     */
    private String otp, studentid, name, permission, timeTable, online_fee, paytm_marchent_key, paytm_mid, schLogo, schName, country, email, usertype, status, app_time, img;

    public String getOtp() {
        return otp;
    }

    public String getStudentid() {
        return studentid;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getTimeTable() {
        return timeTable;
    }

    public String getOnline_fee() {
        return online_fee;
    }

    public String getPaytm_marchent_key() {
        return paytm_marchent_key;
    }

    public String getPaytm_mid() {
        return paytm_mid;
    }

    public String getSchLogo() {
        return schLogo;
    }

    public String getSchName() {
        return schName;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getStatus() {
        return status;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getImg() {
        return img;
    }
}
