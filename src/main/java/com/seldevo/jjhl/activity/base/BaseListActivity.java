package com.seldevo.jjhl.activity.base;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.adapter.base.ListAdapter;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.listener.recycleview.LoadMoreListener;
import com.seldevo.jjhl.view.AlmightyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面的基类,布局中需要id为recycler_view的AlmightyRecyclerView
 */
public abstract class BaseListActivity extends BaseActivity implements LoadMoreListener.LoadMoreHandler {
    protected List<Object> data = new ArrayList<>();
    protected AlmightyRecyclerView recyclerView;
    private ListAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.ItemDecoration defaultItemDecoration;

    @Override
    protected void initView() {
        recyclerView = (AlmightyRecyclerView) findViewById(R.id.recycler_view);
        adapter = new ListAdapter(data) {
            @Override
            protected BaseViewHolder createViewHolder(View itemView, int type) {
                return BaseListActivity.this.getViewHolder(itemView, type);
            }

            @Override
            protected int getItemLayoutResId(int type) {
                return BaseListActivity.this.getItemLayoutResId(type);
            }

            @Override
            protected int getCount() {
                return BaseListActivity.this.getCount();
            }

            @Override
            public void onBindDataForItem(BaseViewHolder viewHolder, int position) {
                initItemData(viewHolder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return getHeaderViewHolder(parent);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseListActivity.this.onBindHeaderViewHolder(holder, position);
            }
        };
        if (isEnableLoadMore()) {
            loadMoreListener = new LoadMoreListener(ListAdapter.inflateLoadMoreView(recyclerView), new LoadMoreListener.LoadMoreHandler() {
                @Override
                public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
                    // 第一页还没有数据时不加载下一页
                    if (!data.isEmpty()) {
                        BaseListActivity.this.onLoadMore(itemsCount, maxLastVisiblePosition);
                    }
                }
            });
        }
        adapter.attachTo(recyclerView, new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, loadMoreListener);
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this).size(1).color(Color.parseColor("#E7E7E7")).build();
        recyclerView.addItemDecoration(defaultItemDecoration);
        if (isEnableEmptyView()) {
            bindEmptyView(recyclerView);
        }
    }

    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    protected abstract int getItemLayoutResId(int type);

    protected abstract void initItemData(BaseViewHolder holder, int position);

    protected int getCount() {
        return data.size();
    }

    protected boolean isEnableEmptyView() {
        return true;
    }

    protected boolean isEnableLoadMore() {
        return true;
    }

    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder(new View(this));
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 下拉刷新,从第一页重新加载
     */
    public void onRefresh() {
        if (loadMoreListener != null) {
            loadMoreListener.setIsMaxPage(false);
        }
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    /**
     * 没有更多数据,停止加载更多并显示提示
     */
    public void disableLoadMore(String noMoreHint) {
        loadMoreListener.setNoMoreHint(noMoreHint);
        loadMoreListener.setIsMaxPage(true);
        loadMoreListener.enableNoMoreHint();
    }

    public void setNormalHeader(View view) {
        recyclerView.setNormalHeader(view);
    }

    public void removeDefaultItemDecoration() {
        recyclerView.removeItemDecoration(defaultItemDecoration);
    }

    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventMainThread(ResponseComplete complete) {
        if (complete.getSender() == this) {
            ListAdapter.refreshComplete(recyclerView);
        }
        super.onEventMainThread(complete);
    }
}
