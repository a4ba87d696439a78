/*
 * Shows the about screen: initView sets the title, and initData reads the app's own version name
 * from the package manager into the version label.
 */
package com.seldevo.jjhl.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;

/**
 * 关于我们: 应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        setTitleText("关于我们");
    }

    @Override
    protected void initData() {
        try {
            // Flag 0 asks only for basic package info. Our own package name normally resolves; if
            // the lookup throws, the label keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
