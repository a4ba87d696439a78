/*
 * Home screen with three fragment tabs: store list, cart and user centre, inside the base class's
 * pager. initView fills the shared pagers list and notifies the adapter. The custom tab provider
 * labels each tab from TABS. The cart tab's label holds the cart count badge, which
 * ShowShoppingNumberUtil keeps until onDestroy clears it. The title bar, which carries the search
 * button, is hidden while the cart page is showing.
 */
package com.seldevo.jjhl.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseViewPagerActivity;
import com.seldevo.jjhl.fragment.UserCenterFragment;
import com.seldevo.jjhl.multi_merchant.activity.MerchantSearchActivity;
import com.seldevo.jjhl.multi_merchant.fragment.MerchantListFragment;
import com.seldevo.jjhl.multi_merchant.fragment.ShoppingCartFragment;
import com.seldevo.jjhl.utils.ShowShoppingNumberUtil;
import com.seldevo.jjhl.view.MyTitleView;

/**
 * 首页: 商家列表,购物车和我的三页
 */
public class MallIndexActivity extends BaseViewPagerActivity {
    /**
     * Tab titles by position. Index 1 must remain the cart, because both the page listener and the
     * tab provider test position 1.
     */
    private static final String[] TABS = {"商家", "购物车", "我的"};

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mall_index);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleMode(MyTitleView.TitleMode.NO_BACK_EDITABLE);
        setTitleText(R.string.app_name);
        setEditButtonText("搜索");
        setEditButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSearchList", true);
                startActivity(MerchantSearchActivity.class, bundle);
            }
        });
        // Swiping is off, so pages change only through the tabs. A limit of 2 keeps both unshown
        // pages in memory next to the current one.
        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(2);
        pagers.add(FragmentPagerItem.of(TABS[0], MerchantListFragment.class));
        pagers.add(FragmentPagerItem.of(TABS[1], ShoppingCartFragment.class));
        pagers.add(FragmentPagerItem.of(TABS[2], UserCenterFragment.class));
        pagerItemAdapter.notifyDataSetChanged();
        // 购物车页有自己的标题栏
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected SmartTabLayout.TabProvider getCustomTabView() {
        return new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tab = inflate(R.layout.layout_index_tab, container, false);
                ((TextView) tab.findViewById(R.id.tv_index_tab)).setText(TABS[position]);
                if (position == 1) {
                    // The badge view is registered with ShowShoppingNumberUtil. onDestroy sets it
                    // back to null so the static reference does not outlive this screen.
                    ShowShoppingNumberUtil.setNumberView((TextView) tab.findViewById(R.id.tv_index_tab_number));
                }
                return tab;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowShoppingNumberUtil.setNumberView(null);
    }
}
