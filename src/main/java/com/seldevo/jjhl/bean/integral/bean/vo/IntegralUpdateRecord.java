package com.seldevo.jjhl.bean.integral.bean.vo;

/**
 * 积分记录: Gson target of GET_USER_INTEGRAL_RECORD; no screen reads its members.
 */
public class IntegralUpdateRecord {
}
