/*
 * Shows a paged list of merchants fetched from the server in one of two modes, chosen by the
 * isSearchList argument: a name search using the inputKey argument, or a filtered list driven by
 * three dropdown popups over a header bar (shop type, area and sort order). Popup selections
 * arrive in onItemClick, which stores the chosen ids in currentTypeId, currentDistId and
 * currentIndex and refetches from page one. Refresh, retry and load-more reuse those ids, or the
 * stored search key in search mode. All requests share currentPageNum, which decides whether a
 * GET_SHOP_LIST response replaces or extends the rows, and a completed GET_SHOP_LIST request
 * redraws the list in onRequestCompleted. The type and area popups are only created when
 * GET_SHOP_CLASSIFY succeeds, so their header buttons become clickable only then.
 */
package com.seldevo.jjhl.multi_merchant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.seldevo.jjhl.multi_merchant.adapter.MerchantOrderDistAdapter;
import com.seldevo.jjhl.multi_merchant.adapter.MerchantOrderTypeAdapter;
import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderDistBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeListBean;
import com.seldevo.jjhl.multi_merchant.popwindow.MerchantOrderPopup;
import com.seldevo.jjhl.utils.com.john.util.LocationUtil;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MerchantListFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout rlTypeOrder;
    private RelativeLayout rlAreaOrder;
    private RelativeLayout rlDistanceOrder;
    private android.widget.LinearLayout ll_merchant_list_top;
    private TextView tv_type_order;
    private TextView tv_area_order;
    private TextView tv_distance_order;
    /**
     * Sort options for the third popup, filled in initScreenItem in filter mode only.
     */
    private List<MerchantOrderTypeBean> orderTypeBeans = new ArrayList<>();
    /**
     * Popups for area, shop type and sort order: the first two are built in onRequestSuccess, the
     * third in initScreenItem, and none of them is built in search mode.
     */
    private MerchantOrderPopup orderPopupForDist, orderPopupForType, orderPopupForOther;
    /**
     * Selected shop type id; 0 means no type filter, because getMerchantList then drops the
     * parameter.
     */
    private int currentTypeId;
    /**
     * Selected area id; 0 drops the area parameter in the same way.
     */
    private int currentDistId;
    /**
     * Sort id sent as dianpuInfo.index; it starts at 2 to match the default sort option that
     * initScreenItem marks as selected.
     */
    private int currentIndex = 2;
    /**
     * Page counter starting at 1. Refresh, a new filter or a new search key reset it, loadMore
     * increments it, and the response handlers read it to choose between clearing and appending.
     */
    private int currentPageNum = 1;
    /**
     * Last search key, reused by refresh, retry and load-more in search mode.
     */
    private String inputKey;
    private boolean isSearchList;
    /**
     * Id of the header button last clicked; all three popups share one item listener, so
     * onItemClick reads this to tell which selection it received.
     */
    private int viewId;

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int viewType) {
        return R.layout.item_merchant_list;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        MerchantListInfoBean merchantListInfo = (MerchantListInfoBean) data.get(position);

        if (merchantListInfo != null) {
            ViewHolder vh = (ViewHolder) holder;
            imageLoader.displayImage("http://203.0.113.10/" + merchantListInfo.getDianpuUrl(), vh.ivMerchantLogo, MallApplication.options);
            vh.tvMerchantName.setText(merchantListInfo.getDianpuName());
            vh.tvMerchantAddress.setText(merchantListInfo.getDianpuAddr());
            vh.tvCommodityCount.setText("已有" + merchantListInfo.getShopCount() + "款宝贝");
            vh.tvMerchantCollectCount.setText(merchantListInfo.getCollectionCount() + "人收藏");
            vh.tvMerchantTel.setText(merchantListInfo.getDianpuPhone());

            // Worked example: juli 1234 becomes 1.234, which is rounded half-up to two places and
            // shown as "1.23km"; juli 850 stays in metres and shows as "850.0m", because a
            // concatenated double keeps its decimal part.
            double juli = merchantListInfo.getJuli();
            String distanceStr;
            if (juli >= 1000) {
                distanceStr = new BigDecimal(juli / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";

            } else {
                distanceStr = juli + "m";
            }
            // The distance is shown only when both coordinates of the current location are
            // non-zero; if either one is exactly 0.0, the row hides the distance.
            if (MallApplication.mapLocation.getLongitude() != 0.0 && MallApplication.mapLocation.getLatitude() != 0.0) {
                vh.tvMerchantDistance.setVisibility(View.VISIBLE);
                vh.tvMerchantDistance.setText(distanceStr);
            } else {
                vh.tvMerchantDistance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_merchant_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rlTypeOrder = (RelativeLayout) view.findViewById(R.id.rl_type_order);
        rlAreaOrder = (RelativeLayout) view.findViewById(R.id.rl_area_order);
        rlDistanceOrder = (RelativeLayout) view.findViewById(R.id.rl_distance_order);
        ll_merchant_list_top = (LinearLayout) view.findViewById(R.id.ll_merchant_list_top);
        ViewCompat.setElevation(ll_merchant_list_top, 5);
        tv_type_order = (TextView) view.findViewById(R.id.tv_type_order);
        tv_area_order = (TextView) view.findViewById(R.id.tv_area_order);
        tv_distance_order = (TextView) view.findViewById(R.id.tv_distance_order);
        // The divider thickness scales with the window, e.g. a 1920-pixel-high window gives a
        // 19-pixel divider through integer division.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder
                (parentActivity).size(getWindowHeight() / 100).color(Color.parseColor("#E7E7E7")).build();

        addItemDecoration(divider);
        // In search mode the data load starts here from initView.
        isSearchList = getBoolean("isSearchList", false);
        if (isSearchList) {
            initData();
        }
    }

    @Override
    protected void initData() {
        emptyLoading();
        // The sort button is wired straight away because its popup is built synchronously in
        // initScreenItem; the type and area buttons wait for the GET_SHOP_CLASSIFY response.
        rlDistanceOrder.setOnClickListener(this);
        initScreenItem();
        if (!isSearchList) {// 搜索模式已在initScreenItem中按名称请求
            getMerchantList(currentTypeId, currentDistId, currentIndex);
        }
    }

    private void initScreenItem() {
        // Search mode hides the header bar, so none of the popups can be opened.
        if (isSearchList) {
            ll_merchant_list_top.setVisibility(View.GONE);
            inputKey = getString("inputKey", "");
            getMerchantList(inputKey);
        } else {
            // The response to this classification request builds the type and area popups in
            // onRequestSuccess.
            sendPostRequest(RequestAction.GET_SHOP_CLASSIFY);
            // Each sort option carries its server sort id (default 2, nearest 1, most collected 4,
            // best rated 3); the add calls below set the display order, not the ids.
            MerchantOrderTypeBean defaultSort = new MerchantOrderTypeBean("默认排序");
            defaultSort.setIsSelected(true);
            defaultSort.setTypeId(2);
            MerchantOrderTypeBean mostCollectedSort = new MerchantOrderTypeBean("收藏最多");
            mostCollectedSort.setTypeId(4);
            MerchantOrderTypeBean bestRatedSort = new MerchantOrderTypeBean("评价最好");
            bestRatedSort.setTypeId(3);
            MerchantOrderTypeBean nearestSort = new MerchantOrderTypeBean("离我最近");
            nearestSort.setTypeId(1);
            orderTypeBeans.add(defaultSort);
            orderTypeBeans.add(nearestSort);
            orderTypeBeans.add(mostCollectedSort);
            orderTypeBeans.add(bestRatedSort);
            orderPopupForOther = new MerchantOrderPopup(parentActivity, new MerchantOrderTypeAdapter(parentActivity, orderTypeBeans));
            orderPopupForOther.setOnItemClickListener(this);
            // Restores the full background opacity that onClick dimmed.
            orderPopupForOther.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    orderPopupForOther.setBgAlpha(parentActivity.getWindow(), 1f);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        viewId = v.getId();
        // Dims the activity window to half opacity before any of the popups opens; each popup's
        // dismiss listener sets it back to 1.
        orderPopupForOther.setBgAlpha(parentActivity.getWindow(), 0.5f);
        switch (viewId) {
            case R.id.rl_type_order:
                // A negative y offset equal to the header height puts the popup's top edge at the
                // header's top, so the popup covers the bar instead of opening below it.
                orderPopupForType.showAsDropDown(ll_merchant_list_top, 0, -ll_merchant_list_top.getHeight());

                break;
            case R.id.rl_area_order:
                orderPopupForDist.showAsDropDown(ll_merchant_list_top, 0, -ll_merchant_list_top.getHeight());
                break;
            case R.id.rl_distance_order:
                orderPopupForOther.showAsDropDown(ll_merchant_list_top, 0, -ll_merchant_list_top.getHeight());

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This adapter belongs to whichever popup was tapped; the class of the item tells a
        // type-style entry apart from an area entry.
        Adapter adapter = parent.getAdapter();
        int count = adapter.getCount();
        MerchantOrderTypeBean orderTypeBean = null;
        MerchantOrderDistBean orderDistBean = null;
        if (adapter.getItem(position) instanceof MerchantOrderTypeBean) {
            orderTypeBean = (MerchantOrderTypeBean) adapter.getItem(position);
            // Marks the clicked entry as selected and every entry not equal to it as unselected,
            // so the popup highlights a single choice.
            for (int i = 0; i < count; i++) {
                MerchantOrderTypeBean typeBean = (MerchantOrderTypeBean) adapter.getItem(i);
                typeBean.setIsSelected(orderTypeBean.equals(typeBean));

            }
        } else if (adapter.getItem(position) instanceof MerchantOrderDistBean) {
            orderDistBean = (MerchantOrderDistBean) adapter.getItem(position);
            for (int i = 0; i < count; i++) {
                MerchantOrderDistBean distBean = (MerchantOrderDistBean) adapter.getItem(i);
                distBean.setIsSelected(orderDistBean.equals(distBean));

            }
        }
        // The type and sort popups both hold MerchantOrderTypeBean items, so the remembered
        // viewId, not the item class, decides which label and id to update.
        switch (viewId) {
            case R.id.rl_type_order:
                tv_type_order.setText(orderTypeBean != null ? orderTypeBean.getTypeName() : null);
                currentTypeId = orderTypeBean != null ? orderTypeBean.getTypeId() : 0;
                orderPopupForType.dismiss();

                break;
            case R.id.rl_area_order:
                tv_area_order.setText(orderDistBean != null ? orderDistBean.getDistName() : null);
                currentDistId = orderDistBean != null ? orderDistBean.getDistId() : 0;
                orderPopupForDist.dismiss();
                break;
            case R.id.rl_distance_order:
                tv_distance_order.setText(orderTypeBean != null ? orderTypeBean.getTypeName() : null);
                // If no type-style item was found, the sort id falls back to 4.
                currentIndex = orderTypeBean != null ? orderTypeBean.getTypeId() : 4;
                orderPopupForOther.dismiss();


                break;
        }
        // A changed filter always restarts at page one, so the success handler clears the old rows
        // before adding new ones.
        currentPageNum = 1;
        emptyLoading();
        getMerchantList(currentTypeId, currentDistId, currentIndex);
    }


    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        // Opens the merchant detail screen, passing the shop id under the key "commodityId"
        // together with the shop name.
        super.onItemClick(parent, itemView, position);
        MerchantListInfoBean merchantListInfo = (MerchantListInfoBean) data.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("commodityId", merchantListInfo.getDianpuId());
        bundle.putString("merchantName", merchantListInfo.getDianpuName());
        startActivity(MerchantDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        if (isSearchList) {
            getMerchantList(inputKey);
        } else {
            getMerchantList(currentTypeId, currentDistId, currentIndex);
        }
    }

    @Override
    public void reLoad() {
        // reLoad keeps currentPageNum, so a retry requests the same page that failed.
        super.reLoad();
        if (isSearchList) {
            getMerchantList(inputKey);
        } else {
            getMerchantList(currentTypeId, currentDistId, currentIndex);
        }
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        super.loadMore(itemsCount, maxLastVisiblePosition);
        // The page number is advanced before the request, so the response appends rows instead of
        // clearing them.
        ++currentPageNum;
        if (isSearchList) {
            getMerchantList(inputKey);
        } else {
            getMerchantList(currentTypeId, currentDistId, currentIndex);
        }
    }

    private void getMerchantList(int dianpuTypeId, int dianpuDistId, int index) {
        // Parameters are written into the map held by the GET_SHOP_LIST action. Removing the
        // search key and any zero-valued filter keeps values from an earlier request out of this
        // one if the map is reused.
        Map<String, Object> parameters = RequestAction.GET_SHOP_LIST.parameter.getParameters();
        parameters.put("pageNum", currentPageNum);
        parameters.remove("dianpuInfo.dianpuName");
        if (dianpuTypeId != 0) {
            parameters.put("dianpuInfo.typeId", dianpuTypeId);
        } else {
            parameters.remove("dianpuInfo.typeId");
        }
        if (dianpuDistId != 0) {
            parameters.put("dianpuInfo.distId", dianpuDistId);
        } else {
            parameters.remove("dianpuInfo.distId");
        }
        if (index != 0) {
            parameters.put("dianpuInfo.index", index);
        } else {
            parameters.remove("dianpuInfo.index");
        }
        // Filter mode converts the current location with LocationUtil.bd_encrypt and reads
        // latitude from index 0 and longitude from index 1; search mode sends the raw coordinates
        // instead.
        double[] bdLatLng = LocationUtil.bd_encrypt(MallApplication.mapLocation.getLatitude(), MallApplication.mapLocation.getLongitude());
        parameters.put("dianpuInfo.dianpuLon", bdLatLng[1]);
        parameters.put("dianpuInfo.dianpuLat", bdLatLng[0]);
        sendPostRequest(RequestAction.GET_SHOP_LIST);
    }

    public void getMerchantList(String key) {
        // A different key restarts at page one; the same key keeps the current page, so loadMore
        // can continue the search.
        if (!key.equals(inputKey)) {
            currentPageNum = 1;
        }
        inputKey = key;
        // Clears the type, area and sort keys that filter mode may have left in the shared map.
        Map<String, Object> parameters = RequestAction.GET_SHOP_LIST.parameter.getParameters();
        parameters.put("pageNum", currentPageNum);
        parameters.put("dianpuInfo.dianpuName", key);
        parameters.remove("dianpuInfo.typeId");
        parameters.remove("dianpuInfo.distId");
        parameters.remove("dianpuInfo.index");
        parameters.put("dianpuInfo.dianpuLon", MallApplication.mapLocation.getLongitude());
        parameters.put("dianpuInfo.dianpuLat", MallApplication.mapLocation.getLatitude());
        sendPostRequest(RequestAction.GET_SHOP_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        super.onRequestSuccess(success);
        switch (success.getRequestAction()) {
            case GET_SHOP_CLASSIFY:
                // Type and area clicks are enabled only now, because their popups are null until
                // this point.
                rlTypeOrder.setOnClickListener(this);
                rlAreaOrder.setOnClickListener(this);
                MerchantOrderTypeListBean orderTypeList = (MerchantOrderTypeListBean) success.getResultContent();
                List<MerchantOrderTypeBean> dianpuTypeList = orderTypeList.getDianpuTypeList();
                MerchantOrderTypeBean typeBean = new MerchantOrderTypeBean("全部");
                typeBean.setIsSelected(true);
                // Inserts a preselected catch-all entry at the head of the server's type list
                // before the adapter is built.
                dianpuTypeList.add(0, typeBean);
                orderPopupForType = new MerchantOrderPopup(parentActivity, new MerchantOrderTypeAdapter(parentActivity, dianpuTypeList));
                orderPopupForType.setOnItemClickListener(this);
                orderPopupForType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        orderPopupForType.setBgAlpha(parentActivity.getWindow(), 1f);
                    }
                });
                List<MerchantOrderDistBean> dianpuDistList = orderTypeList.getDianpuDistList();
                MerchantOrderDistBean distBean = new MerchantOrderDistBean("区域");
                distBean.setIsSelected(true);
                // Inserts a preselected area entry at the head of the server's area list in the
                // same way.
                dianpuDistList.add(0, distBean);
                orderPopupForDist = new MerchantOrderPopup(parentActivity, new MerchantOrderDistAdapter(parentActivity, dianpuDistList));
                orderPopupForDist.setOnItemClickListener(this);
                orderPopupForDist.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        orderPopupForDist.setBgAlpha(parentActivity.getWindow(), 1f);
                    }
                });
                // Ends the loading state that initData started.
                emptyLoadSuccess();
                break;
            case GET_SHOP_LIST:
                // Page one (or lower) replaces the rows; later pages append to them.
                if (currentPageNum <= 1) {
                    clearAllData();
                }
                List<MerchantListInfoBean> merchantList = (List<MerchantListInfoBean>) success.getResultContent();
                addAll(merchantList);
                emptyLoadSuccess();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        super.onRequestFailure(failure);
        switch (failure.getRequestAction()) {
            case GET_SHOP_LIST:
                // Status 201 counts as no results. On a later page it ends paging and shows a
                // message; on page one it clears the list so the result shows as empty.
                if (failure.getStatusCode() == 201) {
                    emptyLoadSuccess();
                    if (currentPageNum > 1) {
                        isMaxPage = true;
                        disableLoadMore("没有更多数据了");
                    } else {
                        clearAllData();

                    }
                } else {
                    // Any other failure resets the max-page flag, names reLoad as the retry
                    // button's action, and shows the error both in the empty view and as a toast.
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
            case GET_SHOP_LIST:
                // Redraws the list after the success or failure handler has changed the data.
                notifyDataChange();
                break;

        }
    }

    /**
     * Row holder for one merchant; initItemData fills the views it holds.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvMerchantName;
        TextView tvMerchantCollectCount;
        TextView tvMerchantAddress;
        TextView tvMerchantTel;
        TextView tvCommodityCount;
        ImageView ivMerchantLogo;
        private TextView tvMerchantDistance;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the row's views once, so that initItemData can set them without a lookup on
         * every bind.
         */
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
