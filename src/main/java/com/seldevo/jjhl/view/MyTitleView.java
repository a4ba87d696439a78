/*
 * Custom Toolbar that inflates its own title bar layout (centred title text, an edit text button
 * and an options icon) and lets callers pick one of six layouts through TitleMode. The caller sets
 * the mode, fills in text, icons and listeners, then calls initTitle once the bar has been laid
 * out. initTitle shows or hides the edit and options views, adds the back icon for the modes that
 * have one, and then moves the title so that it sits in the middle of the bar's width. The back
 * icon finishes the hosting Activity.
 */
package com.seldevo.jjhl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.utils.DensityUtil;

/**
 * 自定义标题栏
 *
 */
public class MyTitleView extends Toolbar {


    //默认标题上下padding，单位dp
    private static final int DEFAULT_TITLE_PADDING = 10;

    /**
     * Modes starting with NO_BACK get no navigation icon from initTitle. The others get the back
     * arrow wired to toBack.
     */
    public enum TitleMode {
        NORMAL,//返回，文字
        EDITABLE,//返回，编辑，文字
        OPTIONS,//返回，设置图标，文字
        NO_BACK_NORMAL,//无返回，文字
        NO_BACK_EDITABLE,//无返回，编辑，文字
        NO_BACK_OPTIONS//无返回，设置图标，文字
    }

    /**
     * Used when setTitleMode is never called before initTitle.
     */
    private static final TitleMode DEFAULT_MODE = TitleMode.NORMAL;

    /**
     * Views found in the inflated layout. The setters and getters below work directly on them.
     */
    private TextView tv_title_text;
    private TextView tv_title_edit;
    private ImageView iv_title_options;
    //默认标题上下padding，单位px
    private int default_title_padding_px;

    /**
     * Read only once, by the first initTitle call, so later changes do not affect the bar.
     */
    private TitleMode mTitleMode = DEFAULT_MODE;

