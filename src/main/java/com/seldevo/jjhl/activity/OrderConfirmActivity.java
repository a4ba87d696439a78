/*
 * Confirms an order. initData reads the "shoppingCarts" parcelable list, adds one row per cart
 * entry and shows the rounded total. The confirm button sends each entry as an indexed orderDetail
 * parameter. On success, the returned order details are wrapped in ConfirmOrderInfo and posted on
 * the default EventBus before the screen closes.
 */
package com.seldevo.jjhl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.jjhl.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 确认订单: 显示要购买的商品和合计,提交订单
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Entries from the intent; onClick reuses them unchanged to build the request.
     */
    private List<ShoppingCartVo> shoppingCarts;
    private Button btnOrderConfirm;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    protected void initView() {
        setTitleText("确认订单");
        btnOrderConfirm = (Button) findViewById(R.id.btn_order_confirm);
        btnOrderConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        shoppingCarts = getIntent().getParcelableArrayListExtra("shoppingCarts");
        LinearLayout rows = (LinearLayout) findViewById(R.id.ll_order_confirm_rows);
        double total = 0;
        for (ShoppingCartVo shoppingCart : shoppingCarts) {
            View row = inflate(R.layout.item_order_confirm, rows, false);
            // A null spec name adds nothing; otherwise the spec follows the item name after a
            // space.
            String spec = shoppingCart.getSpecName() == null ? "" : " " + shoppingCart.getSpecName();
            ((TextView) row.findViewById(R.id.tv_order_confirm_name)).setText(shoppingCart.getShopName() + spec);
            ((TextView) row.findViewById(R.id.tv_order_confirm_price))
                    .setText("￥" + shoppingCart.getPrice() + " ×" + shoppingCart.getShopNum());
            rows.addView(row);
            // Adds price × count in double arithmetic. For example, 12.5 × 2 + 3.3 × 1 gives about
            // 28.3 before rounding.
            total += shoppingCart.getPrice() * shoppingCart.getShopNum();
        }
        // Rounds half-up to two decimals to remove floating-point tails. doubleValue drops
        // trailing zeros, so 28.30 shows as "28.3".
        total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ((TextView) findViewById(R.id.tv_order_confirm_total)).setText("合计:￥" + total);
    }

    @Override
    public void onClick(View v) {
        // Login is checked first because the request needs the id of MallApplication.user.
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = SignUtils.getParameters();
        params.put("orderInfo.userId", MallApplication.user.getUserId());
        for (int i = 0; i < shoppingCarts.size(); i++) {
            ShoppingCartVo shoppingCart = shoppingCarts.get(i);
            // Indices follow list order: with two entries the keys run from orderDetail[0].shopId
            // to orderDetail[1].shopNum.
            params.put("orderDetail[" + i + "].shopId", shoppingCart.getShopId());
            params.put("orderDetail[" + i + "].specId", shoppingCart.getSpecId());
            params.put("orderDetail[" + i + "].isSpec", shoppingCart.getIsSpec());
            params.put("orderDetail[" + i + "].shopNum", shoppingCart.getShopNum());
        }
        RequestAction.REQUEST_CONFIRM_ORDER.parameter.setParameters(params);
        // The button is disabled before sending to block a second submit. onRequestCompleted
        // enables it again.
        btnOrderConfirm.setEnabled(false);
        sendPostRequest(RequestAction.REQUEST_CONFIRM_ORDER);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        ConfirmOrderInfo confirmOrderInfo = new ConfirmOrderInfo();
        confirmOrderInfo.setOrderDetailList(((OrderInfoVo) success.getResultContent()).getOrderDetailList());
        EventBus.getDefault().post(confirmOrderInfo);
        showShortToast(success.getMessage());
        finish();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        btnOrderConfirm.setEnabled(true);
    }
}
