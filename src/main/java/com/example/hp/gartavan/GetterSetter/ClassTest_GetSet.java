/*
 * Holds subject, testDate, marks and totalMarks, all as Strings, so any arithmetic on marks needs
 * parsing first; there are no setters.
 */
package com.example.hp.gartavan.GetterSetter;

public class ClassTest_GetSet {

    private String subject, testDate, marks, totalMarks;

    public String getSubject() {
        return subject;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getMarks() {
        return marks;
    }

    public String getTotalMarks() {
        return totalMarks;
    }
}
