package com.example.hp.gartavan.GetterSetter;

public class LeaveGetset {

    private String id, sdate, edate, reason, status, remark;

    public String getId() {
        return id;
    }

    public String getSdate() {
        return sdate;
    }

    public String getEdate() {
        return edate;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
