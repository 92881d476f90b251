/*
 * Holds one timetable row as returned by the gettimeTable call: a lecture number and time, plus a
 * subject and teacher for each day from Monday to Saturday. Each day fragment shows the lecture
 * number and time with its own day's pair, so one object feeds the same row in every tab.
 */
package com.prinovik;

public class TimetableGetSet {
    /**
     * Shown in the period1 column next to whichever day's subject and teacher the fragment picks.
     */
    String Lec_No;
    /**
     * Day pairs follow: each fragment reads only the pair for its own day; for example Friday
     * reads fri_sub and fri_tec.
     */
    String mon_sub;
    String mon_tec;
    String tue_sub;
    String tue_tec;
    String wed_sub;
    String wed_tec;
    String thu_sub;
    String thu_tec;
    String fri_sub;
    String fri_tec;
    String sat_sub;
    String sat_tec;

    public String getMon_sub() {
        return mon_sub;
    }

    public void setMon_sub(String mon_sub) {
        this.mon_sub = mon_sub;
    }

    public String getMon_tec() {
        return mon_tec;
    }

    public void setMon_tec(String mon_tec) {
        this.mon_tec = mon_tec;
    }

    public String getTue_sub() {
        return tue_sub;
    }

    public void setTue_sub(String tue_sub) {
        this.tue_sub = tue_sub;
    }

    public String getTue_tec() {
        return tue_tec;
    }

    public void setTue_tec(String tue_tec) {
        this.tue_tec = tue_tec;
    }

    public String getWed_sub() {
        return wed_sub;
    }

    public void setWed_sub(String wed_sub) {
        this.wed_sub = wed_sub;
    }

    public String getWed_tec() {
        return wed_tec;
    }

    public void setWed_tec(String wed_tec) {
        this.wed_tec = wed_tec;
    }

    public String getThu_sub() {
        return thu_sub;
    }

    public void setThu_sub(String thu_sub) {
        this.thu_sub = thu_sub;
    }

    public String getThu_tec() {
        return thu_tec;
    }

    public void setThu_tec(String thu_tec) {
        this.thu_tec = thu_tec;
    }

    public String getFri_sub() {
        return fri_sub;
    }

    public void setFri_sub(String fri_sub) {
        this.fri_sub = fri_sub;
    }

    public String getFri_tec() {
        return fri_tec;
    }

    public void setFri_tec(String fri_tec) {
        this.fri_tec = fri_tec;
    }

    public String getSat_sub() {
        return sat_sub;
    }

    public void setSat_sub(String sat_sub) {
        this.sat_sub = sat_sub;
    }

    public String getSat_tec() {
        return sat_tec;
    }

    public void setSat_tec(String sat_tec) {
        this.sat_tec = sat_tec;
    }

    /**
     * Read by each day fragment for the period1 column, so it is the same in every tab.
     */
    public String getLec_No() {
        return Lec_No;
    }

    public void setLec_No(String lec_No) {
        Lec_No = lec_No;
    }

    /**
     * Shared by all days; each fragment shows it in the row's time view.
     */
    public String getLec_time() {
        return lec_time;
    }

    public void setLec_time(String lec_time) {
        this.lec_time = lec_time;
    }

    /**
     * Backs getLec_time and setLec_time. Its place at the end of the class has no effect on those
     * methods.
     */
    String lec_time;
}
