package com.seldevo.jjhl.activity;
// SKELETON: to be replaced
import com.seldevo.jjhl.activity.base.BaseActivity;
public class RechargeableCardActivity extends BaseActivity {
    @Override protected void setContentView() { }
    @Override protected void initView() { }
    @Override protected void initData() { }
}
