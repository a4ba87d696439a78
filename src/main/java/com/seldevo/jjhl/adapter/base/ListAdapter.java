package com.seldevo.jjhl.adapter.base;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.listener.recycleview.LoadMoreListener;
import com.seldevo.jjhl.view.AlmightyRecyclerView;
import com.seldevo.jjhl.view.CustomPtrHeader;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 列表界面基类(BaseListActivity, BaseListFragment)的适配器,条目由界面的方法创建和填充
 */
public abstract class ListAdapter extends BaseAdapter<Object> {

    public ListAdapter(List<Object> data) {
        super(data);
    }

    protected abstract BaseViewHolder createViewHolder(View itemView, int type);

    protected abstract int getItemLayoutResId(int type);

    protected abstract int getCount();

    @Override
    public BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return getCount();
    }

    /**
     * 列表控件使用这个适配器,下拉刷新调用refresh;loadMoreListener不为null时加上加载更多的底部视图
     */
    public void attachTo(final AlmightyRecyclerView recyclerView, final Runnable refresh, LoadMoreListener loadMoreListener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
        recyclerView.setCustomSwipeToRefresh();
        CustomPtrHeader header = new CustomPtrHeader(recyclerView.getContext());
        recyclerView.mPtrFrameLayout.setHeaderView(header);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(header);
        recyclerView.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh.run();
            }
        });
        recyclerView.mPtrFrameLayout.setBackgroundColor(Color.WHITE);
        if (loadMoreListener != null) {
            setCustomLoadMoreView(loadMoreListener.getLoadMoreView());
            recyclerView.enableLoadmore();
            recyclerView.setOnLoadMoreListener(loadMoreListener);
        }
    }

    /**
     * 加载更多的底部视图
     */
    public static View inflateLoadMoreView(AlmightyRecyclerView recyclerView) {
        return LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_load_more_footer, recyclerView, false);
    }

    /**
     * 刷新请求结束后收起下拉刷新的头部
     */
    public static void refreshComplete(AlmightyRecyclerView recyclerView) {
        PtrFrameLayout frame = recyclerView.mPtrFrameLayout;
        if (frame.isRefreshing()) {
            frame.refreshComplete();
        }
    }
}
