/*
 * A process-wide singleton that carries the album list and the index of the opened album from one
 * screen to another, without intent extras.
 */
package com.example.hp.gartavan.AppData;

import com.example.hp.gartavan.GetterSetter.Gallery_Getset;

import java.util.ArrayList;

/**
 * Holds the albums that the gallery screens load, and the one that was opened.
 */
public class Gallery_Helper {

    private static final Gallery_Helper instance = new Gallery_Helper();
    /**
     * Starts empty; setGalleryAl stores the list reference it is given, not a copy.
     */
    private ArrayList<Gallery_Getset> galleryAl = new ArrayList<>();
    /**
     * Defaults to 0 and is never checked against the size of galleryAl.
     */
    private int groupPosition;

    public static Gallery_Helper getInstance() {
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
}
