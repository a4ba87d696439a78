/*
 * userMoney is a boxed Double, so it reads as null rather than 0 when it is never set; the list
 * getter keeps its lowercase name getuserMoneyRecordList.
 */
package com.seldevo.jjhl.bean.integral.bean.vo;

import com.seldevo.jjhl.bean.user.bean.vo.UserBalanceRecordVo;

import java.util.List;

/**
 * 我的余额: 当前余额和一页余额变动记录
 */
public class BalanceUpdateRecord {

    private Double userMoney;
    private List<UserBalanceRecordVo> userMoneyRecordList;

    public Double getUserMoney() {
        return userMoney;
    }

    public List<UserBalanceRecordVo> getuserMoneyRecordList() {
        return userMoneyRecordList;
    }
}
