/*
 * Reuses the registration screen to recover a password. initView calls the parent's setup, then
 * changes the title and button text and hides the referral field and the user protocol. Clicks go
 * to the find-password verification-code and submit requests, passing Action.reset_pwd to the
 * parent's requestUserAction. Their replies are handled here, not by the parent.
 */
package com.seldevo.jjhl.activity;

import android.view.View;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;

public class UserResetPwdActivity extends UserRegisterActivity {

    @Override
    protected void setContentView() {
        super.setContentView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_reset_pwd_activity);
        btnUserRegisterConfirm.setText("找回密码");
        et_user_register_tuijian.setVisibility(View.GONE);
        hideUserProtocol();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for every click before dispatching on the view id.
        hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode:
                requestIdCode(RequestAction.GET_REGISTER_FINDPWD_ID_CODE);
                break;
            case R.id.btn_user_register_confirm:
                requestUserAction(Action.reset_pwd, RequestAction.REQUEST_USER_FINDPWD_REGISTER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_REGISTER_FINDPWD_ID_CODE://获取验证码成功
                // The countdown starts only after the server confirms it sent the code, so a
                // failed request leaves the code button usable.
                mTimeCount.start();
                showShortToast((String) success.getResultContent());
                break;
            case REQUEST_USER_FINDPWD_REGISTER://找回密码提交成功
                showShortToast((String) success.getResultContent());
                // The screen closes only after a successful submit; a failure just shows the
                // message and the form stays filled.
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_REGISTER_FINDPWD_ID_CODE:
            case REQUEST_USER_FINDPWD_REGISTER://找回密码提交失败
                showShortToast(failure.getMessage());
                break;
            default:
                break;
        }
    }
}
