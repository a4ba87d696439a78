/*
 * Callbacks the presenter uses to push cart data and screen state to the UI: list display, totals,
 * select-all flag, settlement button, bottom bar and settlement selection.
 */
package com.seldevo.jjhl.multi_merchant.shoppingcart.view;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;

import java.util.ArrayList;
import java.util.List;

public interface IShoppingCartView {
    void refreshShoppingCart(List<ShoppingCartVo> shoppingCarts);

    void setEnableSettlementButton(boolean enable);

    /**
     * Takes an android.view.View visibility constant; the presenter passes VISIBLE or GONE.
     */
    void setBottomLayoutVisibility(int visibility);

    void onChooseAll(boolean isAll);

    void onChangeChooseAll(boolean isAll);

    void onDeleteOneShoppingCart(ShoppingCartVo deleteShoppingCart);

    void setTotalAndCount(double total , int count);

    void showShoppingCarts(List<ShoppingCartVo> shoppingCarts);

    void onSettlementCommodities(ArrayList<ShoppingCartVo> needSettlementCommodities,boolean canSettlement);
}
