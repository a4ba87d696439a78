package com.seldevo.jjhl.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.jjhl.activity.UserLoginActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.http.request.Requester;
import com.seldevo.jjhl.service.PayService;
import com.seldevo.jjhl.utils.ActivityCollector;
import com.seldevo.jjhl.utils.SharedPreferencesUtils;
import com.seldevo.jjhl.utils.UmengUtils;
import com.seldevo.jjhl.view.GeneralEmptyView;
import com.seldevo.jjhl.view.MyTitleView;
import com.seldevo.jjhl.view.swipebacklayout.lib.SwipeBackLayout;
import com.seldevo.jjhl.view.swipebacklayout.lib.app.SwipeBackActivityBase;

import de.greenrobot.event.EventBus;

/**
 * 所有界面的基类: 标题栏,空视图,右滑退出,请求和结果的分发
 */
public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
    protected ImageLoader imageLoader;
    protected DisplayMetrics outMetrics;
    protected View root;
    protected UmengUtils umengUtils;
    protected SharedPreferencesUtils sharedPreferencesUtils;
    protected LocalBroadcastManager lbm;
    protected PayService payService;
    protected MyTitleView titleView;
    private GeneralEmptyView generalEmptyView;
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        outMetrics = getResources().getDisplayMetrics();
        imageLoader = ImageLoader.getInstance();
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
        lbm = LocalBroadcastManager.getInstance(this);
        payService = new PayService();
        umengUtils = new UmengUtils(this);

        setContentView();
        initFrame();
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.attachToActivity(this);
        initView();
        initData();
        if (titleView != null) {
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    titleView.initTitle();
                }
            });
        }
    }

    /**
     * 在布局外加上标题栏和空视图
     */
    private void initFrame() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        root = content.getChildAt(0);
        content.removeView(root);
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        if (isEnableToolBar()) {
            titleView = new MyTitleView(this);
            frame.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setSupportActionBar(titleView);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        FrameLayout body = new FrameLayout(this);
        body.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        generalEmptyView = new GeneralEmptyView(this);
        body.addView(generalEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(frame);
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isEnableToolBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
    }

    /****************** 请求 ******************/

    public void sendPostRequest(RequestAction action) {
        Requester.getInstance().sendPostRequest(this, action);
    }

    public void setTimeOut(int timeOut) {
        Requester.getInstance().setTimeOut(timeOut);
    }

    public void onEventMainThread(ResponseSuccess success) {
        if (success.getSender() == this) {
            onRequestSuccess(success);
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        if (failure.getSender() == this) {
            onRequestFailure(failure);
        }
    }

    public void onEventMainThread(ResponseComplete complete) {
        if (complete.getSender() == this) {
            onRequestCompleted(complete);
        }
    }

    public void onRequestSuccess(ResponseSuccess success) {
    }

    public void onRequestFailure(ResponseFailure failure) {
    }

    public void onRequestCompleted(ResponseComplete complete) {
    }

    /**
     * 空视图重新加载按钮调用的方法
     */
    public void reLoad() {
    }

    /****************** 标题栏 ******************/

    public void setTitleText(String title) {
        titleView.setTitleText(title);
    }

    public void setTitleText(int resId) {
        titleView.setTitleText(resId);
    }

    public void setTitleMode(MyTitleView.TitleMode titleMode) {
        titleView.setTitleMode(titleMode);
    }

    public void setEditButtonText(String text) {
        titleView.setEditButtonText(text);
    }

    public void setEditButtonClickListener(View.OnClickListener listener) {
        titleView.setEditButtonOnClick(listener);
    }

    /****************** 空视图 ******************/

    public void bindEmptyView(View view) {
        generalEmptyView.bindView(view);
    }

    public void emptyLoading() {
        generalEmptyView.loading();
    }

    public void emptyLoadSuccess() {
        generalEmptyView.loadSuccess();
    }

    public void emptyLoadFailure(String hint, String reloadText) {
        generalEmptyView.loadFailure(hint, reloadText);
    }

    public void clickReloadButton(Object target, String methodName) {
        generalEmptyView.clickRefreshButton(target, methodName);
    }

    /****************** 右滑退出 ******************/

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }

    /****************** 工具 ******************/

    public boolean isLogin() {
        if (MallApplication.user != null) {
            return true;
        }
        startActivity(UserLoginActivity.class);
        return false;
    }

    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return getIntent().getDoubleExtra(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        String value = getIntent().getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public int getWindowHeight() {
        return outMetrics.heightPixels;
    }

    public int getWindowWidth() {
        return outMetrics.widthPixels;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public int getResourceColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public Drawable getResourceDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public View inflate(int layoutResId, ViewGroup parent, boolean attachToRoot) {
        return getLayoutInflater().inflate(layoutResId, parent, attachToRoot);
    }

    public View inflate(int layoutResId, ViewGroup parent) {
        return getLayoutInflater().inflate(layoutResId, parent);
    }

    public void hideSoftInputFromWindow(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
