/*
 * Holds the details of one after-sale service request as plain fields with getters and setters. It
 * carries the request id and number, timestamps kept as strings, the text reasons given by the
 * user and by the merchant, shipping numbers and carrier names for each direction of a return or
 * exchange, a numeric status, two money amounts, and a list of per-item detail records. No method
 * checks or converts a value; each setter stores its argument as given.
 */
package com.seldevo.jjhl.bean.after.service.bean.vo;

import java.util.List;

public class AfterServiceDeatilsVo {

    /**
     * Numeric id of the service request, separate from the text service number below.
     */
    private int serviceId;
    private String serviceNo;
    /**
     * Timestamps stay as the raw strings received and are never parsed here.
     */
    private String createTime; // 申请时间
    private String updateTime;
    private String user_shenqing_desc; // 申请理由
    private String business_bohui_desc; // 拒绝理由 驳回说明
    /**
     * Each shipment is described by a pair of fields, a tracking number and a carrier name, which
     * are set separately and may be filled independently.
     */
    private String business_huanhuo_expressNo; // 商家更换寄出快递单号
    private String business_huanhuo_expressName; // 商家更换寄出快递公司
    private String user_tuihuanhuo_expressNo; // 用户寄回快递单号
    private String user_tuihuanhuo_expressName; // 用户寄回快递公司
    private String bohui_expressNo; // 驳回退货商品物流
    private String bohui_expressName; // 驳回退货商品物流

    /**
     * Status is a bare int; no mapping from value to stage is defined in this class.
     */
    private int status; // 申请状态
    /**
     * Amounts are stored as double, so values such as 0.1 are not exact.
     */
    private double orderNeedPay; // 订单实付款
    private double serviceMoney; // 可退款金额
    private String business_yanhuo_bohui_desc; // 验货失败

    /**
     * Stays null until setOrderServiceDetailList is called; the getter returns the stored list
     * itself.
     */
    private List<OrderServiceDetailListVo> orderServiceDetailList;

    public String getBusiness_yanhuo_bohui_desc() {
        return business_yanhuo_bohui_desc;
    }

    public void setBusiness_yanhuo_bohui_desc(String business_yanhuo_bohui_desc) {
        this.business_yanhuo_bohui_desc = business_yanhuo_bohui_desc;
    }

    public List<OrderServiceDetailListVo> getOrderServiceDetailList() {
        return orderServiceDetailList;
    }

    public void setOrderServiceDetailList(List<OrderServiceDetailListVo> orderServiceDetailList) {
        this.orderServiceDetailList = orderServiceDetailList;
    }

    /**
     * Primitive fields default to 0 when never set, so a status or amount of 0 cannot be told
     * apart from a missing value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public double getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getBusiness_huanhuo_expressNo() {
        return business_huanhuo_expressNo;
    }

    public void setBusiness_huanhuo_expressNo(String business_huanhuo_expressNo) {
        this.business_huanhuo_expressNo = business_huanhuo_expressNo;
    }

    public String getBusiness_huanhuo_expressName() {
        return business_huanhuo_expressName;
    }

    public void setBusiness_huanhuo_expressName(String business_huanhuo_expressName) {
        this.business_huanhuo_expressName = business_huanhuo_expressName;
    }

    public String getBusiness_bohui_desc() {
        return business_bohui_desc;
    }

    public void setBusiness_bohui_desc(String business_bohui_desc) {
        this.business_bohui_desc = business_bohui_desc;
    }

    public String getUser_shenqing_desc() {
        return user_shenqing_desc;
    }

    public void setUser_shenqing_desc(String user_shenqing_desc) {
        this.user_shenqing_desc = user_shenqing_desc;
    }

    public String getBohui_expressNo() {
        return bohui_expressNo;
    }

    public void setBohui_expressNo(String bohui_expressNo) {
        this.bohui_expressNo = bohui_expressNo;
    }

    public String getBohui_expressName() {
        return bohui_expressName;
    }

    public void setBohui_expressName(String bohui_expressName) {
        this.bohui_expressName = bohui_expressName;
    }

    public String getUser_tuihuanhuo_expressNo() {
        return user_tuihuanhuo_expressNo;
    }

    public void setUser_tuihuanhuo_expressNo(String user_tuihuanhuo_expressNo) {
        this.user_tuihuanhuo_expressNo = user_tuihuanhuo_expressNo;
    }

    public String getUser_tuihuanhuo_expressName() {
        return user_tuihuanhuo_expressName;
    }

    public void setUser_tuihuanhuo_expressName(String user_tuihuanhuo_expressName) {
        this.user_tuihuanhuo_expressName = user_tuihuanhuo_expressName;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    /**
     * Getters return fields unchanged, including null for any string never set.
     */
    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }


}
