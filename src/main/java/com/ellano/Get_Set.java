/*
 * Holds one fee installment as strings for the fee screen: month labels, total, paid, amount left
 * and two selection flags. The fee screen fills these from the fee list request and copies some of
 * them into its list of selected rows.
 */
package com.ellano;

public class Get_Set {
    String Fee_month;
    String amount;
    public String getLatefee() {
        return latefee;
    }

    public void setLatefee(String latefee) {
        this.latefee = latefee;
    }

    String latefee;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    String dueDate;
    public String getFee_month() {
        return Fee_month;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    Boolean isSelected;

    public void setFee_month(String fee_month) {
        Fee_month = fee_month;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeemonth() {
        return feemonth;
    }

    public void setFeemonth(String feemonth) {
        this.feemonth = feemonth;
    }

    /**
     * This is a separate field from Fee_month; the fee screen reads and writes only feemonth.
     */
    String feemonth;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    String month;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    String totalFee;

    public String getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public String getFeeLeftAmount() {
        return feeLeftAmount;
    }

    public void setFeeLeftAmount(String feeLeftAmount) {
        this.feeLeftAmount = feeLeftAmount;
    }

    /**
     * Boxed, so it can hold null if set that way.
     */
    Boolean checkStatus;
    String totalPaid;

    public Boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Total_Values parses this as a double, so it must hold a plain number.
     */
    String feeLeftAmount;

    /**
     * The fee adapter compares checkStatus with == true, which unboxes it. Starting both flags at
     * false means an object built here never returns null from those getters.
     */
    public Get_Set() {
        this.checkStatus=false;
        this.isSelected=false;
    }
}
