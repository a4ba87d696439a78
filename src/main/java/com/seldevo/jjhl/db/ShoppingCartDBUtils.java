package com.seldevo.jjhl.db;

import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 购物车数据库操作: a row is one commodity (and spec), matched by shopId + specId + isSpec.
 */
public class ShoppingCartDBUtils {

    private static final String SAME_ROW = "shopId = ? and specId = ? and isSpec = ?";

    public static List<ShoppingCartVo> findAll() {
        return DataSupport.findAll(ShoppingCartVo.class);
    }

    /** Adds the row, or adds its shopNum to the row already holding that commodity. */
    public static boolean saveOne(ShoppingCartVo shoppingCart) {
        List<ShoppingCartVo> rows = findSameRows(shoppingCart);
        if (rows.isEmpty()) {
            return shoppingCart.save();
        }
        ShoppingCartVo row = rows.get(0);
        row.setShopNum(row.getShopNum() + shoppingCart.getShopNum());
        return row.save();
    }

    public static int deleteOne(ShoppingCartVo shoppingCart) {
        return DataSupport.deleteAll(ShoppingCartVo.class, SAME_ROW, String.valueOf(shoppingCart.getShopId()),
                String.valueOf(shoppingCart.getSpecId()), String.valueOf(shoppingCart.getIsSpec()));
    }

    /** Stores the new quantity of the matching row. */
    public static boolean saveShopNum(ShoppingCartVo shoppingCart) {
        List<ShoppingCartVo> rows = findSameRows(shoppingCart);
        for (ShoppingCartVo row : rows) {
            row.setShopNum(shoppingCart.getShopNum());
            row.save();
        }
        return !rows.isEmpty();
    }

    private static List<ShoppingCartVo> findSameRows(ShoppingCartVo shoppingCart) {
        return DataSupport.where(SAME_ROW, String.valueOf(shoppingCart.getShopId()),
                String.valueOf(shoppingCart.getSpecId()), String.valueOf(shoppingCart.getIsSpec()))
                .find(ShoppingCartVo.class);
    }
}
