/*
 * Tops up the current user's balance by Alipay or WeChat Pay. onClick checks the typed amount and
 * sends it, with the chosen pay type, as REQUEST_CONFIRM_MONEY. The UserRechargeVo the server
 * returns then picks the payment path. Alipay goes straight to payService, whose listener reports
 * the outcome. WeChat first fetches pay parameters with GET_WEIXIN_PAY, hands them to
 * WeixinPayPort, and gets its outcome back as a local broadcast caught by WeixinPayReceiver. The
 * receiver registered in initView is unregistered in onDestroy.
 */
package com.seldevo.jjhl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserRechargeVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.service.PayService;
import com.seldevo.jjhl.service.weixinpay.WeixinBean;
import com.seldevo.jjhl.service.weixinpay.WeixinPayPort;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

public class UserRechargeActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {

    private EditText insert_recharge_money_text;
    private TextView user_recharge_money_text;// 用户余额
    private TextView user_recharge_name_text;// 充值账户
    private Button recharge_btn;// 充值按钮

    /**
     * Amount parsed in onClick; loadMoney reads it when building the request, so it must be set
     * before loadMoney runs.
     */
    private Double money = 0.0;
    /**
     * 充值方式(1、支付宝，2、微信支付), chosen in the 充值方式 row's dialog; sent with the recharge request.
     */
    private int payType = 1;
    private RelativeLayout uer_pay_recharge_list;
    private UserRechargeVo userRechargeVo;
    /**
     * Holds the last code from the WeChat broadcast. The initial -2 is only a starting value,
     * since onReceive overwrites it before it is tested.
     */
    private int weixinPayType = -2;// 微信支付结果标识 -1：充值失败，0：充值成功
    private WeixinPayReceiver weixinPayReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_recharge);
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.lab_rechargeable));// 标题
        insert_recharge_money_text = (EditText) findViewById(R.id.insert_recharge_money_text);
        user_recharge_money_text = (TextView) findViewById(R.id.user_recharge_money_text);
        user_recharge_name_text = (TextView) findViewById(R.id.user_recharge_name_text);
        recharge_btn = (Button) findViewById(R.id.recharge_btn);
        uer_pay_recharge_list = (RelativeLayout) findViewById(R.id.uer_pay_recharge_list);
        recharge_btn.setOnClickListener(this);
        insert_recharge_money_text.addTextChangedListener(this);
        uer_pay_recharge_list.setOnClickListener(this);
        // 注册微信充值广播接收器
        weixinPayReceiver = new WeixinPayReceiver();
        // This action string must match both the sender of the WeChat result broadcast and the
        // check in WeixinPayReceiver.onReceive.
        IntentFilter filter = new IntentFilter("weixin.pay.by.type");
        // Registered on lbm here and removed from the same lbm in onDestroy; the two calls must
        // stay paired.
        lbm.registerReceiver(weixinPayReceiver, filter);
    }

    @Override
    protected void initData() {
        // Copies the balance from getString, which falls back to "0.00" when no value is given,
        // into shared preferences so the next line can read it back for display.
        sharedPreferencesUtils.saveString("userBalance",getString("userBalance", "0.00"));
        user_recharge_money_text.setText(sharedPreferencesUtils.getString("userBalance"));
        // Alipay result callbacks. Success sets RESULT_OK and finishes; error re-enables the
        // button and shows the message. onPayWait does nothing, so the button stays disabled.
        payService.setListener(new PayService.PayListener() {
            @Override
            public void onPaySuccess(final String info) {
                recharge_btn.setEnabled(true);
                showShortToast(info);
                UserRechargeActivity.this.setResult(Activity.RESULT_OK);
                UserRechargeActivity.this.finish();
            }

            @Override
            public void onPayWait(String waitInfo) {

            }

            @Override
            public void onPayError(String errInfo) {
                recharge_btn.setEnabled(true);
                showShortToast(errInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_btn:// 充值按钮
                try {
                    // An empty or non-numeric field makes parseDouble throw; the catch below shows
                    // lab_money_error and leaves the button enabled.
                    money = Double.parseDouble(insert_recharge_money_text.getText().toString());
                    // Allowed range is 0.01 to just under 10000. For example, 0.005 and 10000 both
                    // give the out-of-range toast, while 9999.99 is sent.
                    if (money >= 0.01 && money < 10000) {
                        // The button is disabled before the request so repeated taps cannot send
                        // duplicate recharge orders. It is enabled again by the pay callbacks, by a
                        // failed request or by editing the amount.
                        recharge_btn.setEnabled(false);
                        loadMoney();
                    } else {
                        showShortToast("充值金额超出范围");
                    }
                } catch (Exception e) {
                    showShortToast(getString(R.string.lab_money_error));// 输出异常
                }
                break;
            case R.id.uer_pay_recharge_list:// 充值方式
                final String[] payTypes = {"支付宝", "微信支付"};
                new AlertDialog.Builder(this).setTitle("请选择充值方式").setItems(payTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's which is 0 for 支付宝 and 1 for 微信支付, so adding 1 yields the
                        // 1/2 codes the request uses.
                        payType = which + 1;
                        user_recharge_name_text.setText(payTypes[which]);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int moneyLength = insert_recharge_money_text.length();
        // Only the text length is checked here, so an entry such as "." still enables the button;
        // onClick then fails to parse it and shows the error toast.
        recharge_btn.setEnabled(moneyLength > 0);// 是否可用
    }

    /**
     * 处理充值请求
     */
    private void loadMoney() {
        // The range check in onClick already ensures money is at least 0.01 before this point.
        if (money != 0.0 && money != null) {
            Map<String, Object> param = SignUtils.getParameters();
            param.put("userMoneyIn.userId", MallApplication.user.getUserId());// 用户id
            param.put("userMoneyIn.moneyIn", money);//充值金额
            param.put("userMoneyIn.payType", payType);//充值方式(1、支付宝，2、微信支付)
            // Parameters are stored on the shared REQUEST_CONFIRM_MONEY constant, so they must be
            // set right before sendPostRequest.
            RequestAction.REQUEST_CONFIRM_MONEY.parameter.setParameters(param);// 设置参数
            sendPostRequest(RequestAction.REQUEST_CONFIRM_MONEY);
            showLongToast(getString(R.string.lab_loadding));
        }
    }


    //http请求处理返回数据
    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case REQUEST_CONFIRM_MONEY:// 用户充值
                // Only status 200 continues to payment; any other status just shows the server's
                // message.
                if (success.getStatusCode() == 200) {
                    userRechargeVo = (UserRechargeVo) success.getResultContent();
                    // Branches on the pay type echoed in the server's record, not on the local
                    // payType field.
                    if (userRechargeVo.getPayType() == 1) {
                        // ---------------根据订单信息开始调用支付宝支付接口，开始付款--------------
                        payService.pay(UserRechargeActivity.this, userRechargeVo.getMoneyinNo(), "[" + getString(R.string.app_name) + "]用户充值", "来自" + getString(R.string.app_name) + "的用户充值", userRechargeVo.getMoneyIn(), userRechargeVo.getPay_from() + "");
                    }else if (userRechargeVo.getPayType() == 2) {// 微信支付
                        // WeChat needs a second request; its reply is handled in the
                        // GET_WEIXIN_PAY case below.
                        weixinPay(userRechargeVo);
                    }
                } else {
                    showLongToast(success.getMessage());
                }
                break;
            case GET_WEIXIN_PAY:// 获取微信支付参数
                WeixinBean weixinBean = (WeixinBean) success.getResultContent();
                WeixinPayPort weixinPayPort = WeixinPayPort.getWeixinPayPort();
                // Launches the WeChat payment; its result comes back through the
                // "weixin.pay.by.type" broadcast, not through this method.
                weixinPayPort.weixinPay(this, weixinBean);// 微信支付
                break;
            default:
                break;
        }
    }

    /*进行微信支付*/
    private void weixinPay(UserRechargeVo userRechargeVo) {
        // Unlike loadMoney, the fields go into the map returned by GET_WEIXIN_PAY's
        // getParameters() rather than into a new SignUtils map.
        Map<String, Object> params = RequestAction.GET_WEIXIN_PAY.parameter.getParameters();
        params.put("tpWxPay.orderId", userRechargeVo.getMoneyinNo());// 订单号id
        params.put("tpWxPay.totalFee", userRechargeVo.getMoneyIn());// 充值金额
        // Marks the WeChat payment as a recharge, so the order id and fee are read as a top-up.
        params.put("tpWxPay.remark", "czPay");// 充值
        sendPostRequest(RequestAction.GET_WEIXIN_PAY);
    }

    //http请求处理返回错误
    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // A failure on either payment step re-enables the button so the user can retry.
        // IS_PAY_PASSWORD failures only show the message; other actions are ignored.
        switch (failure.getRequestAction()) {
            case REQUEST_CONFIRM_MONEY:
            case GET_WEIXIN_PAY:
                recharge_btn.setEnabled(true);
                showLongToast(failure.getMessage());
                break;
            case IS_PAY_PASSWORD:
                showLongToast(failure.getMessage());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lbm.unregisterReceiver(weixinPayReceiver);
    }

    /**
     * 新建一个广播接收器
     */
    class WeixinPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("weixin.pay.by.type".equals(intent.getAction())) {
                // A missing extra falls back to -1, which is then handled as a failed recharge.
                weixinPayType = intent.getIntExtra("weixinPayByType", -1);
                // 0 toasts success, -1 toasts failure, and -2 closes silently; any other value
                // leaves the screen open. None of these paths sets a result, unlike the Alipay
                // success path.
                if (weixinPayType == 0) {
                    showShortToast("充值成功！");
                    finish();
                } else if (weixinPayType == -2) {
                    finish();
                } else if (weixinPayType == -1) {
                    showShortToast("充值失败！");
                    finish();
                }

            }
        }
    }

}
