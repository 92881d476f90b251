package com.ellano;

public class IncExp_GetSet {

    private String date, particular, type, amount;

    public String getDate() {
        return date;
    }

    public String getParticular() {
        return particular;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
