/*
 * Asks its listener once each time the user reaches the end of the list, then waits: mIsLoading
 * stays true until the owner calls onLoadMoreComplete. Scroll state is tracked so that only user
 * or fling scrolling can trigger a load.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows when the user scrolls to the end, as
 * com.Zendemex.LoadMoreGridView does for grids.
 */
public class LoadMoreListView extends ListView {

    private boolean mIsLoading;
    private int mCurrentScrollState;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mCurrentScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every row already fits on screen, for example 6 visible of 6, there is
                // nothing below to fetch.
                if (visibleItemCount == totalItemCount) {
                    return;
                }
                // Example: first row 14 with 6 visible and 20 in total gives 20 >= 20. The
                // scroll-state check keeps layout passes made while idle from triggering a load.
                if (!mIsLoading && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mCurrentScrollState != SCROLL_STATE_IDLE && mOnLoadMoreListener != null) {
                    mIsLoading = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Unless this is called after each load, no further load is ever requested.
     */
    public void onLoadMoreComplete() {
        mIsLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
