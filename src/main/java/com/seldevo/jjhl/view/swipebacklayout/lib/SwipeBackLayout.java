/*
 * ViewDragHelper does the dragging. Touches reach it through onInterceptTouchEvent and
 * onTouchEvent while the gesture is enabled. Its callback lets only a left-edge touch capture the
 * content and keeps the content within the layout's width. computeScroll advances the settle
 * animation frame by frame. attachToActivity must run first, because it supplies both the content
 * view and the activity that a release finishes.
 */
package com.seldevo.jjhl.view.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; a rightward drag from the left edge moves the content, and releasing
 * it past a third of the width finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private Activity activity;
    private boolean enableGesture = true;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A width of 1080 gives a threshold of 360. Releasing at left 400 settles the view
                // to 1080 and finishes; releasing at 300 settles it back to 0.
                boolean finish = child.getLeft() > getWidth() / 3;
                dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
                invalidate();
                if (finish) {
                    // finish is requested at once, while the settle animation is still running.
                    scrollToFinishActivity();
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child, whatever it holds at call time, becomes this layout's child,
        // and this layout takes its place in the decor.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinishActivity() {
        activity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the view one step, and a new frame is requested until it
        // reports that the settle is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
