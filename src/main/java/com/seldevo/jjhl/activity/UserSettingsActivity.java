/*
 * Settings screen showing the app version, the cache size, a customer-service phone fetched from
 * the server, and entries for feedback, about-us, cache clearing and logout. initData reads the
 * version and then requests the phone number. The reply sets tel and phoneSuccess, which the phone
 * row's click checks to decide between dialing and fetching again. Logout deletes the stored user,
 * clears MallApplication.user and returns RESULT_OK.
 */
package com.seldevo.jjhl.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.DialogUtil;
import com.seldevo.jjhl.utils.FileUtil;

public class UserSettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlSettingsFeedback;//反馈
    private RelativeLayout rlSettingsAboutUs;//关于我们
    private RelativeLayout rlSettingsServiceTel;//客服电话
    private RelativeLayout rlSettingsVersionInfo;//版本信息
    private RelativeLayout rl_user_info_to_logout;//退出登录
    private RelativeLayout rl_close_cache;
    private TextView tvSettingsVersionName;
    private TextView tvServicePhone;
    private TextView tv_user_center_options;//缓存大小
    /**
     * Service number from the last successful GET_SERVICE_PHONE_DIAL reply; only dialed while
     * phoneSuccess is true.
     */
    private String tel;
    private Boolean phoneSuccess = false;

    private void assignViews() {
        rlSettingsFeedback = (RelativeLayout) findViewById(R.id.rl_settings_feedback);
        rlSettingsAboutUs = (RelativeLayout) findViewById(R.id.rl_settings_aboutUs);
        rlSettingsServiceTel = (RelativeLayout) findViewById(R.id.rl_settings_service_tel);
        rlSettingsVersionInfo = (RelativeLayout) findViewById(R.id.rl_settings_version_info);
        rl_user_info_to_logout = (RelativeLayout) findViewById(R.id.rl_user_info_to_logout);
        rl_close_cache = (RelativeLayout) findViewById(R.id.rl_close_cache);
        tvSettingsVersionName = (TextView) findViewById(R.id.tv_settings_version_name);
        tvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        tv_user_center_options = (TextView) findViewById(R.id.tv_user_center_options);
        // The cache size is read once here and again after clearing in onClick.
        tv_user_center_options.setText(FileUtil.getSdCardSize());
        rlSettingsFeedback.setOnClickListener(this);
        rlSettingsAboutUs.setOnClickListener(this);
        rlSettingsServiceTel.setOnClickListener(this);
        // rlSettingsVersionInfo gets no click listener; the version row only displays versionName.
        rl_user_info_to_logout.setOnClickListener(this);
        rl_close_cache.setOnClickListener(this);
        // Without a logged-in user the logout row is hidden, so its click case is reached only
        // with a user present.
        if (MallApplication.user == null) {
            rl_user_info_to_logout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_settings);
    }

    @Override
    protected void initView() {
        assignViews();
        setTitleText(R.string.title_activity_user_settings);
    }

    @Override
    protected void initData() {
        try {
            PackageManager packageManager = getPackageManager();
            // Flag 0 asks for basic package info. The phone request sits in the same try, so if
            // this lookup throws, the phone number is not loaded either.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvSettingsVersionName.setText(versionName);
            loadServicePhone();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadServicePhone() {
        sendPostRequest(RequestAction.GET_SERVICE_PHONE_DIAL);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_SERVICE_PHONE_DIAL:
                // String concatenation turns a null result into the text "null", which would then
                // be shown and dialed.
                tel = "" + success.getResultContent();
                tvServicePhone.setText(tel);
                phoneSuccess = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_SERVICE_PHONE_DIAL:
                // Clearing the flag makes the next tap on the phone row fetch the number again
                // instead of dialing.
                phoneSuccess = false;
                break;
            default:
                break;
        }
    }

    //监听点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_to_logout:  //安全退出登录
                if (MallApplication.user != null) {
                    DialogUtil.showDialog(UserSettingsActivity.this, null, "确定退出登录？", "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UserInfoVo user = MallApplication.user;
                            // Calls deleteAll for UserInfoVo before clearing the in-memory user,
                            // so both the stored and the cached login are removed.
                            user.deleteAll(UserInfoVo.class);
                            MallApplication.user = null;
                            // RESULT_OK with an empty Intent tells the caller the user logged out.
                            UserSettingsActivity.this.setResult(Activity.RESULT_OK, new Intent());
                            UserSettingsActivity.this.finish();
                        }
                    }, "取消", null);
                }
                break;
            case R.id.rl_settings_feedback://反馈
                startActivity(UserFeedbackActivity.class);
                break;
            case R.id.rl_settings_aboutUs://关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.rl_settings_service_tel:
                // If the first load failed, a tap only re-requests the number; the user taps again
                // once it arrives to dial.
                if (phoneSuccess) {
                    if (!TextUtils.isEmpty(tel)) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    loadServicePhone();
                }
                break;
            case R.id.rl_close_cache:
                // Deletes first, then recomputes the size so the label shows what remains.
                FileUtil.deleteSdCard();
                tv_user_center_options.setText(FileUtil.getSdCardSize());
                showShortToast("清理成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
