package com.seldevo.jjhl.bean.index.bean.vo;

/**
 * 限时抢购: Gson target of GET_FLASH_SALES_LIST; no screen reads its members.
 */
public class FlashShopTimeOutVo {
}
