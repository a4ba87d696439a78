/*
 * Logs in with a name and password. On success the returned user gets the typed password, replaces
 * any stored UserInfoVo rows through LitePal and becomes MallApplication.user. The screen then
 * finishes with RESULT_OK so the caller can see a login happened. The register and find-password
 * links only open their screens.
 */
package com.seldevo.jjhl.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import org.litepal.crud.DataSupport;

import java.util.Map;

/**
 * 登录: 保存登录的用户和密码,启动时用它自动登录
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etLoginName;
    private EditText etLoginPwd;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_login);
    }

    @Override
    protected void initView() {
        setTitleText("登录");
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.btn_login_confirm).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_find_pwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_confirm:
                // Both fields must be non-empty. Their text is sent as typed, without trimming.
                if (TextUtils.isEmpty(etLoginName.getText()) || TextUtils.isEmpty(etLoginPwd.getText())) {
                    showShortToast("请输入用户名和密码");
                    return;
                }
                Map<String, Object> params = SignUtils.getParameters();
                params.put("userInfo.userName", etLoginName.getText().toString());
                params.put("userInfo.userPwd", etLoginPwd.getText().toString());
                RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(params);
                sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
                break;
            case R.id.tv_login_register:
                startActivity(UserRegisterActivity.class);
                break;
            case R.id.tv_login_find_pwd:
                startActivity(UserResetPwdActivity.class);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        UserInfoVo userInfo = (UserInfoVo) success.getResultContent();
        // The password typed here is set on the returned user before saving, so the stored row
        // keeps it alongside the server data.
        userInfo.setUserPwd(etLoginPwd.getText().toString());
        // Deleting every row first means this path leaves exactly one stored user.
        DataSupport.deleteAll(UserInfoVo.class);
        userInfo.save();
        // The in-memory user is the same object that was just saved.
        MallApplication.user = userInfo;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // On failure both fields keep their text, so the user can try again.
        showShortToast(failure.getMessage());
    }
}
