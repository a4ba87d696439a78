/*
 * Holds one coupon as the coupon lists read it: an id, the discount amount, the minimum spend, and
 * start and end times kept as plain strings that UserCouponsFragment shows as they are.
 */
package com.seldevo.jjhl.bean.coupons.bean.vo;

/**
 * 优惠券: 金额、满多少可用、有效期
 */
public class CouponsInfoVo {

    private int couponsId;
    private double couponsMoney;
    private double couponsCondition;
    private String startTime;
    private String endTime;

    public int getCouponsId() {
        return couponsId;
    }

    public double getCouponsMoney() {
        return couponsMoney;
    }

    public double getCouponsCondition() {
        return couponsCondition;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
