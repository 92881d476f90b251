/*
 * Holds examname, termid and marks as Strings; MArksheetView_Activity shows examname as a row
 * title and marks in the detail line.
 */
package com.example.hp.gartavan;

public class PerformanceGetSet {

    private String examname, termid, marks;

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getMarks() {
        return marks;
    }
}
