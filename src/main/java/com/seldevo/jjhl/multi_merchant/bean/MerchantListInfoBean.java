/*
 * Read-only data for one row of the merchant list. With no setters or constructor arguments, its
 * fields can be filled only by reflection, such as Gson parsing, and any numeric field left unset
 * stays 0.
 */
package com.seldevo.jjhl.multi_merchant.bean;

/**
 * 商家列表项
 */
public class MerchantListInfoBean {

    private int dianpuId;
    private String dianpuName;
    private String dianpuUrl;
    private String dianpuAddr;
    private int shopCount;
    private int collectionCount;
    private String dianpuPhone;
    private double juli;
    private float hplv;

    public int getDianpuId() {
        return dianpuId;
    }

    public String getDianpuName() {
        return dianpuName;
    }

    public String getDianpuUrl() {
        return dianpuUrl;
    }

    public String getDianpuAddr() {
        return dianpuAddr;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public String getDianpuPhone() {
        return dianpuPhone;
    }

    public double getJuli() {
        return juli;
    }

    public float getHplv() {
        return hplv;
    }
}
