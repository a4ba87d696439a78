package com.seldevo.jjhl.activity.base;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.view.MyViewPager;

/**
 * 多页界面的基类,布局中需要id为view_pager的MyViewPager和id为smart_tab_layout的SmartTabLayout;
 * 子类在initView中加入页面
 */
public abstract class BaseViewPagerActivity extends BaseActivity {
    public MyViewPager viewPager;
    protected FragmentPagerItems pagers;
    protected FragmentPagerItemAdapter pagerItemAdapter;
    protected SmartTabLayout smartTabLayout;

    @Override
    protected void initView() {
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        pagers = new FragmentPagerItems(this);
        pagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagers);
        viewPager.setAdapter(pagerItemAdapter);
    }

    /**
     * 页面加好后绑定标签
     */
    @Override
    protected void initData() {
        SmartTabLayout.TabProvider tabProvider = getCustomTabView();
        if (tabProvider != null) {
            smartTabLayout.setCustomTabView(tabProvider);
        }
        smartTabLayout.setViewPager(viewPager);
    }

    protected SmartTabLayout.TabProvider getCustomTabView() {
        return null;
    }
}
