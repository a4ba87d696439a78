/*
 * Shows the items of one store in a paged list, with the store id read from the "commodityId"
 * extra. reLoad shows the loading state and goes through onRefresh, which resets to page 1;
 * onLoadMore moves to the next page, and both end in getCommodityList. Responses replace or extend
 * the shared data list depending on the page. Tapping a row opens the detail screen for that item.
 */
package com.seldevo.jjhl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseListActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.multi_merchant.bean.MerchantCommodityBean;

import java.util.List;
import java.util.Map;

/**
 * 店铺的商品列表,"commodityId"为店铺ID
 */
public class CommodityListActivity extends BaseListActivity {
    /**
     * Page to request, counting from 1. When it is 1, a successful response clears the list first.
     */
    private int currentPageNum = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_list);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("商品列表");
    }

    @Override
    protected void initData() {
        reLoad();
    }

    private void getCommodityList() {
        Map<String, Object> parameters = RequestAction.GET_SHOP_COMMODITIES.parameter.getParameters();
        // The store id defaults to 0 when the extra is absent. pageNum is rewritten on each call,
        // so the server gets the page just chosen.
        parameters.put("dianpuInfo.dianpuId", getInt("commodityId", 0));
        parameters.put("pageNum", currentPageNum);
        sendPostRequest(RequestAction.GET_SHOP_COMMODITIES);
    }

    @Override
    public void reLoad() {
        emptyLoading();
        // Going through onRefresh resets the page to 1, so a reload always starts again from the
        // first page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        getCommodityList();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        currentPageNum++;
        getCommodityList();
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        if (currentPageNum == 1) {
            data.clear();
        }
        data.addAll((List<MerchantCommodityBean>) success.getResultContent());
        emptyLoadSuccess();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // The checks run in order. Any status but 201 is an error with a retry. A 201 past page 1
        // only stops load-more and keeps the rows. A 201 on page 1 means the store has no items,
        // so the list is emptied and shown as empty.
        if (failure.getStatusCode() != 201) {
            clickReloadButton(this, "reLoad");
            emptyLoadFailure(failure.getMessage(), "请重试");
        } else if (currentPageNum > 1) {
            disableLoadMore("没有更多数据了");
        } else {
            data.clear();
            emptyLoadSuccess();
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        notifyDataChange();
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_commodity_list;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final MerchantCommodityBean commodity = (MerchantCommodityBean) data.get(position);
        // The image URL is the fixed server base followed by the icon path from the bean.
        imageLoader.displayImage("http://203.0.113.10/" + commodity.getShopIcon(), vh.ivImage, MallApplication.options);
        vh.tvName.setText(commodity.getShopName());
        vh.tvPrice.setText("￥" + commodity.getShowPrice());
        // The listener is set on each bind, so a recycled row opens the item it now shows. The
        // item id travels under the "shopInfo.shopId" key.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("shopInfo.shopId", commodity.getShopId());
                startActivity(CommodityDetailActivity.class, bundle);
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvName, tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivImage = (ImageView) itemView.findViewById(R.id.iv_commodity_list_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_commodity_list_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_commodity_list_price);
        }
    }
}
