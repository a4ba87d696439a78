/*
 * Holds one recharge order: payType, the order number moneyinNo, the amount moneyIn and the int
 * pay_from, exposed through getters only.
 */
package com.seldevo.jjhl.bean.user.bean.vo;

/**
 * 充值单 (payType 1 = 支付宝, 2 = 微信)
 */
public class UserRechargeVo {

    private int payType;
    private String moneyinNo;
    private double moneyIn;
    private int pay_from;

    public int getPayType() {
        return payType;
    }

    public String getMoneyinNo() {
        return moneyinNo;
    }

    public double getMoneyIn() {
        return moneyIn;
    }

    public int getPay_from() {
        return pay_from;
    }
}
