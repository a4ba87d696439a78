/*
 * Implements the cart store contract by handing each call straight to the static
 * ShoppingCartDBUtils methods and returning their results unchanged; it keeps no state of its own.
 */
package com.seldevo.jjhl.multi_merchant.shoppingcart.model;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;

import java.util.List;

public class ShoppingCartModel implements IShoppingCartModel{

    @Override
    public List<ShoppingCartVo> getAllShoppingCart() {
        return ShoppingCartDBUtils.findAll();
    }

    @Override
    public boolean saveOne(ShoppingCartVo shoppingCart) {
        return ShoppingCartDBUtils.saveOne(shoppingCart);
    }

    @Override
    public int deleteOne(ShoppingCartVo shoppingCart) {
        return ShoppingCartDBUtils.deleteOne(shoppingCart);
    }

    @Override
    public boolean saveShopNum(ShoppingCartVo shoppingCart) {
        return ShoppingCartDBUtils.saveShopNum(shoppingCart);
    }
}
