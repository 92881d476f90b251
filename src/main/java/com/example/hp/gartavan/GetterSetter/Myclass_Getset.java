/*
 * Mutable pair of studentname and image Strings; both start null, and the setters keep whatever
 * they are given.
 */
package com.example.hp.gartavan.GetterSetter;

public class Myclass_Getset {

    private String studentname, image;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
