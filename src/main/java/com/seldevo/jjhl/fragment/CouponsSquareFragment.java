/*
 * Reuses the coupon list of UserCouponsFragment but loads it from GET_COUPONS_SQUARE and shows a
 * take button on each row. A tap sends REQUEST_ADD_COUPONS with the user id and the coupon id, and
 * the result comes back as a toast.
 */
package com.seldevo.jjhl.fragment;

import android.view.View;

import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 发现: 可以领取的优惠券
 */
public class CouponsSquareFragment extends UserCouponsFragment {

    @Override
    protected RequestAction getListAction() {
        return RequestAction.GET_COUPONS_SQUARE;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        // Super binds the money, condition and time text; only this subclass makes the take button
        // visible.
        super.initItemData(holder, position);
        // Final so the anonymous listener can use it. Each bind sets a new listener, so a reused
        // holder always sends the coupon it currently shows.
        final CouponsInfoVo coupons = (CouponsInfoVo) data.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.btnCouponsTake.setVisibility(View.VISIBLE);
        vh.btnCouponsTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map replaces the action's parameters on every tap.
                Map<String, Object> params = SignUtils.getParameters();
                params.put("couponsRecord.userId", MallApplication.user.getUserId());
                params.put("couponsRecord.couponsId", coupons.getCouponsId());
                RequestAction.REQUEST_ADD_COUPONS.parameter.setParameters(params);
                sendPostRequest(RequestAction.REQUEST_ADD_COUPONS);
            }
        });
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        super.onRequestSuccess(success);
        // Super handles the list responses, and here the add request's result string is toasted.
        // UserCouponsFragment instances refresh on the same event.
        if (success.getRequestAction() == RequestAction.REQUEST_ADD_COUPONS) {
            showShortToast((String) success.getResultContent());
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        super.onRequestFailure(failure);
        if (failure.getRequestAction() == RequestAction.REQUEST_ADD_COUPONS) {
            showShortToast(failure.getMessage());
        }
    }
}
