/*
 * Holds one fee line: amount, due amount, id, discount, name and a selection flag, with the
 * amounts kept as strings that callers must parse.
 */
package com.ellano;

public class FeeGetSet {

    String amount;
    String dueAmount;
    String feeId;
    String discount;
    String feeName;


    /**
     * New instances start unselected until setCheck is called.
     */
    boolean check = false;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFeeId() {
        return feeId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
