/*
 * Launches a WeChat payment from server-supplied parameters through the WeChat open SDK. The app
 * id of the latest attempt is kept in a shared singleton, so code that handles the payment result
 * later can read it through getAppId.
 */
package com.seldevo.jjhl.service.weixinpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用服务器给的参数调起微信,结果由WXPayEntryActivity收到
 */
public class WeixinPayPort {
    private static WeixinPayPort weixinPayPort = new WeixinPayPort();
    private String appId;

    public static WeixinPayPort getWeixinPayPort() {
        return weixinPayPort;
    }

    public String getAppId() {
        return appId;
    }

    public void weixinPay(Activity activity, WeixinBean bean) {
        // The app id is stored before the install check, so getAppId reflects this call even when
        // WeChat is missing and nothing is sent.
        appId = bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
