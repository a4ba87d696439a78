package com.seldevo.jjhl.bean.address.bean.vo;

/**
 * 城市: Gson target of SELECT_CITY_LIST; no screen reads its members.
 */
public class CityInfoVo {
}
