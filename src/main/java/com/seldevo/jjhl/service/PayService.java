/*
 * Runs an Alipay payment and reports the outcome through a PayListener. pay builds the order
 * string and calls PayTask.payV2 on a new thread, since that call blocks until the payment UI
 * returns. It then switches to the activity's UI thread so listener callbacks can touch views. If
 * no listener is set when the result arrives, the outcome is dropped.
 */
package com.seldevo.jjhl.service;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: 生成订单信息,在后台线程调起支付,在主线程回调结果
 */
public class PayService {
    private PayListener listener;

    public interface PayListener {
        void onPaySuccess(String info);

        void onPayWait(String waitInfo);

        void onPayError(String errInfo);
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(final Activity activity, String orderNo, String subject, String body, double money, String payFrom) {
        // Fields are joined as quoted key="value" pairs separated by &. The amount uses Double's
        // default text, so 10 becomes 10.0.
        final String order = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + money + "\"&pay_from=\"" + payFrom + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(order, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result.get("resultStatus"), result.get("memo"));
                    }
                });
            }
        }).start();
    }

    private void onResult(String status, String memo) {
        if (listener == null) {
            return;
        }
        // Status 9000 maps to success and 8000 to pending. Any other status reports the memo, or a
        // generic failure text when the memo is null or empty.
        if ("9000".equals(status)) {
            listener.onPaySuccess("支付成功");
        } else if ("8000".equals(status)) {
            listener.onPayWait("支付结果确认中");
        } else {
            listener.onPayError(memo == null || memo.isEmpty() ? "支付失败" : memo);
        }
    }
}
