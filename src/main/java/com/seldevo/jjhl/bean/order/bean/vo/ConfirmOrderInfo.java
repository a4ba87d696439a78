package com.seldevo.jjhl.bean.order.bean.vo;

import java.util.List;

/**
 * 确认订单信息; also the EventBus event that drops ordered rows from the cart
 */
public class ConfirmOrderInfo {

    private List<OrderDetailVo> orderDetailList;

    public List<OrderDetailVo> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailVo> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
