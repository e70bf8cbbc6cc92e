/*
 * A ViewPager whose swipe paging is off by default and is switched on with setScanScroll. While it
 * is off, both interception and touch handling return false, so gestures pass on to parents and
 * children, yet setCurrentItem still changes pages from code.
 */
package com.norvatro.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPager
 */
public class NoSlideViewPager extends ViewPager {
    /**
     * False by default, so an inflated pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean isCanScroll = false;

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlideViewPager(Context context) {
        super(context);
    }

    /**
     * 设置是否可以滑动
     *
     * @param enable
     */
    public void setScanScroll(boolean enable) {
        isCanScroll = enable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);

        } else {
            // Returning false leaves the event with the child views instead of starting a drag.
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);

        } else {
            return false;
        }
    }
}
