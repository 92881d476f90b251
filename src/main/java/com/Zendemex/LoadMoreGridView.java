/*
 * Grid that asks its owner for more data when scrolled to its end, and reports scroll direction.
 * An internal scroll listener is installed through the superclass. It forwards every event to the
 * listener set by callers, runs direction detection, then checks whether the last item is in view.
 * After onLoadMore fires, no further load is requested until the owner calls onLoadMoreComplete.
 */
package com.Zendemex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public class LoadMoreGridView extends GridView {

	/**
	 * Set when a load is requested and cleared only by onLoadMoreComplete, so reaching the end
	 * again during a load asks for nothing more.
	 */
	private boolean mIsLoading;
	private int mCurrentScrollState;
	private AbsListView.OnScrollListener mOnScrollListener;
	private OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * First visible position and its top offset from the previous onScroll, compared with the
	 * current ones to tell direction.
	 */
	private int oldFirstVisibleItem;
	private int oldTop;
	private OnDetectScrollListener onDetectScrollListener;

	public LoadMoreGridView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Field initializers run before any constructor body, so mSuperOnScrollListener is already
		// non-null here.
		super.setOnScrollListener(mSuperOnScrollListener);
	}

	private AbsListView.OnScrollListener mSuperOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mCurrentScrollState = scrollState;
			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mOnScrollListener != null) {
				mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			if (onDetectScrollListener != null) {
				onDetectedListScroll(view, firstVisibleItem);
			}

			// When every item already fits on screen there is nothing further to scroll to, so no
			// load is requested.
			if (visibleItemCount == totalItemCount) {
				return;
			}

			// Example: first visible 12, 8 visible, 20 total gives 20 >= 20, so the end is in
			// view. Calls that arrive while the grid is idle start no load.
			if (!mIsLoading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
				if (mCurrentScrollState != SCROLL_STATE_IDLE) {
					mIsLoading = true;
					if (mOnLoadMoreListener != null) {
						mOnLoadMoreListener.onLoadMore();
					}
				}
			}
		}
	};

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The caller's listener is stored and fed by the internal one instead of replacing it.
		mOnScrollListener = l;
	}

	public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
		this.onDetectScrollListener = onDetectScrollListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	public void onLoadMoreComplete() {
		mIsLoading = false;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Reports the scroll direction to the detect listener by comparing the
	 * current first visible item and its top with the previous ones.
	 */
	private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem){
		View view = absListView.getChildAt(0);
		int top = (view == null) ? 0 : view.getTop();

		if(firstVisibleItem == oldFirstVisibleItem){
			// Same first item: a larger top, such as -10 after -40, means the content moved down,
			// which is reported as scrolling up.
			if(top>oldTop){
				onDetectScrollListener.onUpScrolling();
			}else if (top<oldTop){
				onDetectScrollListener.onDownScrolling();
			}

		}else {
			if (firstVisibleItem < oldFirstVisibleItem) {
				onDetectScrollListener.onUpScrolling();

			} else {
				onDetectScrollListener.onDownScrolling();
			}
		}


		oldTop = top;
		oldFirstVisibleItem = firstVisibleItem;

	}
}
