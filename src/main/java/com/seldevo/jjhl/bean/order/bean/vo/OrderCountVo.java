package com.seldevo.jjhl.bean.order.bean.vo;

/**
 * 各状态订单数: Gson target of GET_USER_ORDER_COUNT; no screen reads its members.
 */
public class OrderCountVo {
}
