package com.seldevo.jjhl.bean.cart.bean.vo;

/**
 * 购物车行里保存的商家 JSON (ShoppingCartVo.merchant) 中的商家id
 */
public class MerchantVo {

    private int dianpuId;

    public int getDianpuId() {
        return dianpuId;
    }
}
