/*
 * Read-only holder of seven Strings: tag and tagName, date and updateDate, and url, images and
 * links are each distinct fields, all null until set by reflection.
 */
package com.example.hp.gartavan.GetterSetter;

public class Gallery_Getset {

    private String tag, tagName, date, updateDate, url, images, links;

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

    public String getUrl() {
        return url;
    }

    public String getImages() {
        return images;
    }

    public String getLinks() {
        return links;
    }
}
