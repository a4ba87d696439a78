/*
 * Behaves like a ViewPager whose swiping can be turned off at runtime. When scrollable is false,
 * both touch handlers return false without calling the pager, so swipes never change the page. Any
 * exception thrown by the pager's own touch handling is printed and the event is reported as not
 * handled.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager
 *
 */
public class MyViewPager extends ViewPager {

    //为false时禁止滑动
    private boolean scrollable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this view does not intercept, so child views still get touches
        // while paging is off.
        try {
            if (scrollable) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (scrollable) {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
