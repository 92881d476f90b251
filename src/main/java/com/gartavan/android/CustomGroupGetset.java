/*
 * Holds one group record as plain strings, filled from the JSON group list and read by the list
 * adapter and the click handler. It implements Serializable, so Java serialization can write it
 * whole.
 */
package com.gartavan.android;

import java.io.Serializable;

public class CustomGroupGetset implements Serializable {
        /**
         * Gson fills these fields by their exact names, so the JSON keys must match these
         * spellings, including gropuname and Studentcount.
         */
        String gropuname, groupid, count, addNumber;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(String addNumber) {
        this.addNumber = addNumber;
    }

    public String getStudentcount() {
            return Studentcount;
        }

        public void setStudentcount(String studentcount) {
            Studentcount = studentcount;
        }

        String Studentcount;

        public String getGropuname() {
            return gropuname;
        }

        public void setGropuname(String gropuname) {
            this.gropuname = gropuname;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }
    }
