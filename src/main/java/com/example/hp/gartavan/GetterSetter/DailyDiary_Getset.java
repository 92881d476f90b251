/*
 * Read-only holder of subject, homework and teachername Strings; with no setters, only reflection
 * can fill them.
 */
package com.example.hp.gartavan.GetterSetter;

public class DailyDiary_Getset {

    private String subject, homework, teachername;

    public String getSubject() {
        return subject;
    }

    public String getHomework() {
        return homework;
    }

    public String getTeachername() {
        return teachername;
    }
}
