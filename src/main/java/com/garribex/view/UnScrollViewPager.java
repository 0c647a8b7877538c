/*
 * Stops the pager from swiping while unScroll is true by refusing both to intercept and to handle
 * touches; otherwise it acts as a plain ViewPager.
 */
package com.garribex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setUnScroll(true); pages then change only
 * through setCurrentItem.
 */
public class UnScrollViewPager extends ViewPager {
    private boolean unScroll;

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnScroll(boolean unScroll) {
        this.unScroll = unScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With unScroll set, the short-circuit skips super, so the pager never starts a drag and
        // touches stay with the pages.
        return !unScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !unScroll && super.onTouchEvent(ev);
    }
}
