// Stand-in for JazzyListView's JazzyRecyclerViewScrollListener (the library is not served).
package com.twotoasters.jazzylistview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

public class JazzyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int TILT = 10;

    private int transitionEffect = TILT;
    private boolean onlyAnimateNewItems;
    private SparseBooleanArray everShown = new SparseBooleanArray();
    private SparseBooleanArray visible = new SparseBooleanArray();

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    public void setShouldOnlyAnimateNewItems(boolean onlyAnimateNewItems) {
        this.onlyAnimateNewItems = onlyAnimateNewItems;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SparseBooleanArray nowVisible = new SparseBooleanArray();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            nowVisible.put(position, true);
            if (!visible.get(position) && !(onlyAnimateNewItems && everShown.get(position))) {
                animate(child, dy < 0);
            }
            everShown.put(position, true);
        }
        visible = nowVisible;
    }

    private void animate(View row, boolean scrollingUp) {
        row.setAlpha(0.3f);
        // Effects other than TILT only fade in here; the library gives each of its effects, such
        // as GROW or FAN, its own animation.
        row.setRotationX(transitionEffect == TILT ? (scrollingUp ? -30f : 30f) : 0f);
        row.animate().alpha(1f).rotationX(0f).setDuration(300).start();
    }
}
