package com.seldevo.jjhl.bean.shop.bean.vo;

/**
 * 商品分类: Gson target of GET_COMMODITY_CLASSIFY; no screen reads its members.
 */
public class ShopTypeVo {
}
