/*
 * Shows a paged list of the merchants the current user has collected, built on BaseListFragment.
 * initData, onRefresh, reLoad and loadMore each set currentPageNum and call
 * getCollectMerchantList, which posts the page number and the user id. The reply arrives through
 * the success, failure and completed callbacks, each keyed on GET_COLLECT_MERCHANT_LIST. Page 1
 * replaces the rows, later pages append to them, and onRequestCompleted then refreshes the
 * adapter. Tapping a row opens MerchantDetailActivity for that merchant.
 */
package com.seldevo.jjhl.multi_merchant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.fragment.base.BaseListFragment;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.multi_merchant.activity.MerchantDetailActivity;
import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 收藏的商家界面
 */

public class MerchantCollectFragment extends BaseListFragment {

    /**
     * The 1-based page sent with the next request. onRefresh resets it to 1 and loadMore
     * increments it. reLoad leaves it unchanged, so a failed page is retried with the same number.
     */
    private int currentPageNum = 1;


    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_merchant_list;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        // data holds the MerchantListInfoBean items added by addAll in onRequestSuccess. A null
        // entry skips binding, so the recycled row keeps whatever it showed before.
        MerchantListInfoBean merchantListInfo = (MerchantListInfoBean) data.get(position);
        if (merchantListInfo != null) {
            ViewHolder vh = (ViewHolder) holder;
            // The logo URL is a fixed host prefix joined to the bean's getDianpuUrl path.
            imageLoader.displayImage("http://203.0.113.10/" + merchantListInfo.getDianpuUrl(), vh.ivMerchantLogo, MallApplication.options);
            vh.tvMerchantName.setText(merchantListInfo.getDianpuName());
            vh.tvMerchantAddress.setText(merchantListInfo.getDianpuAddr());
            vh.tvCommodityCount.setText("已有" + merchantListInfo.getShopCount() + "款宝贝");
            vh.tvMerchantCollectCount.setText(merchantListInfo.getCollectionCount() + "人收藏");
            vh.tvMerchantTel.setText(merchantListInfo.getDianpuPhone());
            // Values of 1000 or more are shown in km, rounded half-up to two decimals: 1234.5
            // becomes 1.2345, then 1.23km; 1500 becomes 1.5km, because doubleValue drops the
            // trailing zero. Values below 1000 are printed as the raw double, so 850 shows as
            // 850.0m.
            double juli = merchantListInfo.getJuli();
            String distanceStr;
            if (juli >= 1000) {
                distanceStr = new BigDecimal(juli / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
            } else {
                distanceStr = (juli + "m");
            }
            vh.tvMerchantDistance.setText(distanceStr);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_merchant_collect;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // The divider is one hundredth of the window height, using integer division: a 1920 px
        // window gives 19 px.
        addItemDecoration(new HorizontalDividerItemDecoration.Builder(parentActivity).size(getWindowHeight() / 100).color(Color.parseColor("#E7E7E7")).build());
    }

    @Override
    protected void initData() {
        // Shows the loading state before the first request; emptyLoadSuccess or emptyLoadFailure
        // later replaces it.
        emptyLoading();
        getCollectMerchantList();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // onRequestFailure refers to this method by the string "reLoad", so the two names must
        // stay in step.
        getCollectMerchantList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before sending, so the success handler sees page 1 and clears the old rows.
        currentPageNum = 1;
        getCollectMerchantList();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        super.loadMore(itemsCount, maxLastVisiblePosition);
        // Incremented before the request. If the request fails, the counter stays advanced, and
        // reLoad asks for that same page again.
        currentPageNum++;
        getCollectMerchantList();
    }

    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        super.onItemClick(parent, itemView, position);
        MerchantListInfoBean merchantListInfo = (MerchantListInfoBean) data.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("commodityId", merchantListInfo.getDianpuId());
        bundle.putString("merchantName", merchantListInfo.getDianpuName());
        startActivity(MerchantDetailActivity.class, bundle);
    }

    private void getCollectMerchantList() {
        // Fills the parameter map tied to this action, then sendPostRequest sends it with the same
        // action. pageNum and the user id are overwritten on every call.
        Map<String, Object> parameters = RequestAction.GET_COLLECT_MERCHANT_LIST.parameter.getParameters();
        parameters.put("pageNum", currentPageNum);
        // A null MallApplication.user makes getUserId throw NullPointerException, so this needs a
        // logged-in user.
        parameters.put("dianpuCollection.userId", MallApplication.user.getUserId());
        sendPostRequest(RequestAction.GET_COLLECT_MERCHANT_LIST);
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        super.onRequestSuccess(success);
        switch (success.getRequestAction()) {
            case GET_COLLECT_MERCHANT_LIST:
                // Page 1, from initData or onRefresh, replaces the list; any later page appends.
                // The result is cast unchecked to a list of MerchantListInfoBean.
                if (currentPageNum <= 1) {
                    clearAllData();
                }
                List<MerchantListInfoBean> merchantListInfos = (List<MerchantListInfoBean>) success.getResultContent();
                addAll(merchantListInfos);
                emptyLoadSuccess();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        super.onRequestFailure(failure);
        switch (failure.getRequestAction()) {
            case GET_COLLECT_MERCHANT_LIST:
                // Status 201 ends paging: isMaxPage is set and load-more is disabled. On page 1 it
                // means no shops are collected any more, so the old list is cleared.
                if (failure.getStatusCode() == 201) {
                    if (currentPageNum <= 1) {
                        clearAllData();
                    }
                    isMaxPage = true;
                    disableLoadMore("没有更多数据了");
                    emptyLoadSuccess();
                } else {
                    // Any other status clears isMaxPage so paging can resume, binds the retry
                    // button to reLoad, and shows the message both in the empty view and as a
                    // toast.
                    isMaxPage = false;
                    clickReloadButton(this, "reLoad");
                    emptyLoadFailure(failure.getMessage(), "请重试");
                    showShortToast(failure.getMessage());
                }
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        super.onRequestCompleted(complete);
        switch (complete.getRequestAction()) {
            case GET_COLLECT_MERCHANT_LIST:
                // Refreshing the adapter here, rather than in each branch, redraws once per
                // request after the data was cleared or appended.
                notifyDataChange();
                break;
        }
    }

    /**
     * Caches the row views of item_merchant_list. initItemView looks each one up by id once, so
     * initItemData can bind without further lookups.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvMerchantName;
        TextView tvMerchantAddress;
        TextView tvMerchantTel;
        TextView tvMerchantCollectCount;
        TextView tvCommodityCount;
        TextView tvMerchantDistance;
        ImageView ivMerchantLogo;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);
            tvMerchantCollectCount = (TextView) itemView.findViewById(R.id.tv_merchant_collect_count);
            ivMerchantLogo = (ImageView) itemView.findViewById(R.id.iv_merchant_logo);
            tvMerchantAddress = (TextView) itemView.findViewById(R.id.tv_merchant_address);
            tvMerchantTel = (TextView) itemView.findViewById(R.id.tv_merchant_tel);
            tvCommodityCount = (TextView) itemView.findViewById(R.id.tv_commodity_count);
            tvMerchantDistance = (TextView) itemView.findViewById(R.id.tv_merchant_distance);
        }
    }

}
