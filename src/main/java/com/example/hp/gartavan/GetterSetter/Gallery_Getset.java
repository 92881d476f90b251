package com.example.hp.gartavan.GetterSetter;

public class Gallery_Getset {

    private String tag, tagName, date, updateDate;

    public String getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public String getDate() {
        return date;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
