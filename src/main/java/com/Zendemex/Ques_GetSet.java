package com.Zendemex;

public class Ques_GetSet {

    private String subjectId, questionId, question, ques_type, option_type, option1, option2, option3, option4, answer, user_answer, userTExtAns, userans, marks, status;

    public String getSubjectId() {
        return subjectId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQues_type() {
        return ques_type;
    }

    public String getOption_type() {
        return option_type;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public String getUserTExtAns() {
        return userTExtAns;
    }

    public void setUserTExtAns(String userTExtAns) {
        this.userTExtAns = userTExtAns;
    }

    public String getUserans() {
        return userans;
    }

    public void setUserans(String userans) {
        this.userans = userans;
    }

    public String getMarks() {
        return marks;
    }

    public String getStatus() {
        return status;
    }
}
