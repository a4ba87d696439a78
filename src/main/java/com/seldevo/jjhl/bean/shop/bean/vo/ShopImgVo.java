/*
 * Wraps one image address; ShopInfoVo keeps a list of these.
 */
package com.seldevo.jjhl.bean.shop.bean.vo;

/**
 * 商品图片 (full URL)
 */
public class ShopImgVo {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
