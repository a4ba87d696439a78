/*
 * Adds a check for whether the view can scroll no further down, which ScrollViewContainer uses
 * before an upward drag may move to page two.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Page one of ScrollViewContainer.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }
}