    public MyTitleView(Context context) {
        super(context);
        initView(context);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors run this, so the child views and the pixel padding always exist
     * before any setter can be called.
     */
    private void initView(Context context) {
        // Converts the 10 dp constant to pixels for this screen through DensityUtil.
        // initNormalTitle uses it as the top and bottom title padding.
        default_title_padding_px = DensityUtil.dip2px(getContext(), DEFAULT_TITLE_PADDING);
        // Inflating with this as the root attaches layout_top's views as children of the Toolbar.
        LayoutInflater.from(context).inflate(R.layout.layout_top, this);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_edit = (TextView) findViewById(R.id.tv_title_edit);
        iv_title_options = (ImageView) findViewById(R.id.iv_title_options);
        // Raises the bar on the Z axis so it draws above sibling content, with a shadow where the
        // platform supports it.
        ViewCompat.setTranslationZ(this, 5);
    }

    /**
     * Set once initTitle has run. It makes later initTitle calls do nothing.
     */
    private boolean isInitTitle = false;

    /**
     * 初始化标题栏，只生效一次
     */
    public void initTitle() {
        // Each mode's setup, and the centring, runs at most once for each view.
        if (!isInitTitle) {
            switch (mTitleMode) {
                case NORMAL:
                    initNormalTitle();
                    break;
                case EDITABLE:
                    initEditableTitle();
                    break;
                case OPTIONS:
                    initOptionsTitle();
                    break;
                case NO_BACK_NORMAL:
                    initNoBackNormalTitle();
                    break;
                case NO_BACK_EDITABLE:
                    initNoBackEditableTitle();
                    break;
                case NO_BACK_OPTIONS:
                    initNoBackOptionsTitle();
                    break;
            }
            // Must come after the mode setup, because the setup may add the navigation icon, which
            // changes the offset used here.
            computeTitleLocation();
            isInitTitle = true;
        }
    }

    /**
     * 获取到view的宽度，需要在view布局后调用才有效
     */
    private void computeTitleLocation() {
        // Both widths are 0 before layout, which would leave the margin at 0 or below. That is why
        // initTitle has to wait until the bar is measured.
        int width = getWidth();
        int titleWidth = tv_title_text.getWidth();
        // The cast only works because the title's parent in layout_top is a RelativeLayout. A
        // different parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_title_text.getLayoutParams();
        Drawable navigationIcon = getNavigationIcon();
        if(navigationIcon == null){
            layoutParams.leftMargin = width/2-titleWidth/2;
        }else{
            // Pulls the title left by twice the icon width to make up for the space the navigation
            // button takes. For example, a 1080 px bar, a 200 px title and a 48 px icon give 540 −
            // 100 − 96 = 344.
            layoutParams.leftMargin = width/2-titleWidth/2-2*navigationIcon.getIntrinsicWidth();
        }

        tv_title_text.setLayoutParams(layoutParams);
    }

    private void initNoBackNormalTitle() {
        tv_title_edit.setVisibility(GONE);
        iv_title_options.setVisibility(GONE);
    }

    private void initNormalTitle() {
        // This is the only mode that also adds right padding to the title, equal to twice the icon
        // width, with the 10 dp padding above and below.
        setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        setNavigationOnClickListener(toBack);
        tv_title_edit.setVisibility(GONE);
        iv_title_options.setVisibility(GONE);
        Drawable navigationIcon = getNavigationIcon();
        if(navigationIcon != null){
            tv_title_text.setPadding(0, default_title_padding_px, navigationIcon.getIntrinsicWidth()*2, default_title_padding_px);
        }
    }

    private void initNoBackEditableTitle() {
        tv_title_edit.setVisibility(VISIBLE);
        iv_title_options.setVisibility(GONE);
    }

    private void initEditableTitle() {
        setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        setNavigationOnClickListener(toBack);
        tv_title_edit.setVisibility(VISIBLE);
        iv_title_options.setVisibility(GONE);
    }

    private void initNoBackOptionsTitle() {
        iv_title_options.setVisibility(VISIBLE);
        tv_title_edit.setVisibility(GONE);
    }

    private void initOptionsTitle() {
        setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        setNavigationOnClickListener(toBack);
        iv_title_options.setVisibility(VISIBLE);
        tv_title_edit.setVisibility(GONE);
    }

    /**
     * Finishes the Activity that owns the view. It throws ClassCastException if the view's context
     * is not an Activity, for example when it is a ContextWrapper.
     */
    private OnClickListener toBack = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity) getContext()).finish();
        }
    };

    public void setEditButtonOnClick(OnClickListener l) {
        tv_title_edit.setOnClickListener(l);
    }

    public void setOptionsButtonOnClick(OnClickListener l) {
        iv_title_options.setOnClickListener(l);
    }

    public void setTitleText(String titleText) {
        tv_title_text.setText(titleText);
    }

    public void setTitleText(int textRes) {
        tv_title_text.setText(textRes);
    }

    public void setTitleTextSize(float size) {
        tv_title_text.setTextSize(size);
    }

    /**
     * Overrides Toolbar's own title color so that it colors the inflated title TextView instead of
     * the Toolbar's built-in title.
     */
    @Override
    public void setTitleTextColor(int color) {
        tv_title_text.setTextColor(color);
    }

    public void setEditButtonText(String titleText) {
        tv_title_edit.setText(titleText);
    }

    public void setEditButtonTextSize(float size) {
        tv_title_edit.setTextSize(size);
    }

    public void setEditButtonTextColor(int color) {
        tv_title_edit.setTextColor(color);
    }

    public void setBackImageResId(int resId) {
        setNavigationIcon(resId);
    }

    public void setBackImageDrawable(Drawable drawable) {
        setNavigationIcon(drawable);
    }

    public void setOptionsImageResource(int resId) {
        iv_title_options.setImageResource(resId);
    }

    public TextView getTv_title_text() {
        return tv_title_text;
    }

    public TextView getTv_title_edit() {
        return tv_title_edit;
    }

    public ImageView getIv_title_options() {
        return iv_title_options;
    }

    /**
     * 移除掉原有的标题栏内容，不会检测重复添加了！！！！！！
     */
    public void setCustomTitle(View view) {
        // A null view is ignored. Otherwise every child is removed, including the inflated title
        // views. The fields still point to those detached views, so the setters above no longer
        // show anything on screen.
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }

    /**
     * 在初始化之前调用才生效
     */
    public void setTitleMode(TitleMode titleMode) {
        mTitleMode = titleMode;
    }

    public TitleMode getTitleMode() {
        return mTitleMode;
    }
}
