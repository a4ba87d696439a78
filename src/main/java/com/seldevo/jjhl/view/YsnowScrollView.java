/*
 * ScrollView that reports whether its content is scrolled fully to the top.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Page two of ScrollViewContainer.
 */
public class YsnowScrollView extends ScrollView {

    public YsnowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        // Direction -1 asks about upward scrolling; no room left above means the view is at its
        // top.
        return !canScrollVertically(-1);
    }
}
