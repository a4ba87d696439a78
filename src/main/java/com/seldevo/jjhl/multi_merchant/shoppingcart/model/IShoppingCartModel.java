/*
 * Cart store contract the presenter uses: load all rows, save one, delete one, and save one item's
 * quantity.
 */
package com.seldevo.jjhl.multi_merchant.shoppingcart.model;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;

import java.util.List;

public interface IShoppingCartModel {
    List<ShoppingCartVo> getAllShoppingCart();

    boolean saveOne(ShoppingCartVo shoppingCart);

    int deleteOne(ShoppingCartVo shoppingCart);

    boolean saveShopNum(ShoppingCartVo shoppingCart);
}
