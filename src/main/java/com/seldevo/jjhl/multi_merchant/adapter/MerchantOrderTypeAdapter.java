/*
 * Filter-popup adapter for MerchantOrderTypeBean options. Each row shows the bean's typeName and
 * is highlighted while its isSelected flag is set, which callers change through setIsSelected.
 */
package com.seldevo.jjhl.multi_merchant.adapter;

import android.content.Context;

import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeBean;

import java.util.List;

public class MerchantOrderTypeAdapter extends MerchantOrderAdapter<MerchantOrderTypeBean> {

    public MerchantOrderTypeAdapter(Context context, List<MerchantOrderTypeBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(MerchantOrderTypeBean item) {
        return item.getTypeName();
    }

    @Override
    protected boolean isSelected(MerchantOrderTypeBean item) {
        return item.getIsSelected();
    }
}
