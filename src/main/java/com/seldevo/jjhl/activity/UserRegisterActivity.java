package com.seldevo.jjhl.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 注册: 手机号、验证码(60秒后可重新获取)、密码、推荐人
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    public enum Action {register, reset_pwd}

    private EditText etUserRegisterPhone;
    private EditText etUserRegisterIdCode;
    private EditText etUserRegisterPwd;
    protected EditText et_user_register_tuijian;
    private Button btnUserRegisterGetIdCode;
    protected Button btnUserRegisterConfirm;
    protected CountDownTimer mTimeCount;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_register);
    }

    @Override
    protected void initView() {
        setTitleText("注册");
        etUserRegisterPhone = (EditText) findViewById(R.id.et_user_register_phone);
        etUserRegisterIdCode = (EditText) findViewById(R.id.et_user_register_idCode);
        etUserRegisterPwd = (EditText) findViewById(R.id.et_user_register_pwd);
        et_user_register_tuijian = (EditText) findViewById(R.id.et_user_register_tuijian);
        btnUserRegisterGetIdCode = (Button) findViewById(R.id.btn_user_register_getIdCode);
        btnUserRegisterConfirm = (Button) findViewById(R.id.btn_user_register_confirm);
        btnUserRegisterGetIdCode.setOnClickListener(this);
        btnUserRegisterConfirm.setOnClickListener(this);
        mTimeCount = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnUserRegisterGetIdCode.setEnabled(false);
                btnUserRegisterGetIdCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btnUserRegisterGetIdCode.setEnabled(true);
                btnUserRegisterGetIdCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void initData() {
    }

    protected void hideUserProtocol() {
        findViewById(R.id.tv_user_register_protocol).setVisibility(View.GONE);
    }

    private String getPhone() {
        String phone = etUserRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        }
        return phone;
    }

    protected void requestIdCode(RequestAction requestAction) {
        String phone = getPhone();
        if (phone.isEmpty()) {
            return;
        }
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userName", phone);
        requestAction.parameter.setParameters(params);
        sendPostRequest(requestAction);
    }

    protected void requestUserAction(Action action, RequestAction requestAction) {
        String phone = getPhone();
        String idCode = etUserRegisterIdCode.getText().toString().trim();
        String pwd = etUserRegisterPwd.getText().toString();
        if (phone.isEmpty()) {
            return;
        }
        if (idCode.isEmpty()) {
            showShortToast("请输入验证码");
            return;
        }
        if (pwd.isEmpty()) {
            showShortToast("请输入密码");
            return;
        }
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userName", phone);
        params.put("yzm", idCode);
        params.put("userInfo.userPwd", pwd);
        if (action == Action.register) {
            params.put("userInfo.tuijianName", et_user_register_tuijian.getText().toString().trim());
        }
        requestAction.parameter.setParameters(params);
        sendPostRequest(requestAction);
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode:
                requestIdCode(RequestAction.GET_REGISTER_ID_CODE);
                break;
            case R.id.btn_user_register_confirm:
                requestUserAction(Action.register, RequestAction.REQUEST_USER_REGISTER);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_REGISTER_ID_CODE:
                mTimeCount.start();
                showShortToast((String) success.getResultContent());
                break;
            case REQUEST_USER_REGISTER:
                showShortToast((String) success.getResultContent());
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }
}
