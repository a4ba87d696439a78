/*
 * Shows the user's collections as two swipeable tabs, commodities and shops, each backed by its
 * own fragment class added to the base pager's item list. The tab provider labels tabs by
 * position, so its cases must follow the order in which pagers is filled.
 */
package com.seldevo.jjhl.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseViewPagerActivity;
import com.seldevo.jjhl.fragment.CommodityCollectFragment;
import com.seldevo.jjhl.multi_merchant.fragment.MerchantCollectFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCollectActivity extends BaseViewPagerActivity{
    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_activity_user_commodity_collect);
        // With only two pages, a limit of 2 keeps both fragments attached while swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        pagers.add(FragmentPagerItem.of("商品", CommodityCollectFragment.class));
        pagers.add(FragmentPagerItem.of("店铺", MerchantCollectFragment.class));

        // The adapter is told about the pages only after both have been added.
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
                        tvPagerTab.setText("商品");
                        break;
                    case 1:
                        tvPagerTab.setText("店铺");
                        break;
                }

                return tvPagerTab;
            }
        };
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_collect);

    }


}
