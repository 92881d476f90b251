package com.Zendemex;

public class Mate_GetSet {

    private String subjectId, subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
