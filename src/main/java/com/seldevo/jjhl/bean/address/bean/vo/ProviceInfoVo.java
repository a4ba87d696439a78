package com.seldevo.jjhl.bean.address.bean.vo;

/**
 * 省份: Gson target of SELECT_PROVINCE_LIST; no screen reads its members.
 */
public class ProviceInfoVo {
}
