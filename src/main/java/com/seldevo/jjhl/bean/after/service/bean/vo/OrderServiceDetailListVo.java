package com.seldevo.jjhl.bean.after.service.bean.vo;

/**
 * 售后商品明细: element of AfterServiceDeatilsVo.orderServiceDetailList; no screen reads its members.
 */
public class OrderServiceDetailListVo {
}
