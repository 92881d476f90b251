package com.Zendemex;

public class ExamList_GetSet {

    private String examId, examName, neg_marks, time;

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getNeg_marks() {
        return neg_marks;
    }

    public String getTime() {
        return time;
    }
}
