package com.example.hp.gartavan.GetterSetter;

import java.util.ArrayList;

public class LeaveGetset {

    /** The statuses of the admin's leave tabs, in tab order. */
    private static final String[] STATUSES = {"Pending", "Approved", "Denied"};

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

    /** The leaves whose status is that of the tab at pos. */
    public static ArrayList<LeaveGetset> getstatusWiseList(ArrayList<LeaveGetset> list, int pos) {
        ArrayList<LeaveGetset> status = new ArrayList<>();
        for (LeaveGetset leave : list) {
            if (leave.getStatus().equalsIgnoreCase(STATUSES[pos])) {
                status.add(leave);
            }
        }
        return status;
    }
}
