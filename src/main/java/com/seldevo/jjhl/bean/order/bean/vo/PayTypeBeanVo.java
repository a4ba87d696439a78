package com.seldevo.jjhl.bean.order.bean.vo;

/**
 * 支付方式: Gson target of SELECT_PAY_TYPE; no screen reads its members.
 */
public class PayTypeBeanVo {
}
