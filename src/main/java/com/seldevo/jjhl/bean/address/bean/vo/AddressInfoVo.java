package com.seldevo.jjhl.bean.address.bean.vo;

/**
 * 收货地址: Gson target of SELECT_USER_DSPT_LIST; no screen reads its members.
 */
public class AddressInfoVo {
}
