/*
 * Holds one syllabus entry as strings: term, subject, syllabus type, description, type and file,
 * with getters only.
 */
package com.prinovik.ahpsc;

public class Syllabus_GetSet {

    private String term, subject, syllabus_type, description, type, file;

    public String getTerm() {
        return term;
    }

    public String getSubject() {
        return subject;
    }

    public String getSyllabus_type() {
        return syllabus_type;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getFile() {
        return file;
    }
}
