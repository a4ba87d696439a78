/*
 * Wraps a CustomUltimateRecyclerview so its items animate in through a
 * JazzyRecyclerViewScrollListener while scrolling. It also exposes the inner RecyclerView's
 * position lookups, the load-more switches and the empty view. The listener is built in initViews,
 * and setTransitionEffect and setShouldOnlyAnimateNewItems forward to it, so both rely on
 * initViews having run.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener;

public class AlmightyRecyclerView extends CustomUltimateRecyclerview {

    private Context mContext;
    private LayoutInflater inflater;
    private JazzyRecyclerViewScrollListener jazzyScrollListener;

    public AlmightyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlmightyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlmightyRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = getContext();
        inflater = LayoutInflater.from(mContext);
        setHasFixedSize(true);

        jazzyScrollListener = new JazzyRecyclerViewScrollListener();
        // Effect 10 is only the start value; setTransitionEffect replaces it later.
        jazzyScrollListener.setTransitionEffect(10);

        // On by default; setShouldOnlyAnimateNewItems can turn it off.
        jazzyScrollListener.setShouldOnlyAnimateNewItems(true);

        addOnScrollListener(jazzyScrollListener);
    }

    public void setTransitionEffect(int effectCode) {
        jazzyScrollListener.setTransitionEffect(effectCode);
    }

    /**
     * Both lookups ask the inner mRecyclerView held by the superclass, because the item views are
     * its children.
     */
    public int getChildAdapterPosition(View view) {
        return mRecyclerView.getChildAdapterPosition(view);
    }

    public int getChildLayoutPosition(View view) {
        return mRecyclerView.getChildLayoutPosition(view);
    }

    public void setShouldOnlyAnimateNewItems(boolean shouldOnlyAnimateNewItems) {
        jazzyScrollListener.setShouldOnlyAnimateNewItems(shouldOnlyAnimateNewItems);
    }

    public void setEnableLoadMore() {
        enableLoadmore();
    }

    public void setDisableLoadMore() {
        disableLoadmore();
    }

    /**
     * Returns the superclass's mEmptyView field as it is.
     */
    public View getEmptyView() {
        return mEmptyView;
    }
}
