/*
 * Holds one student's addNumber, name, status and mobile number, all strings, filled through the
 * setters.
 */
package com.melberen.psckha;

public class Student_GetSet {

    private String addNumber, studentname, status, mobileNumber;

    public String getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(String addNumber) {
        this.addNumber = addNumber;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
