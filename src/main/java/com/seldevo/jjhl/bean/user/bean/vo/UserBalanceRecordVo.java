/*
 * Holds one balance change with its int recordType, the reason text, the amount and the time. The
 * amount getter keeps its lowercase name getrecordMoney.
 */
package com.seldevo.jjhl.bean.user.bean.vo;

/**
 * 余额变动记录 (recordType 0 = 收入)
 */
public class UserBalanceRecordVo {

    private int recordType;
    private String recordWhy;
    private double recordMoney;
    private String createTime;

    public int getRecordType() {
        return recordType;
    }

    public String getRecordWhy() {
        return recordWhy;
    }

    public double getrecordMoney() {
        return recordMoney;
    }

    public String getCreateTime() {
        return createTime;
    }
}
