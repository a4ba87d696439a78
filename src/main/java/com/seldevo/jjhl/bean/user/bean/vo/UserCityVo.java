package com.seldevo.jjhl.bean.user.bean.vo;

/**
 * 用户地区: Gson target of SELECT_USER_AREA_LIST; no screen reads its members.
 */
public class UserCityVo {
}
