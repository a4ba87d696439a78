/*
 * Keeps one static badge TextView and fills it with the total quantity summed over all cart rows
 * from ShoppingCartDBUtils. setNumberView registers the view and refreshes it at once. showNumber
 * does nothing until a view is set, and it must be called again after the cart changes.
 */
package com.seldevo.jjhl.utils;

import android.view.View;
import android.widget.TextView;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;

/**
 * 在首页购物车标签上显示购物车中商品的件数
 */
public class ShowShoppingNumberUtil {
    private static TextView numberView;

    public static void setNumberView(TextView view) {
        numberView = view;
        showNumber();
    }

    public static void showNumber() {
        if (numberView == null) {
            return;
        }
        int number = 0;
        for (ShoppingCartVo shoppingCart : ShoppingCartDBUtils.findAll()) {
            number += shoppingCart.getShopNum();
        }
        numberView.setText(String.valueOf(number));
        // The badge is hidden when the total is zero.
        numberView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
