package com.seldevo.jjhl.bean.hot.bean.vo;

/**
 * 搜索热词: Gson target of GET_SEARCH_HOT_WORDS; no screen reads its members.
 */
public class HotWordVo {
}
