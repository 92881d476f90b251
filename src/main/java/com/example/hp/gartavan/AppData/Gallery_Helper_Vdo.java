package com.example.hp.gartavan.AppData;

/**
 * Holds the video albums that the gallery loads and the one that was opened, as Gallery_Helper
 * does for photos, and which of its videos plays (its link and its position).
 */
public class Gallery_Helper_Vdo extends Gallery_Helper {

    private static final Gallery_Helper_Vdo instance = new Gallery_Helper_Vdo();
    private int markPos;
    private String currURL;

    public static Gallery_Helper_Vdo getInstance() {
        return instance;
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
