/*
 * Holds one version record: an int versionNo plus name, URL and description strings. It has
 * getters only, and no code here assigns the fields.
 */
package com.seldevo.jjhl.bean.version.bean.vo;

/**
 * 最新版本信息
 */
public class VersionInfoVo {

    private int versionNo;
    private String versionName;
    private String versionUrl;
    private String versionDesc;

    public int getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
