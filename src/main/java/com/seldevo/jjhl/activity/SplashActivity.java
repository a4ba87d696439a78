/*
 * Runs the launch screen. It shows the splash image cached by the previous launch, requests a
 * newer one for next time, restores the last saved user and asks the server for version info. The
 * version reply decides the next step. A newer server version hands control to the update helper
 * and stays here. Otherwise, after a delay, a saved user is logged in automatically or the main
 * index screen opens. Pending handler callbacks are dropped on destroy.
 */
package com.seldevo.jjhl.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.start.bean.vo.StartInfoVo;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;
import com.seldevo.jjhl.utils.VersionUpdateUtil;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class SplashActivity extends BaseActivity {
    /**
     * Its delayed runnables do the navigation away from this screen, and onDestroy clears them.
     */
    private Handler handler = new Handler();
    private UserInfoVo userInfo;
    private ImageView iv_splash_loading;
    private StartInfoVo startInfo;
    private VersionUpdateUtil versionUpdateUtil;
    private VersionInfoVo versionInfo;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        versionUpdateUtil = new VersionUpdateUtil(this);
        setSwipeBackEnable(false);
        iv_splash_loading = (ImageView) findViewById(R.id.iv_splash_loading);
    }

    @Override
    protected void initData() {
        // findLast returns the most recently saved record, which is the image stored by an earlier
        // GET_LOADING_IMAGE reply. On a first launch it is null and no image is shown.
        startInfo = DataSupport.findLast(StartInfoVo.class);
        if (startInfo != null) {
            imageLoader.displayImage("http://203.0.113.10/"+startInfo.getImgUrl(),iv_splash_loading,MallApplication.options);
        }
        sendPostRequest(RequestAction.GET_LOADING_IMAGE);
        userInfo = DataSupport.findLast(UserInfoVo.class);
        // This sets the global user to null when nothing is saved. toLogin relies on this field
        // being non-null.
        MallApplication.user=userInfo;
        checkVersionInfo();
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    private void toLogin() {
        Map<String, Object> params = SignUtils.getParameters();
        // The name and password come from the locally saved UserInfoVo, which is why this only
        // runs when userInfo was found.
        params.put("userInfo.userName", userInfo.getUserName());
        params.put("userInfo.userPwd", userInfo.getUserPwd());

        RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(params);
        // The login request gets a 3000 ms timeout. onRequestCompleted sets it back to 30000.
        setTimeOut(3000);
        sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
    }


    private void checkVersionInfo(){
        sendPostRequest(RequestAction.GET_VERSION_INFO);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_LOADING_IMAGE: {
                StartInfoVo startInfo = (StartInfoVo)success.getResultContent();
                // The image is saved but not shown now. The next launch's findLast picks it up.
                startInfo.save();
                break;
            }
            case REQUEST_USER_LOGIN: {
                UserInfoVo userInfo = (UserInfoVo) success.getResultContent();
                // The server's user object replaces the one loaded from storage and becomes the
                // newest saved record.
                MallApplication.user = userInfo;
                userInfo.save();
                break;
            }
            case GET_VERSION_INFO:
                versionInfo = (VersionInfoVo) success.getResultContent();
                // An update starts only when the installed version code is lower than the
                // server's, e.g. 5 < 6. In that branch nothing here navigates away.
                if(versionUpdateUtil.getVerCode()<versionInfo.getVersionNo()){
                    versionUpdateUtil.doNewVersionUpdate(versionInfo);

                }else{
                    // Shorter wait when a saved user will be logged in automatically
                    int time;
                if(userInfo!=null){
                    time = 1000;
                }else{
                    time=2000;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(userInfo!=null){
                            toLogin();
                        }else{
                            startActivity(MallIndexActivity.class);
                            finish();

                        }
                    }

                },time);
                }
                break;

        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // GET_LOADING_IMAGE failures fall through unhandled, leaving the cached image in place.
        switch (failure.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                showShortToast(failure.getMessage());
                break;
            case GET_VERSION_INFO:
                // A failed version check does not block startup: the main screen opens after one
                // second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(MallIndexActivity.class);
                        finish();

                    }
                }, 1000);
                break;

        }

    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        // The main screen is opened here rather than in onRequestSuccess, so the login result is
        // not consulted before leaving.
        switch (complete.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                setTimeOut(30000);
                startActivity(MallIndexActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);// 离开后不再打开主界面

    }
}
