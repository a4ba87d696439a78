/*
 * Pay password menu: both entries open SettingPasswordTypeActivity, passing "settingPwdType" 1 to
 * set and 2 to change.
 */
package com.seldevo.jjhl.activity;

import android.os.Bundle;
import android.view.View;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;

/**
 * 支付密码: 设置(settingPwdType 1)或修改(2)
 */
public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting_pay_password);
    }

    @Override
    protected void initView() {
        setTitleText("支付密码");
        findViewById(R.id.tv_set_pay_pwd).setOnClickListener(this);
        findViewById(R.id.tv_update_pay_pwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Any clicked view other than the set entry yields 2.
        bundle.putInt("settingPwdType", v.getId() == R.id.tv_set_pay_pwd ? 1 : 2);
        startActivity(SettingPasswordTypeActivity.class, bundle);
    }
}
