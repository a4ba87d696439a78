/*
 * Shows the user's collected commodities as a paged list built on BaseListFragment. Every request
 * sends currentPageNum and the user id through GET_COMMODITY_COLLECT; page 1 replaces the rows and
 * later pages append to them. A 201 failure ends paging, any other failure offers a retry, and
 * tapping a row opens CommodityDetailActivity with that row's shopId.
 */
package com.seldevo.jjhl.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.CommodityDetailActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.jjhl.fragment.base.BaseListFragment;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;

import java.util.List;
import java.util.Map;

/**
 * 收藏的商品
 */
public class CommodityCollectFragment extends BaseListFragment {
    /**
     * Next page to request. It starts at 1, onRefresh resets it and loadMore raises it, but reLoad
     * leaves it alone, so a retry asks again for the page that failed.
     */
    private int currentPageNum = 1;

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
        return R.layout.item_commodity_collect;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        ShopInfoVo shopInfo = (ShopInfoVo) data.get(position);
        ViewHolder vh = (ViewHolder) holder;
        imageLoader.displayImage(shopInfo.getShopIcon(), vh.ivCommodityIcon, MallApplication.options);
        vh.tvCommodityName.setText(shopInfo.getShopName());
        // Java prints the double as it is, e.g. 12.5 gives ¥12.5 and 12 gives ¥12.0.
        vh.tvCommodityPrice.setText("¥" + shopInfo.getShowPrice());
    }

    @Override
    protected void initData() {
        emptyLoading();
        getCollectCommodityList();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        getCollectCommodityList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        getCollectCommodityList();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Incremented before sending. The base calls this only when data is not empty, so after
        // page 1 has loaded the next call asks for page 2.
        currentPageNum++;
        getCollectCommodityList();
    }

    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("shopInfo.shopId", ((ShopInfoVo) data.get(position)).getShopId());
        startActivity(CommodityDetailActivity.class, bundle);
    }

    private void getCollectCommodityList() {
        // Needs MallApplication.user to be set; the page number and the user id go into the
        // action's parameter map right before the send.
        Map<String, Object> parameters = RequestAction.GET_COMMODITY_COLLECT.parameter.getParameters();
        parameters.put("pageNum", currentPageNum);
        parameters.put("shopCollection.userId", MallApplication.user.getUserId());
        sendPostRequest(RequestAction.GET_COMMODITY_COLLECT);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // Clearing waits for the response, so the old rows stay on screen while a refresh is
        // loading.
        if (currentPageNum <= 1) {
            clearAllData();
        }
        addAll((List<?>) success.getResultContent());
        emptyLoadSuccess();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // 201 is handled as the end of the data, not as an error: on page 1 the list ends up
        // empty, and on later pages the loaded rows stay while load-more stops.
        if (failure.getStatusCode() == 201) {
            if (currentPageNum <= 1) {
                clearAllData();
            }
            isMaxPage = true;
            disableLoadMore("没有更多数据了");
            emptyLoadSuccess();
        } else {
            // reLoad is passed by name as a string, so this text must match the method name
            // exactly.
            clickReloadButton(this, "reLoad");
            emptyLoadFailure(failure.getMessage(), "请重试");
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        notifyDataChange();
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivCommodityIcon;
        TextView tvCommodityName;
        TextView tvCommodityPrice;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivCommodityIcon = (ImageView) itemView.findViewById(R.id.iv_commodity_icon);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityPrice = (TextView) itemView.findViewById(R.id.tv_commodity_price);
        }
    }
}
