/*
 * Holds one order with its int id, its string orderNo, the double orderMoney and its OrderDetailVo
 * lines. No code here assigns the fields, so any field left unset stays 0 or null.
 */
package com.seldevo.jjhl.bean.order.bean.vo;

import java.util.List;

/**
 * 订单
 */
public class OrderInfoVo {

    private int orderId;
    private String orderNo;
    private double orderMoney;
    private List<OrderDetailVo> orderDetailList;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public List<OrderDetailVo> getOrderDetailList() {
        return orderDetailList;
    }
}
