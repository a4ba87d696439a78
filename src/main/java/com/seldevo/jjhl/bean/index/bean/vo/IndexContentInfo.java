package com.seldevo.jjhl.bean.index.bean.vo;

/**
 * 首页内容: Gson target of GET_INDEX_CONTENT; no screen reads its members.
 */
public class IndexContentInfo {
}
