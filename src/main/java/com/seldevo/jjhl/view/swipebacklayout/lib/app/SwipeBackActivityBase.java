package com.seldevo.jjhl.view.swipebacklayout.lib.app;

import com.seldevo.jjhl.view.swipebacklayout.lib.SwipeBackLayout;

/**
 * SwipeBackLayout相关操作定义
 * <p/>
 * Define the additional operations
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     * 返回SwipeBackLayout
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    /**
     * 是否允许右滑退出
     *
     * @param enable
     */
    public abstract void setSwipeBackEnable(boolean enable);

    /**
     * 滑动退出Activity
     */
    public abstract void scrollToFinishActivity();

}
