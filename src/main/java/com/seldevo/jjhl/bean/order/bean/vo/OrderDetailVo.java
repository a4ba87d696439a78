/*
 * Describes one ordered commodity line: shopId, shopSpecId and the int isGuge, plus the name, the
 * quantity shopNum and the price. OrderInfoVo and ConfirmOrderInfo both hold lists of it.
 */
package com.seldevo.jjhl.bean.order.bean.vo;

/**
 * 订单中的一件商品
 */
public class OrderDetailVo {

    private int shopId;
    private int shopSpecId;
    private int isGuge;
    private String shopName;
    private int shopNum;
    private double price;

    public int getShopId() {
        return shopId;
    }

    public int getShopSpecId() {
        return shopSpecId;
    }

    public int getIsGuge() {
        return isGuge;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopNum() {
        return shopNum;
    }

    public double getPrice() {
        return price;
    }
}
