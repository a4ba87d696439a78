/*
 * Reads the installed versionCode and shows a new-version dialog on the held activity. The dialog
 * can't be cancelled, so the user has to pick one of its two buttons. Both buttons end in toIndex,
 * which opens MallIndexActivity and finishes the activity. Only the update button first starts
 * DownAPKService, passing the version URL under the "apk_url" extra.
 */
package com.seldevo.jjhl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.jjhl.service.DownAPKService;

/**
 * 版本检查: 当前版本号和新版本提示
 */
public class VersionUpdateUtil {
    private Activity activity;

    public VersionUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 当前应用的versionCode
     */
    public int getVerCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 comes back only when the package manager can't find this app's own package name.
            return -1;
        }
    }

    /**
     * 提示新版本,更新时后台下载安装包,然后进入首页
     */
    public void doNewVersionUpdate(final VersionInfoVo versionInfo) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("版本: " + versionInfo.getVersionName() + "\n" + versionInfo.getVersionDesc())
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, DownAPKService.class);
                        intent.putExtra("apk_url", versionInfo.getVersionUrl());
                        activity.startService(intent);
                        // The service is started before toIndex finishes this activity; a started
                        // service keeps running after the activity that started it finishes.
                        toIndex();
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toIndex();
                    }
                })
                .show();
    }

    private void toIndex() {
        // Finishing after starting the home screen takes this activity off the back stack, so Back
        // from the home screen doesn't return here.
        activity.startActivity(new Intent(activity, MallIndexActivity.class));
        activity.finish();
    }
}
