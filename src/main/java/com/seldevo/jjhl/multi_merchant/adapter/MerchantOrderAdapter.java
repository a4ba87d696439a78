/*
 * Base list adapter for the merchant filter popups, showing one TextView per item. Subclasses
 * supply each row's label and selected state through getName and isSelected. Selection is not
 * stored here but read from the items on every getView, so a change to the items shows only after
 * the list is redrawn, for example via notifyDataSetChanged.
 */
package com.seldevo.jjhl.multi_merchant.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevo.jjhl.R;

import java.util.List;

/**
 * 商家筛选弹窗的条目,选中的一项用主题色显示
 */
public abstract class MerchantOrderAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    public MerchantOrderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelected(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the item layout's root must be a TextView or this
        // cast fails.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_merchant_order, parent, false));
        T item = list.get(position);
        textView.setText(getName(item));
        textView.setTextColor(isSelected(item) ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF333333);
        return textView;
    }
}
