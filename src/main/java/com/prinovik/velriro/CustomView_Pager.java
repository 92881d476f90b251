/*
 * Behaves as a ViewPager until disableScroll(true) is called. While disable is true, both the
 * intercept and the touch handler return false without calling super, so the pager neither takes
 * touches from child views nor pages, until disableScroll(false) restores the normal handling.
 */
package com.prinovik.velriro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomView_Pager extends ViewPager {
    private Boolean disable = false;

    public CustomView_Pager(Context context) {
        super(context);
    }

    public CustomView_Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(disable){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(disable){
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void disableScroll(Boolean disable){
        this.disable = disable;
    }

}
