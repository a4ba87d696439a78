/*
 * Holds the logged-in user's id, name and password. As a LitePal DataSupport subclass it can be
 * written to the local database, and setUserPwd is its only setter.
 */
package com.seldevo.jjhl.bean.user.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * 登录用户, stored locally (with its password) for the next auto-login
 */
public class UserInfoVo extends DataSupport {

    private int userId;
    private String userName;
    private String userPwd;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
