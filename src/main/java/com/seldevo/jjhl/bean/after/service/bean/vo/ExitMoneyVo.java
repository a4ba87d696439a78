package com.seldevo.jjhl.bean.after.service.bean.vo;

/**
 * 退款/退货/换货记录: Gson target of the after-sales lists; no screen reads its members.
 */
public class ExitMoneyVo {
}
