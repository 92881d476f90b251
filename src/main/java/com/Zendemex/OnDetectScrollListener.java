/*
 * Callbacks through which LoadMoreGridView reports each detected scroll direction.
 */
package com.Zendemex;

public interface OnDetectScrollListener {
    void onUpScrolling();

    void onDownScrolling();


}
