package com.seldevo.jjhl.multi_merchant.adapter;
// SKELETON: to be replaced
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeBean;
import java.util.List;
public class MerchantOrderTypeAdapter extends android.widget.BaseAdapter {
    private List<MerchantOrderTypeBean> list;
    public MerchantOrderTypeAdapter(Context context, List<MerchantOrderTypeBean> list) { this.list = list; }
    @Override public int getCount() { return list.size(); }
    @Override public Object getItem(int i) { return list.get(i); }
    @Override public long getItemId(int i) { return i; }
    @Override public View getView(int i, View v, ViewGroup p) { return new View(p.getContext()); }
}
