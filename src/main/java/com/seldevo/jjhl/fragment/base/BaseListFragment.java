/*
 * Gives list screens a RecyclerView adapter, an optional paging footer, pull-down refresh, an
 * overlay empty view and request handling. onCreateView inflates the subclass layout, wraps it
 * together with a GeneralEmptyView, wires the adapter in initView and registers with EventBus;
 * subclasses fill data and then call notifyDataChange. Responses reach every registered instance,
 * and only those sent by this fragment reach the onRequest hooks. initData runs once, the first
 * time the fragment both has a view and has been made visible through setUserVisibleHint.
 */
package com.seldevo.jjhl.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.adapter.base.ListAdapter;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.http.request.Requester;
import com.seldevo.jjhl.listener.recycleview.LoadMoreListener;
import com.seldevo.jjhl.view.AlmightyRecyclerView;
import com.seldevo.jjhl.view.GeneralEmptyView;
import com.seldevo.jjhl.view.MyTitleView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 列表Fragment的基类,布局中需要id为recycler_view的AlmightyRecyclerView,可以有id为title_view的标题栏
 */
public abstract class BaseListFragment extends Fragment implements UltimateRecyclerView.OnLoadMoreListener {
    /**
     * Shared item list: the adapter reads it directly, and subclasses cast its entries to their
     * own types by position.
     */
    protected List<Object> data = new ArrayList<>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected BaseActivity parentActivity;
    protected AlmightyRecyclerView recyclerView;
    /**
     * Set true by subclasses when the server has no more pages; resetLoadMore clears it.
     */
    protected boolean isMaxPage;
    // 列表空视图中的控件
    protected ImageView ivEmptyViewIcon;
    protected Button btnEmptyViewToShopping;
    protected TextView tvEmptyViewHint;
    private MyTitleView titleView;
    private GeneralEmptyView generalEmptyView;
    private ListAdapter adapter;
    private LoadMoreListener loadMoreListener;
    // 作为ViewPager的一页时,第一次显示才加载数据
    private boolean isInPager, isViewCreated, isDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host activity is a BaseActivity; the tool methods below forward to
        // it and need this field set first.
        parentActivity = (BaseActivity) getActivity();
        // Registered here and unregistered in onDestroyView, so responses are delivered only while
        // a view exists.
        EventBus.getDefault().register(this);
        View parentView = inflater.inflate(getFragmentLayoutId(), container, false);
        // The subclass layout and the empty view share one FrameLayout; the empty view is added
        // last and at full size, so it draws on top of the list.
        FrameLayout frame = new FrameLayout(parentActivity);
        frame.addView(parentView);
        generalEmptyView = new GeneralEmptyView(parentActivity);
        frame.addView(generalEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initView must run before isViewCreated is set, so initData never runs before the adapter
        // and recyclerView exist.
        initView(parentView);
        isViewCreated = true;
        loadDataWhenVisible();
        if (titleView != null) {
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so that initTitle runs only once, after the title bar's first
                    // layout.
                    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    titleView.initTitle();
                }
            });
        }
        return frame;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // isDataLoaded is not reset here, so a recreated view shows the rows already in data
        // without calling initData again.
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a caller of setUserVisibleHint, such as a pager adapter, sets this flag, so
        // initData waits for that call.
        isInPager = true;
        loadDataWhenVisible();
    }

    private void loadDataWhenVisible() {
        // All four conditions must hold. For example, a pager page made visible before
        // onCreateView loads when its view is created, and a page created first loads when it
        // becomes visible.
        if (isInPager && isViewCreated && getUserVisibleHint() && !isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    protected abstract int getFragmentLayoutId();

    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    protected abstract int getItemLayoutResId(int type);

    protected abstract void initItemData(BaseViewHolder holder, int position);

    protected abstract void initData();

    protected void initView(View parentView) {
        titleView = (MyTitleView) parentView.findViewById(R.id.title_view);
        recyclerView = (AlmightyRecyclerView) parentView.findViewById(R.id.recycler_view);
        adapter = new ListAdapter(data) {
            @Override
            protected BaseViewHolder createViewHolder(View itemView, int type) {
                // The position is looked up at click time instead of being captured here, because
                // holders are reused for other rows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(recyclerView.mRecyclerView, v, recyclerView.getChildAdapterPosition(v));
                    }
                });
                return BaseListFragment.this.getViewHolder(itemView, type);
            }

            @Override
            protected int getItemLayoutResId(int type) {
                return BaseListFragment.this.getItemLayoutResId(type);
            }

            @Override
            protected int getCount() {
                return data.size();
            }

            @Override
            public void onBindDataForItem(BaseViewHolder viewHolder, int position) {
                initItemData(viewHolder, position);
            }
        };
        // With load-more off, loadMoreListener stays null and is passed to attachTo as null.
        if (isEnableLoadMore()) {
            loadMoreListener = new LoadMoreListener(ListAdapter.inflateLoadMoreView(recyclerView), new LoadMoreListener.LoadMoreHandler() {
                @Override
                public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
                    // 第一页还没有数据时不加载下一页
                    if (!data.isEmpty()) {
                        loadMore(itemsCount, maxLastVisiblePosition);
                    }
                }
            });
        }
        // The runnable forwards to onRefresh, so a subclass's override runs on pull-down.
        adapter.attachTo(recyclerView, new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, loadMoreListener);
        View emptyView = recyclerView.getEmptyView();
        // The recycler's empty view must exist; if a child id is missing, only that field is left
        // null.
        ivEmptyViewIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_view_icon);
        btnEmptyViewToShopping = (Button) emptyView.findViewById(R.id.btn_empty_view_to_shopping);
        tvEmptyViewHint = (TextView) emptyView.findViewById(R.id.tv_empty_view_hint);
        generalEmptyView.bindView(recyclerView);
    }

    protected boolean isEnableLoadMore() {
        return true;
    }

    protected void onItemClick(RecyclerView parent, View itemView, int position) {
    }

    /**
     * 下拉刷新,从第一页重新加载
     */
    public void onRefresh() {
        resetLoadMore();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    /**
     * 空视图重新加载按钮调用的方法
     */
    public void reLoad() {
        resetLoadMore();
        emptyLoading();
    }

    /**
     * Clears both the fragment's flag and the listener's flag; the null check covers screens with
     * load-more off.
     */
    private void resetLoadMore() {
        isMaxPage = false;
        if (loadMoreListener != null) {
            loadMoreListener.setIsMaxPage(false);
        }
    }

    /**
     * 没有更多数据,停止加载更多并显示提示
     */
    public void disableLoadMore(String noMoreHint) {
        // Uses loadMoreListener without a null check, so only screens with load-more enabled may
        // call this.
        loadMoreListener.setNoMoreHint(noMoreHint);
        loadMoreListener.setIsMaxPage(true);
        loadMoreListener.enableNoMoreHint();
    }

    public void setEnableSwipeRefresh(boolean enable) {
        recyclerView.mPtrFrameLayout.setEnabled(enable);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void clearAllData() {
        data.clear();
    }

    public void addAll(List<?> list) {
        // A null list adds nothing, so a response without content leaves the current rows in
        // place.
        if (list != null) {
            data.addAll(list);
        }
    }

    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
    }

    /****************** 请求 ******************/

    public void sendPostRequest(RequestAction action) {
        // Sends with this fragment as the sender; the response events carry it back for the sender
        // checks below.
        Requester.getInstance().sendPostRequest(this, action);
    }

    public void onEventMainThread(ResponseSuccess success) {
        // EventBus delivers each posted response to every registered subscriber on the main
        // thread; comparing the sender keeps other fragments' responses out of onRequestSuccess.
        if (success.getSender() == this) {
            onRequestSuccess(success);
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        if (failure.getSender() == this) {
            onRequestFailure(failure);
        }
    }

    public void onEventMainThread(ResponseComplete complete) {
        if (complete.getSender() == this) {
            // Runs before the subclass hook for each completed request of this fragment, whether
            // it succeeded or failed.
            ListAdapter.refreshComplete(recyclerView);
            onRequestCompleted(complete);
        }
    }

    public void onRequestSuccess(ResponseSuccess success) {
    }

    public void onRequestFailure(ResponseFailure failure) {
    }

    public void onRequestCompleted(ResponseComplete complete) {
    }

    /****************** 标题栏和空视图 ******************/

    public void setTitleText(int resId) {
        // Needs a title_view in the layout; without one, titleView is null here.
        titleView.setTitleText(resId);
    }

    public void setTitleMode(MyTitleView.TitleMode titleMode) {
        titleView.setTitleMode(titleMode);
    }

    public void emptyLoading() {
        generalEmptyView.loading();
    }

    public void emptyLoadSuccess() {
        generalEmptyView.loadSuccess();
    }

    public void emptyLoadFailure(String hint, String reloadText) {
        generalEmptyView.loadFailure(hint, reloadText);
    }

    public void clickReloadButton(Object target, String methodName) {
        generalEmptyView.clickRefreshButton(target, methodName);
    }

    /****************** 工具 ******************/

    public boolean isLogin() {
        // These forwarders need parentActivity, which is set only in onCreateView.
        return parentActivity.isLogin();
    }

    public int getInt(String key, int defaultValue) {
        return parentActivity.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return parentActivity.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return parentActivity.getString(key, defaultValue);
    }

    public int getWindowHeight() {
        return parentActivity.getWindowHeight();
    }

    public int getWindowWidth() {
        return parentActivity.getWindowWidth();
    }

    public void showShortToast(String text) {
        parentActivity.showShortToast(text);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        parentActivity.startActivity(cls, bundle);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }
}
