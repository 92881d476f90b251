/*
 * Holds one subject's name, marks and maximum as strings, the first two shown by
 * subjectListAdapter.
 */
package com.example.hp.gartavan;

public class subjectListGetSet {

    private String name, marks, max;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
