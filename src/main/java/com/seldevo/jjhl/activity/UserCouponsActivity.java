/*
 * Shows the user's own coupons and a coupon discovery page as two swipeable tabs, each backed by a
 * fragment class added to the base pager's item list. Tab labels are chosen by position, so they
 * must follow the order in which pagers is filled.
 */
package com.seldevo.jjhl.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseViewPagerActivity;
import com.seldevo.jjhl.fragment.CouponsSquareFragment;
import com.seldevo.jjhl.fragment.UserCouponsFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCouponsActivity extends BaseViewPagerActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_coupons);

    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_user_coupons_activity);
        // With only two pages, a limit of 2 keeps both fragments attached while swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        pagers.add(FragmentPagerItem.of("我的", UserCouponsFragment.class));
        pagers.add(FragmentPagerItem.of("发现", CouponsSquareFragment.class));
        // The adapter is notified once, after both pages are in the list.
        pagerItemAdapter.notifyDataSetChanged();

    }

    @Override
    protected SmartTabLayout.TabProvider getCustomTabView() {
        return new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                TextView tvPagerTab = (TextView) inflate(R.layout.layout_general_pager_tab, container, false);
                // Positions 0 and 1 match the order of the pages added in initView. Any other
                // position keeps the layout's default text.
                switch (position) {
                    case 0:
                        tvPagerTab.setText("我的");
                        break;
                    case 1:
                        tvPagerTab.setText("发现");
                        break;
                }

                return tvPagerTab;
            }
        };
    }

}
