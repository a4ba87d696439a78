/*
 * Shows a full-screen popup for one ShopInfoVo. Building a window without specs, or checking a
 * spec, goes through showStock, which sets stock, the price text and the confirm button. The
 * quantity field's afterTextChanged keeps count within 1 and stock. On confirm, onClick turns the
 * choice into a ShoppingCartVo and then either saves and posts it, or opens order confirmation
 * with it. Which of these happens depends on the type passed to the five-argument showAtLocation.
 */
package com.seldevo.jjhl.widget.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.OrderConfirmActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopSpecVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;
import com.seldevo.jjhl.view.CommodityCountEditText;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择规格和数量(1到库存): type 1 加入购物车, type 0 立即购买
 */
public class CommoditySpecPopupWindow extends PopupWindow implements View.OnClickListener, TextWatcher {
    private Activity activity;
    private ShopInfoVo shopInfo;
    private TextView tvSpecPrice;
    private TextView tvSpecStock;
    private CommodityCountEditText ccetSpecCount;
    private Button btnSpecConfirm;
    /**
     * Stays null when the shop has no specs; onClick then uses the shop's own price and doesn't
     * call setIsSpec.
     */
    private ShopSpecVo spec;
    private int stock;
    private int count;
    /**
     * Defaults to 0, so showing the window through the inherited four-argument showAtLocation
     * leads to the buy-now path.
     */
    private int type;

    public CommoditySpecPopupWindow(Activity activity, ShopInfoVo shopInfo) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_commodity_spec, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.shopInfo = shopInfo;
        // Setting a background drawable is what lets a PopupWindow be dismissed with Back on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getContentView();
        // A click on the root itself goes to onClick, and because it isn't the confirm button it
        // only dismisses the window.
        view.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(shopInfo.getShopIcon(), (ImageView) view.findViewById(R.id.iv_spec_image), MallApplication.options);
        ((TextView) view.findViewById(R.id.tv_spec_name)).setText(shopInfo.getShopName());
        tvSpecPrice = (TextView) view.findViewById(R.id.tv_spec_price);
        tvSpecStock = (TextView) view.findViewById(R.id.tv_spec_stock);
        ccetSpecCount = (CommodityCountEditText) view.findViewById(R.id.ccet_spec_count);
        ccetSpecCount.addTextChangedListener(this);
        btnSpecConfirm = (Button) view.findViewById(R.id.btn_spec_confirm);
        btnSpecConfirm.setOnClickListener(this);

        List<ShopSpecVo> specs = shopInfo.getSpecs();
        if (specs == null || specs.isEmpty()) {
            view.findViewById(R.id.ll_spec).setVisibility(View.GONE);
            showStock(shopInfo.getPrice(), shopInfo.getShopStock());
        } else {
            RadioGroup rgSpec = (RadioGroup) view.findViewById(R.id.rg_spec);
            // The listener is set before the buttons are added, so checking the first button
            // afterwards fires it and fills in spec, price and stock. Each button's tag carries
            // its ShopSpecVo.
            rgSpec.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    spec = (ShopSpecVo) group.findViewById(checkedId).getTag();
                    showStock(spec.getPrice(), spec.getStock());
                }
            });
            for (ShopSpecVo shopSpec : specs) {
                RadioButton rbSpec = new RadioButton(activity);
                rbSpec.setText(shopSpec.getSpecName());
                rbSpec.setTag(shopSpec);
                rgSpec.addView(rbSpec);
            }
            ((RadioButton) rgSpec.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * @param type 1: 加入购物车, 0: 立即购买
     */
    public void showAtLocation(View anchor, int gravity, int x, int y, int type) {
        this.type = type;
        showAtLocation(anchor, gravity, x, y);
    }

    private void showStock(double price, int stock) {
        this.stock = stock;
        tvSpecPrice.setText("￥" + price);
        tvSpecStock.setText("库存" + stock + "件");
        // A stock of 0 or less disables confirm and changes its label.
        btnSpecConfirm.setEnabled(stock > 0);
        btnSpecConfirm.setText(stock > 0 ? "确定" : "库存不足");
        ccetSpecCount.setCommodityCount(1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 数量限制在1到库存之间; 空着的输入框留给用户输入
        count = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
        // With stock 5, typing 8 is rewritten to 5 and typing 0 to 1. The rewrite calls back into
        // this method, where the value now fits, so nothing more is written. With stock 0 every
        // input becomes 1, but confirm is already disabled.
        int limited = Math.max(1, Math.min(count, stock));
        if (s.length() > 0 && limited != count) {
            ccetSpecCount.setCommodityCount(limited);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSpecConfirm) {
            // count is below 1 only while the field is empty, because any other value has been
            // clamped to at least 1. Returning early keeps the window open so the user can type.
            if (count < 1) {
                Toast.makeText(activity, "请输入购买数量", Toast.LENGTH_SHORT).show();
                return;
            }
            ShoppingCartVo shoppingCart = new ShoppingCartVo();
            shoppingCart.setShopId(shopInfo.getShopId());
            shoppingCart.setShopName(shopInfo.getShopName());
            shoppingCart.setShopIcon(shopInfo.getShopIcon());
            shoppingCart.setPrice(spec == null ? shopInfo.getPrice() : spec.getPrice());
            // The stock at confirm time, of the chosen spec or of the shop, travels with the item.
            shoppingCart.setShopStock(stock);
            shoppingCart.setShopNum(count);
            if (spec != null) {
                shoppingCart.setIsSpec(1);
                shoppingCart.setSpecId(spec.getSpecId());
                shoppingCart.setSpecName(spec.getSpecName());
            }
            shoppingCart.setMerchantId(shopInfo.getDianpuInfo().getDianpuId());
            // The whole store info is stored as JSON, next to its id.
            shoppingCart.setMerchant(new Gson().toJson(shopInfo.getDianpuInfo()));
            if (type == 1) {
                // Adding to the cart saves the item and posts it on the default EventBus. Buying
                // now instead hands a one-item list to OrderConfirmActivity.
                ShoppingCartDBUtils.saveOne(shoppingCart);
                EventBus.getDefault().post(shoppingCart);
                Toast.makeText(activity, "已加入购物车", Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<ShoppingCartVo> shoppingCarts = new ArrayList<>();
                shoppingCarts.add(shoppingCart);
                activity.startActivity(new Intent(activity, OrderConfirmActivity.class)
                        .putParcelableArrayListExtra("shoppingCarts", shoppingCarts));
            }
        }
        // Every click that reaches this line dismisses the window, whether it came from the
        // backdrop or from a completed confirm.
        dismiss();
    }
}
