/*
 * Hosts the shopping cart screen without a toolbar by placing a ShoppingCartFragment into this
 * activity's layout. The activity keeps no data of its own.
 */
package com.seldevo.jjhl.activity;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.multi_merchant.fragment.ShoppingCartFragment;
import com.seldevo.jjhl.utils.FragmentUtils;

public class ShoppingCartActivity extends BaseActivity{


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping_cart);
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The fragment goes into the view with id rl_shopping_cart_parent, so
        // activity_shopping_cart must contain that id.
        FragmentUtils.replaceFragment(this, new ShoppingCartFragment(), R.id.rl_shopping_cart_parent);
    }

    @Override
    protected void initData() {

    }


}
