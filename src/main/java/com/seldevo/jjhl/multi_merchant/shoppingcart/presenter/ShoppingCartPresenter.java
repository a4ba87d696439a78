/*
 * Turns cart data into view updates. queryAllShoppingCart loads the list, and the caller passes
 * that same list back to the other methods, which read each item's checked flag, quantity, price
 * and merchant id. chooseAll changes the flags in place, so later calls see them.
 * deleteOneShoppingCart reloads the list from the model instead.
 */
package com.seldevo.jjhl.multi_merchant.shoppingcart.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.multi_merchant.shoppingcart.model.IShoppingCartModel;
import com.seldevo.jjhl.multi_merchant.shoppingcart.model.ShoppingCartModel;
import com.seldevo.jjhl.multi_merchant.shoppingcart.view.IShoppingCartView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPresenter {

    private IShoppingCartModel shoppingCartModel;
    private IShoppingCartView shoppingCartView;

    public ShoppingCartPresenter(@NonNull IShoppingCartView shoppingCartView){
        this.shoppingCartView = shoppingCartView;
        // Only the view is supplied by the caller; the model is always built here.
        shoppingCartModel = new ShoppingCartModel();
    }

    public List<ShoppingCartVo> queryAllShoppingCart(){
        List<ShoppingCartVo> shoppingCarts = shoppingCartModel.getAllShoppingCart();
        // The same reference goes to the view and back to the caller, who keeps it for later calls
        // on this presenter.
        shoppingCartView.showShoppingCarts(shoppingCarts);
        return shoppingCarts;
    }

    public void countCommodityTotal(List<ShoppingCartVo> shoppingCarts) {
        // Only checked items count: total sums price times quantity and count sums quantities,
        // e.g. 19.9 x 3 and 5 x 2 give 69.7 and 5.
        double total = 0;
        int count = 0;
        if (shoppingCarts != null) {
            for (ShoppingCartVo shoppingCart : shoppingCarts) {
                if (shoppingCart.getIsChecked()) {
                    total += shoppingCart.getPrice() * shoppingCart.getShopNum();
                    count += shoppingCart.getShopNum();
                }
            }

            BigDecimal totalDecimal = new BigDecimal(total);

            // The double sum can carry binary error, so it is rounded half-up to two decimals; a
            // sum such as 69.6999... becomes 69.7.
            total = totalDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            shoppingCartView.setTotalAndCount(total, count);
        }
    }

    public void isEnableSettlementButton(List<ShoppingCartVo> shoppingCarts){
        if(shoppingCarts!=null) {
            int number = shoppingCarts.size();
            // The bottom bar is hidden only when the list is empty.
            int visibility = View.VISIBLE;
            if (number < 1) {
                visibility = View.GONE;
            }
            shoppingCartView.setBottomLayoutVisibility(visibility);

            // Enabled at the first checked item; an empty list or one with nothing checked
            // disables the button.
            for (int i = 0; i < shoppingCarts.size(); i++) {
                ShoppingCartVo shoppingCart = shoppingCarts.get(i);
                boolean isChecked = shoppingCart.getIsChecked();
                if (isChecked) {
                    shoppingCartView.setEnableSettlementButton(true);
                    return;
                }
            }
            shoppingCartView.setEnableSettlementButton(false);
        }
    }

    public void chooseAll(boolean isChooseAll, List<ShoppingCartVo> shoppingCarts) {
        if (shoppingCarts != null) {
            for (ShoppingCartVo shoppingCart : shoppingCarts) {
                shoppingCart.setIsChecked(isChooseAll);
            }

            shoppingCartView.onChangeChooseAll(isChooseAll);

        }
    }

    /**
     * The view may get onChooseAll(true) once per checked item before the first unchecked one,
     * then a single false; an empty list produces no call.
     */
    public void isChoiceAll(List<ShoppingCartVo> shoppingCarts) {
        for (ShoppingCartVo shoppingCart : shoppingCarts) {
            if (!shoppingCart.getIsChecked()) {
                shoppingCartView.onChooseAll(false);
                break;
            } else {
                shoppingCartView.onChooseAll(true);
            }
        }
    }

    /**
     * Sends exactly one callback: false at the first unchecked item, otherwise true, including for
     * an empty list.
     */
    public void changeChooseAll(List<ShoppingCartVo> shoppingCarts) {
        if (shoppingCarts != null) {
            for (ShoppingCartVo shoppingCart : shoppingCarts) {
                if (!shoppingCart.getIsChecked()) {
                    shoppingCartView.onChangeChooseAll(false);
                    return;
                }
            }
            shoppingCartView.onChangeChooseAll(true);
        }
    }

    public void deleteOneShoppingCart(ShoppingCartVo shoppingCart) {
        if (shoppingCart != null) {
            // Totals and button state come from a fresh load of the model, not from the caller's
            // list, and the view hears of the deletion last.
            shoppingCartModel.deleteOne(shoppingCart);
            List<ShoppingCartVo> shoppingCarts = shoppingCartModel.getAllShoppingCart();
            countCommodityTotal(shoppingCarts);
            isEnableSettlementButton(shoppingCarts);
            shoppingCartView.onDeleteOneShoppingCart(shoppingCart);
        }
    }

    /**
     * Returns null for a null list without calling the view; otherwise returns the checked items
     * in list order.
     */
    public ArrayList<ShoppingCartVo> getNeedSettlementCommodities(List<ShoppingCartVo> shoppingCarts) {
        ArrayList<ShoppingCartVo> needSettlementCommodities = null;
        if (shoppingCarts != null) {
            needSettlementCommodities = new ArrayList<>();
            for (ShoppingCartVo shoppingCart : shoppingCarts) {
                if (shoppingCart.getIsChecked()) {
                    needSettlementCommodities.add(shoppingCart);
                }
            }

            // only commodities of one merchant can be settled together
            boolean canSettlement = true;
            // Each checked item is compared with the first; any differing merchant id clears the
            // flag, e.g. ids 5, 5, 7 give false. With nothing checked, the view gets an empty list
            // and true.
            for (int i=0; i<needSettlementCommodities.size(); i++) {
                ShoppingCartVo firstShoppingCart = needSettlementCommodities.get(0);
                ShoppingCartVo currentShoppingCart = needSettlementCommodities.get(i);
                if (firstShoppingCart.getMerchantId() != currentShoppingCart.getMerchantId()) {
                    canSettlement = false;
                }
            }

            shoppingCartView.onSettlementCommodities(needSettlementCommodities,canSettlement);
        }

        return needSettlementCommodities;
    }


}
