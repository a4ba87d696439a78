/*
 * Holds one spec option of a commodity with its own id, name, price and stock; ShopInfoVo lists
 * these in specs.
 */
package com.seldevo.jjhl.bean.shop.bean.vo;

/**
 * 商品规格
 */
public class ShopSpecVo {

    private int specId;
    private String specName;
    private double price;
    private int stock;

    public int getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }
}
