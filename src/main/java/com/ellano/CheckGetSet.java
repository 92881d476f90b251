package com.ellano;

public class CheckGetSet {

    private String checkupDate, checkupTime, detailLabel, detailValue;

    public String getCheckupDate() {
        return checkupDate;
    }

    public String getCheckupTime() {
        return checkupTime;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public String getDetailValue() {
        return detailValue;
    }
}
