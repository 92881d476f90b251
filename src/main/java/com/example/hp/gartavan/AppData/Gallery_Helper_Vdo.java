package com.example.hp.gartavan.AppData;

import com.example.hp.gartavan.GetterSetter.Gallery_Getset;

import java.util.ArrayList;

/**
 * Holds the video albums that the gallery loads, the one that was opened, and which of its videos
 * plays (its link and its position).
 */
public class Gallery_Helper_Vdo {

    private static final Gallery_Helper_Vdo instance = new Gallery_Helper_Vdo();
    private ArrayList<Gallery_Getset> galleryAl = new ArrayList<>();
    private int groupPosition, markPos;
    private String currURL;

    public static Gallery_Helper_Vdo getInstance() {
        return instance;
    }

    public ArrayList<Gallery_Getset> getGalleryAl() {
        return galleryAl;
    }

    public void setGalleryAl(ArrayList<Gallery_Getset> galleryAl) {
        this.galleryAl = galleryAl;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public String getCurrURL() {
        return currURL;
    }

    public void setCurrURL(String currURL) {
        this.currURL = currURL;
    }

    public int getMarkPos() {
        return markPos;
    }

    public void setMarkPos(int markPos) {
        this.markPos = markPos;
    }
}
