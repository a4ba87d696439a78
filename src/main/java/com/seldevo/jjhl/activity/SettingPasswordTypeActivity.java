/*
 * Sets or changes the pay password, chosen by the "settingPwdType" extra: 1, the default, sets it
 * and other values change it. initView picks a matching pair of request actions, one to send an
 * SMS code and one to submit the code with the password. onClick uses the pair according to which
 * button was tapped. A successful code request only shows a toast, while a successful password
 * request also closes the screen.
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
import com.seldevo.jjhl.utils.MD5Utils;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 设置(settingPwdType 1)或修改(2)支付密码: 短信验证码和6位数字密码
 */
public class SettingPasswordTypeActivity extends BaseActivity implements View.OnClickListener {
    private EditText etCode, etPayPwd;
    private RequestAction codeAction, pwdAction;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting_password_type);
    }

    @Override
    protected void initView() {
        // Any value other than 1, not only 2, selects the update pair.
        boolean set = getInt("settingPwdType", 1) == 1;
        codeAction = set ? RequestAction.GET_PAY_INSERT_ID_CODE_SMS : RequestAction.GET_PAY_UPDATE_ID_CODE_SMS;
        pwdAction = set ? RequestAction.GET_PAY_INSERT_ID_CODE : RequestAction.GET_PAY_UPDATE_ID_CODE;
        setTitleText(set ? "设置支付密码" : "修改支付密码");
        etCode = (EditText) findViewById(R.id.et_pay_pwd_code);
        etPayPwd = (EditText) findViewById(R.id.et_pay_pwd);
        findViewById(R.id.btn_pay_pwd_code).setOnClickListener(this);
        findViewById(R.id.btn_pay_pwd_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Both buttons start from the same signed map with the user id; the code button sends just
        // that.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userId", MallApplication.user.getUserId());
        if (v.getId() == R.id.btn_pay_pwd_code) {
            codeAction.parameter.setParameters(params);
            sendPostRequest(codeAction);
            return;
        }
        // The code must not be empty, and the password regex must match the whole text. "123456"
        // passes, while "12345" and "12a456" are rejected.
        if (TextUtils.isEmpty(etCode.getText())) {
            showShortToast("请输入验证码");
        } else if (!etPayPwd.getText().toString().matches("\\d{6}")) {
            showShortToast("请输入6位数字支付密码");
        } else {
            params.put("code", etCode.getText().toString());
            // Only the MD5 of the six digits is sent as payPwd.
            params.put("payPwd", MD5Utils.MD5(etPayPwd.getText().toString()));
            pwdAction.parameter.setParameters(params);
            sendPostRequest(pwdAction);
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        showShortToast((String) success.getResultContent());
        // The action is compared by identity with the one chosen in initView. The SMS response
        // therefore leaves the screen open so the code can be entered.
        if (success.getRequestAction() == pwdAction) {
            finish();
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }
}
