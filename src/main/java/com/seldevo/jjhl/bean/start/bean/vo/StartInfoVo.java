package com.seldevo.jjhl.bean.start.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * 启动页图片, stored locally for the next start
 */
public class StartInfoVo extends DataSupport {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
