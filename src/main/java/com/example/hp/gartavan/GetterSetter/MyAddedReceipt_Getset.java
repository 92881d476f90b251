/*
 * Holds one receipt's values as strings for display. Most getters replace an empty value with "No
 * Record" and store it back, so later reads return it as well; getName and getImage return the
 * stored value unchanged.
 */
package com.example.hp.gartavan.GetterSetter;

public class MyAddedReceipt_Getset {
    String feeamount;
    String ctno;
    String name;
    String detail;
    String datetime;
    String status;
    String image;
    String paidby;

    public String getFeeamount() {
        // The setter must have stored a non-null value first, because equals is called on the
        // field itself.
        if(feeamount.equals(""))
            feeamount="No Record";
        return feeamount;
    }

    public void setFeeamount(String feeamount) {
        this.feeamount = feeamount;
    }

    public String getPaidby() {
        if(paidby.equals("")) {
            paidby = "No Record";
        }
        return paidby;
    }

    public void setPaidby(String paidby) {
        this.paidby = paidby;
    }

    public String getCtno() {
        if(ctno.equals("")) {
            ctno = "No Record";
        }
        return ctno;
    }

    public void setCtno(String ctno) {
        this.ctno = ctno;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        if(detail.equals(""))
            detail = "No Record";
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDatetime() {
        if(datetime.equals(""))
            datetime = "No Record";
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getStatus() {
        if(status.equals(""))
            status = "No Record";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
