/*
 * Lists the user's coupons in one request with no paging, and serves as the base of
 * CouponsSquareFragment, which swaps the endpoint through getListAction. Every load puts the user
 * id into that action's parameters; a success replaces the whole list and a failure offers a
 * retry. It also watches responses sent by other fragments and reloads when one of them has added
 * a coupon.
 */
package com.seldevo.jjhl.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.jjhl.fragment.base.BaseListFragment;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;

import java.util.List;

/**
 * 我的优惠券: 金额、使用条件、有效期; 在"发现"里领取后刷新
 */
public class UserCouponsFragment extends BaseListFragment {

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_merchant_collect;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_coupons;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        ((ViewHolder) holder).bind((CouponsInfoVo) data.get(position));
    }

    @Override
    protected boolean isEnableLoadMore() {
        // Turns off the load-more footer, so the base never creates a LoadMoreListener and
        // disableLoadMore must not be called from here.
        return false;
    }

    @Override
    protected void initData() {
        emptyLoading();
        getCouponsList();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        getCouponsList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Sends the same request again; with no pages there is nothing else to reset.
        getCouponsList();
    }

    /**
     * Read on every send and on every response check, so a subclass that overrides it changes both
     * together.
     */
    protected RequestAction getListAction() {
        return RequestAction.GET_MY_COUPONS_LIST;
    }

    private void getCouponsList() {
        // Reads MallApplication.user, so a user must be logged in before this runs.
        getListAction().parameter.getParameters().put("couponsRecord.userId", MallApplication.user.getUserId());
        sendPostRequest(getListAction());
    }

    @Override
    public void onEventMainThread(ResponseSuccess success) {
        // Super first hands this fragment's own responses to onRequestSuccess; the check below
        // reacts only to events sent by some other fragment.
        super.onEventMainThread(success);
        // 在"发现"里领取了优惠券
        if (success.getRequestAction() == RequestAction.REQUEST_ADD_COUPONS && success.getSender() != this) {
            onRefresh();
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // Filtered by action because CouponsSquareFragment also sends REQUEST_ADD_COUPONS and
        // routes the response through this method.
        if (success.getRequestAction() == getListAction()) {
            clearAllData();
            addAll((List<?>) success.getResultContent());
            emptyLoadSuccess();
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        if (failure.getRequestAction() == getListAction()) {
            clickReloadButton(this, "reLoad");
            emptyLoadFailure(failure.getMessage(), "请重试");
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        notifyDataChange();
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvCouponsMoney;
        TextView tvCouponsCondition;
        TextView tvCouponsTime;
        Button btnCouponsTake;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvCouponsMoney = (TextView) itemView.findViewById(R.id.tv_coupons_money);
            tvCouponsCondition = (TextView) itemView.findViewById(R.id.tv_coupons_condition);
            tvCouponsTime = (TextView) itemView.findViewById(R.id.tv_coupons_time);
            // Looked up for every row, but only CouponsSquareFragment changes its visibility.
            btnCouponsTake = (Button) itemView.findViewById(R.id.btn_coupons_take);
        }

        /**
         * Doubles print in Java's text form, e.g. money 10 and condition 100 give ¥10.0 and
         * 满100.0元可用; the times are shown as received.
         */
        void bind(CouponsInfoVo coupons) {
            tvCouponsMoney.setText("¥" + coupons.getCouponsMoney());
            tvCouponsCondition.setText("满" + coupons.getCouponsCondition() + "元可用");
            tvCouponsTime.setText(coupons.getStartTime() + " 至 " + coupons.getEndTime());
        }
    }
}
