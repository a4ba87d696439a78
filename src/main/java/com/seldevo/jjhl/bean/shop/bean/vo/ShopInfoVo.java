/*
 * Carries one commodity: dianpuInfo (a MerchantListInfoBean), its images, three prices, stock, the
 * sale count, shopPjNum and shopZhPj, one ShopCommentVo and its specs. CommodityCollectFragment
 * reads only shopIcon, shopName, showPrice and shopId. The fields have getters only and stay 0 or
 * null unless they are filled from outside.
 */
package com.seldevo.jjhl.bean.shop.bean.vo;

import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;

import java.util.List;

/**
 * 商品信息
 */
public class ShopInfoVo {

    private int shopId;
    private String shopName;
    private String shopIcon;
    private String shopIntr;
    private MerchantListInfoBean dianpuInfo;
    /**
     * isTimeout and isCollection are ints rather than booleans, so a missing value reads as 0.
     */
    private int isTimeout;
    private List<ShopImgVo> shopImgList;
    /**
     * delPrice, showPrice and price are three separate doubles. The collect list prints showPrice,
     * and each ShopSpecVo in specs has a price of its own.
     */
    private double delPrice;
    private double showPrice;
    private double price;
    private int shopStock;
    private int shopSaleNum;
    private int shopPjNum;
    private float shopZhPj;
    private int isCollection;
    private ShopCommentVo shopComment;
    private List<ShopSpecVo> specs;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopIntr() {
        return shopIntr;
    }

    public MerchantListInfoBean getDianpuInfo() {
        return dianpuInfo;
    }

    public int getIsTimeout() {
        return isTimeout;
    }

    public List<ShopImgVo> getShopImgList() {
        return shopImgList;
    }

    public double getDelPrice() {
        return delPrice;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getShopStock() {
        return shopStock;
    }

    public int getShopSaleNum() {
        return shopSaleNum;
    }

    public int getShopPjNum() {
        return shopPjNum;
    }

    public float getShopZhPj() {
        return shopZhPj;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public ShopCommentVo getShopComment() {
        return shopComment;
    }

    public List<ShopSpecVo> getSpecs() {
        return specs;
    }
}
