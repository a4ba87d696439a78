package com.seldevo.jjhl.bean.index.bean.vo;

/**
 * 公告: Gson target of GET_NOTICE_LIST; no screen reads its members.
 */
public class InformationVo {
}
