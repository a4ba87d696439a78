package com.seldevo.jjhl.service.weixinpay;
// SKELETON: to be replaced
import android.app.Activity;
public class WeixinPayPort {
    public static WeixinPayPort getWeixinPayPort() { return new WeixinPayPort(); }
    public void weixinPay(Activity a, WeixinBean b) { }
}
