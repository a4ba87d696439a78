package com.seldevo.jjhl.bean.address.bean.vo;

/**
 * 区县: Gson target of SELECT_AREA_LIST; no screen reads its members.
 */
public class AreaInfoVo {
}
