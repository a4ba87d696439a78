/*
 * Generic base for list adapters built on UltimateViewAdapter that keeps a list of items and maps
 * list positions to item indexes. Subclasses supply onCreateViewHolderItem to build rows and
 * onBindDataForItem to fill them. The base skips the library's header and load-more rows and
 * shifts positions by one when a header is present.
 */
package com.seldevo.jjhl.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 所有适配器要继承的基类,该类使用泛型,继承了UltimateViewAdapter.
 */
public abstract class BaseAdapter<T> extends UltimateViewAdapter<BaseViewHolder> {
    //Adapter声明的时候可以添加一个泛型接收数据的对象集合
    protected List<T> data;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return null;
    }

    //我们重写该方法，主要是为了配合抽象方法进行使用
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Header and load-more rows are never passed to subclasses; with a header set, position 3
        // becomes data index 2.
        if (!viewHolder.itemView.equals(customLoadMoreView)
                && !viewHolder.itemView.equals(customHeaderView)) {
            onBindDataForItem(viewHolder, (customHeaderView != null ? position - 1 : position));
        }
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Always asks for view type 0, whatever getItemType returned.
        return onCreateViewHolderItem(parent, 0);
    }

    public abstract BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // The header at 0 and the load-more row at the last position keep the library's own view
        // type; every other position asks getItemType.
        if (((position == getItemCount() - 1) && (customLoadMoreView != null)) || (position == 0 && customHeaderView != null)) {
            return super.getItemViewType(position);
        }
        return getItemType(position);
    }

    //指定子条目的viewType
    public int getItemType(int position) {
        return 0;
    }

    //数据清除
    public void clearData() {
        if (data != null) {
            // Delegates to the inherited clear on the same list object, and does nothing when the
            // list is null.
            clear(data);
        }

    }

    //数据填充
    public void addOneDatum(T datum) {
        // Unlike clearData and getAdapterItemCount, these add methods assume the list is non-null;
        // neither calls a notify method.
        data.add(datum);
    }

    public void addAllData(List<T> data) {
        this.data.addAll(data);
    }

    //数据获取
    public List<T> getAllData() {
        return data;
    }

    public T getOneDatum(int position) {
        return data.get(position);
    }

    /**
     * BaseViewHolder(ItemView) 是itemView 的父View
     * item 的布局entiyPosition 布局的位置
     */
    public abstract void onBindDataForItem(BaseViewHolder viewHolder, int entiyPosition);

    /**
     * 使一些开源的开源图片框架,能够在这类子类之中使用
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
}
