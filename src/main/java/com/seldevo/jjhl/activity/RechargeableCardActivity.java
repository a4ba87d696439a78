/*
 * Redeems a recharge card. onClick requires both card number and password, then posts them with
 * the user id. On success it shows the server's message and closes; a failure only shows a toast
 * and leaves the form for another try.
 */
package com.seldevo.jjhl.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 充值卡充值: 卡号和密码
 */
public class RechargeableCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText etCardNo, etCardPwd;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rechargeable_card);
    }

    @Override
    protected void initView() {
        setTitleText("充值卡充值");
        etCardNo = (EditText) findViewById(R.id.et_card_no);
        etCardPwd = (EditText) findViewById(R.id.et_card_pwd);
        findViewById(R.id.btn_card_recharge).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // isEmpty checks only for zero length, so whitespace-only input passes here and becomes an
        // empty string after trim below.
        if (TextUtils.isEmpty(etCardNo.getText()) || TextUtils.isEmpty(etCardPwd.getText())) {
            showShortToast("请输入卡号和密码");
            return;
        }
        Map<String, Object> params = SignUtils.getParameters();
        // MallApplication.user is read with no login check, so this screen expects a logged-in
        // user.
        params.put("userId", MallApplication.user.getUserId());
        params.put("cardNo", etCardNo.getText().toString().trim());
        params.put("cardPwd", etCardPwd.getText().toString().trim());
        RequestAction.GET_RECHARGEABLE_CARD.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_RECHARGEABLE_CARD);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // On success the result content is the message to show, cast to String.
        showShortToast((String) success.getResultContent());
        finish();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }
}
