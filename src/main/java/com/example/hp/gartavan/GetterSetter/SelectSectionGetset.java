/*
 * Mutable holder of classid, classname and two String arrays, sectionids and sectionnames.
 */
package com.example.hp.gartavan.GetterSetter;

public class SelectSectionGetset {

    private String classid, classname;
    /**
     * The setters keep the caller's arrays rather than copies, and the getters return them
     * directly, so a change to an array shows through every reference; nothing keeps the two
     * lengths equal.
     */
    private String[] sectionids, sectionnames;

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String[] getSectionids() {
        return sectionids;
    }

    public void setSectionids(String[] sectionids) {
        this.sectionids = sectionids;
    }

    public String[] getSectionnames() {
        return sectionnames;
    }

    public void setSectionnames(String[] sectionnames) {
        this.sectionnames = sectionnames;
    }
}
