package com.seldevo.jjhl.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 所有ViewHolder的基类,创建时找出条目的控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements IViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        initItemView(itemView);
    }

    @Override
    public void initItemView(View itemView) {
    }

    @Override
    public void initItemData(int position) {
    }
}
