/*
 * Holds the comment that ShopInfoVo.getShopComment returns: a float commentLv, the user name, the
 * creation time as text and the content.
 */
package com.seldevo.jjhl.bean.shop.bean.vo;

/**
 * 商品评价
 */
public class ShopCommentVo {

    private float commentLv;
    private String userName;
    private String createTime;
    private String commentCon;

    public float getCommentLv() {
        return commentLv;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentCon() {
        return commentCon;
    }
}
