package com.seldevo.jjhl.activity;
// SKELETON: to be replaced
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.http.entity.RequestAction;
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    public enum Action { register, reset_pwd }
    protected Button btnUserRegisterConfirm;
    protected View et_user_register_tuijian;
    protected CountDownTimer mTimeCount;
    @Override protected void setContentView() { }
    @Override protected void initView() { }
    @Override protected void initData() { }
    protected void hideUserProtocol() { }
    protected void requestIdCode(RequestAction action) { }
    protected void requestUserAction(Action action, RequestAction requestAction) { }
    @Override public void onClick(View v) { }
}
