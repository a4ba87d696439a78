/*
 * Binds shopping-cart items to RecyclerView rows grouped under merchant header rows, and forwards
 * user edits to a ShoppingCartPresenter. Each item row shows name, spec, price and image, plus a
 * count editor capped at the item's stock, a select checkbox and a delete icon. Count changes
 * update the item, are saved with ShoppingCartDBUtils.saveShopNum, and refresh the total when the
 * item is selected. Checkbox changes make the presenter recompute select-all, the total and the
 * settlement button over the whole data list. Header grouping relies on generateHeaderId, which
 * parses each item's merchant JSON for its dianpuId.
 */
package com.seldevo.jjhl.multi_merchant.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.CommodityDetailActivity;
import com.seldevo.jjhl.adapter.base.BaseAdapter;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.cart.bean.vo.MerchantVo;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;
import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;
import com.seldevo.jjhl.multi_merchant.shoppingcart.presenter.ShoppingCartPresenter;
import com.seldevo.jjhl.utils.DialogUtil;
import com.seldevo.jjhl.view.CommodityCountEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter<ShoppingCartVo> {

    /**
     * Holds each item checkbox registered by ViewHolder.initItemView and is exposed by
     * getCheckCommodities; this class only ever adds to it.
     */
    private List<CheckBox> checkCommodities;
    private Gson gson;
    private ShoppingCartPresenter presenter;

    public ShoppingCartAdapter(List<ShoppingCartVo> data, ShoppingCartPresenter presenter) {
        super(data);
        checkCommodities = new ArrayList<>();
        gson = new Gson();
        this.presenter = presenter;
    }

    public List<CheckBox> getCheckCommodities() {
        return checkCommodities;
    }

    @Override
    public void onBindDataForItem(BaseViewHolder holder, final int position) {
        final ShoppingCartVo shoppingCart = data.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCommodityName.setText(shoppingCart.getShopName());
        viewHolder.tvCommoditySpec.setText(shoppingCart.getSpecName());
        viewHolder.tvCommodityPrice.setText("￥" + shoppingCart.getPrice());

        imageLoader.displayImage(shoppingCart.getShopIcon(), viewHolder.ivCommodityImage, MallApplication.options);

        // CommodityDelClick captures the item at this position now, so a later confirm deletes the
        // item bound here.
        viewHolder.ivCommodityDelete.setOnClickListener(new CommodityDelClick(position));
        viewHolder.ccetCommodityCount.setCommodityMaxCount(shoppingCart.getShopStock());
        // Listeners are swapped before the new count and checked state are applied, so a recycled
        // row whose state changes during binding reports to this item rather than the one it
        // showed before.
        viewHolder.ccetCommodityCount.setTextChangedListener(new CommodityCountChangeListener(shoppingCart));
        viewHolder.ccetCommodityCount.setCommodityCount(shoppingCart.getShopNum());
        viewHolder.cbShoppingCartChoose.setOnCheckedChangeListener(new CommodityCheckedListener(shoppingCart));
        // CompoundButton notifies only when the state actually changes, so a rebind that flips the
        // box runs CommodityCheckedListener and the presenter recalculations.
        viewHolder.cbShoppingCartChoose.setChecked(shoppingCart.getIsChecked());

        // Count changes made with the editor's buttons mirror CommodityCountChangeListener: store
        // the count, recompute the total only for a selected item, then persist it.
        viewHolder.ccetCommodityCount.setCommodityCountInterface(new CommodityCountEditText.OnCommodityCount() {
            @Override
            public void onCommodityCounts(int commodityCount) {
                shoppingCart.setShopNum(commodityCount);
                if (shoppingCart.getIsChecked()) {
                    presenter.countCommodityTotal(data);
                }
                ShoppingCartDBUtils.saveShopNum(shoppingCart);
            }
        });
    }


    @Override
    public BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_goods, parent, false);
        // The listener keeps the parent RecyclerView so it can look up the clicked row's layout
        // position at click time, rather than using a position fixed at creation.
        itemView.setOnClickListener(new OnItemClickListener((RecyclerView) parent));
        return new ViewHolder(itemView);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        Gson gson = new Gson();
        // The merchant is stored on each item as a JSON string; when it parses to null, the header
        // text is left unchanged.
        MerchantListInfoBean merchantListInfoBean = gson.fromJson(data.get(position).getMerchant(), MerchantListInfoBean.class);
        if (merchantListInfoBean != null) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;
            hvh.tvMerchantName.setText(merchantListInfoBean.getDianpuName());
        }
    }

    @Override
    public long generateHeaderId(int position) {

        ShoppingCartVo shoppingCart = data.get(position);
        MerchantVo merchant = gson.fromJson(shoppingCart.getMerchant(), MerchantVo.class);

        // Gson returns null for a null or empty JSON string, which maps to header id -1; otherwise
        // items that share a dianpuId get the same id, so two items with dianpuId 7 both return 7.
        return merchant == null ? -1 : merchant.getDianpuId();
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ShoppingCartAdapter.ViewHolder(view);
    }

    //点击购物车列表中的某条商品信息，跳转到商品详情界面
    class OnItemClickListener implements View.OnClickListener {
        private RecyclerView recyclerView;

        public OnItemClickListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes straight into data, and the item's shopId is sent to
            // CommodityDetailActivity under the key shopInfo.shopId.
            int position = recyclerView.getChildLayoutPosition(v);
            ShoppingCartVo shoppingCart = data.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("shopInfo.shopId", shoppingCart.getShopId());
            Intent intent = new Intent(v.getContext(), CommodityDetailActivity.class);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }

    class ViewHolder extends BaseViewHolder {
        CheckBox cbShoppingCartChoose;
        ImageView ivCommodityImage;
        TextView tvCommodityName;
        TextView tvCommodityPrice;
        TextView tvCommoditySpec;
        ImageView ivCommodityDelete;
        CommodityCountEditText ccetCommodityCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {

            cbShoppingCartChoose = (CheckBox) itemView.findViewById(R.id.cb_shopping_cart_choose);
            ivCommodityImage = (ImageView) itemView.findViewById(R.id.iv_commodity_image);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityPrice = (TextView) itemView.findViewById(R.id.tv_commodity_price);
            tvCommoditySpec = (TextView) itemView.findViewById(R.id.tv_commodity_spec);
            ivCommodityDelete = (ImageView) itemView.findViewById(R.id.iv_commodity_delete);
            ccetCommodityCount = (CommodityCountEditText) itemView.findViewById(R.id.ccet_commodity_count);

            // Each call adds this holder's checkbox to the adapter-wide list.
            checkCommodities.add(cbShoppingCartChoose);

        }
    }

    class CommodityDelClick implements View.OnClickListener {

        private ShoppingCartVo shoppingCart;

        public CommodityDelClick(int position) {
            shoppingCart = data.get(position);
        }

        @Override
        public void onClick(View v) {
            // Deletion happens only on the confirm button; the cancel button has no listener.
            DialogUtil.showDialog(v.getContext(), null, "确定要删除选择商品?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.deleteOneShoppingCart(shoppingCart);
                }
            }, "取消", null);


        }
    }


    class CommodityCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private ShoppingCartVo shoppingCart;

        public CommodityCheckedListener(ShoppingCartVo shoppingCart) {
            this.shoppingCart = shoppingCart;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The flag is written before the presenter calls, which each receive the whole data
            // list including this item's new state.
            shoppingCart.setIsChecked(isChecked);
            presenter.isChoiceAll(data);
            presenter.countCommodityTotal(data);
            presenter.isEnableSettlementButton(data);
        }
    }

    class CommodityCountChangeListener implements TextWatcher {

        private ShoppingCartVo shoppingCart;

        public CommodityCountChangeListener(ShoppingCartVo shoppingCart) {
            this.shoppingCart = shoppingCart;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is ignored, so clearing the box keeps the stored count until a number is
            // entered; each non-empty change is parsed and written to the database right away.
            if (!TextUtils.isEmpty(s)) {
                int commodityCount = Integer.valueOf(s.toString());
                shoppingCart.setShopNum(commodityCount);
                if (shoppingCart.getIsChecked()) {
                    presenter.countCommodityTotal(data);
                }
                ShoppingCartDBUtils.saveShopNum(shoppingCart);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Holds the merchant header row's views; onBindHeaderViewHolder fills only tvMerchantName.
     */
    class HeaderViewHolder extends BaseViewHolder {

        CheckBox cbMerchantChoose;
        TextView tvMerchantName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            cbMerchantChoose = (CheckBox) itemView.findViewById(R.id.cb_merchant_choose);
            tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);

        }
    }

}
