/*
 * Filter-popup adapter for areas. Each row shows the name from a MerchantOrderDistBean and is
 * highlighted while that bean's isSelected flag is set, which callers toggle through
 * setIsSelected.
 */
package com.seldevo.jjhl.multi_merchant.adapter;

import android.content.Context;

import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderDistBean;

import java.util.List;

public class MerchantOrderDistAdapter extends MerchantOrderAdapter<MerchantOrderDistBean> {

    public MerchantOrderDistAdapter(Context context, List<MerchantOrderDistBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(MerchantOrderDistBean item) {
        return item.getDistName();
    }

    @Override
    protected boolean isSelected(MerchantOrderDistBean item) {
        return item.getIsSelected();
    }
}
