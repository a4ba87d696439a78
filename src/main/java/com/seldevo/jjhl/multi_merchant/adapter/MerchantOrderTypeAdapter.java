package com.seldevo.jjhl.multi_merchant.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeBean;

import java.util.List;

/**
 * 商家筛选弹窗的条目,选中的一项用主题色显示
 */
public class MerchantOrderTypeAdapter extends BaseAdapter {
    private Context context;
    private List<MerchantOrderTypeBean> list;

    public MerchantOrderTypeAdapter(Context context, List<MerchantOrderTypeBean> list) {
        this.context = context;
        this.list = list;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_merchant_order, parent, false));
        MerchantOrderTypeBean bean = list.get(position);
        textView.setText(bean.getTypeName());
        textView.setTextColor(bean.getIsSelected() ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF333333);
        return textView;
    }
}
