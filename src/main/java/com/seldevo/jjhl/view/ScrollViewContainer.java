/*
 * Lays its two children out one below the other, each pageHeight tall, and shows one of them by
 * setting its own scrollY to page times pageHeight. dispatchTouchEvent sees every gesture before
 * the children do. Once the inner scroll view is at its edge and the finger passes the touch slop
 * toward the other page, it cancels the child's gesture and moves scrollY with the finger itself.
 * On release it either switches pages through showPage or animates back with settle. outMetrics
 * and the listener have to be set before any drag ends, and the listener also before toTop.
 */
package com.seldevo.jjhl.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Two stacked pages (a MyScrollView, then a YsnowScrollView), each as tall as this view minus the
 * bottom bar. Dragging up from the bottom of page one, or down from the top of page two, further
 * than an eighth of the screen height switches pages; a shorter drag springs back.
 */
public class ScrollViewContainer extends ViewGroup {

    public interface onLoadPageListener {
        void onLoadFirstPage();

        void onLoadSecondPage();

        void onMoving(MotionEvent ev);

        void onCancel(MotionEvent ev);
    }

    private DisplayMetrics outMetrics;
    /**
     * When visible, the bar's height is taken off each page's height; for example a 1920 px
     * container with a 144 px bar gives 1776 px pages.
     */
    private LinearLayout ll_commodity_detail_bottom;
    private onLoadPageListener listener;
    private final int touchSlop;
    private int pageHeight;
    private int page;
    private float startY;
    /**
     * True from the move that begins a page drag until that drag's up or cancel; while it is true,
     * layout leaves scrollY to the finger.
     */
    private boolean dragging;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOutMetrics(DisplayMetrics outMetrics) {
        this.outMetrics = outMetrics;
    }

    public void setLl_commodity_detail_bottom(LinearLayout ll_commodity_detail_bottom) {
        this.ll_commodity_detail_bottom = ll_commodity_detail_bottom;
    }

    public void setOnLoadSecondPageListener(onLoadPageListener listener) {
        this.listener = listener;
    }

    public void toTop() {
        getChildAt(0).scrollTo(0, 0);
        showPage(0);
    }

    private void showPage(int newPage) {
        page = newPage;
        settle();
        if (page == 0) {
            listener.onLoadFirstPage();
        } else {
            listener.onLoadSecondPage();
        }
    }

    private void settle() {
        ObjectAnimator.ofInt(this, "scrollY", page * pageHeight).setDuration(250).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout bar = ll_commodity_detail_bottom;
        // The bar is measured here only while it has no height yet, at this width and its natural
        // height, so that pageHeight can subtract it.
        if (bar != null && bar.getVisibility() != GONE && bar.getMeasuredHeight() == 0) {
            bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        pageHeight = height - (bar == null || bar.getVisibility() == GONE ? 0 : bar.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * pageHeight, r - l, (i + 1) * pageHeight);
        }
        // Outside a drag, layout snaps scrollY to the current page, which keeps the page in place
        // after pageHeight changes.
        if (!dragging) {
            scrollTo(0, page * pageHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // On page 0 a drag needs the finger moving up past the slop while page one is at
                // its bottom. On page 1 it needs the finger moving down while page two is at its
                // top. The casts assume child 0 is a MyScrollView and child 1 a YsnowScrollView.
                if (!dragging && (page == 0 ? dy < -touchSlop && ((MyScrollView) getChildAt(0)).isAtBottom()
                        : dy > touchSlop && ((YsnowScrollView) getChildAt(1)).isAtTop())) {
                    // The drag now moves the pages: the scroll view that had the touch gets a cancel.
                    dragging = true;
                    // Re-basing startY makes the page movement start from zero instead of jumping
                    // by the slop already travelled.
                    startY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // On page 0, a finger 300 px above startY gives y = 300, and the clamp keeps
                    // scrollY between the two page offsets. Returning true keeps these moves away
                    // from the children.
                    int y = page * pageHeight - (int) (ev.getY() - startY);
                    scrollTo(0, Math.max(0, Math.min(pageHeight, y)));
                    listener.onMoving(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // moved is positive when the finger went toward the other page. With
                    // heightPixels at 1920 the threshold is 240, so a 300 px drag switches pages
                    // and a 200 px drag springs back.
                    float moved = (ev.getY() - startY) * (page == 0 ? -1 : 1);
                    if (moved > outMetrics.heightPixels / 8f) {
                        showPage(1 - page);
                    } else {
                        listener.onCancel(ev);
                        settle();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
