/*
 * Read-only data for one item under a merchant: id, name, icon and display price. It has no
 * setters, so its fields are filled by reflection, as Gson does.
 */
package com.seldevo.jjhl.multi_merchant.bean;

/**
 * 商家的商品
 */
public class MerchantCommodityBean {

    private int shopId;
    private String shopName;
    private String shopIcon;
    private double showPrice;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public double getShowPrice() {
        return showPrice;
    }
}
