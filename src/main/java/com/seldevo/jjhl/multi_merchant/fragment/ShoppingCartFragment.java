/*
 * Shows the locally stored shopping cart as a list grouped under sticky headers, with a bottom bar
 * that holds a choose-all box, the money total and a settlement button. Carts are read through
 * ShoppingCartPresenter, which answers by calling the IShoppingCartView methods here. Those
 * callbacks create or refill ShoppingCartAdapter and update the bottom bar. EventBus events refill
 * the list when a cart changes, and remove ordered items from storage after an order is confirmed.
 * Settlement hands the chosen items to OrderConfirmActivity only when they are not empty and the
 * presenter's flag allows it.
 */
package com.seldevo.jjhl.multi_merchant.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.OrderConfirmActivity;
import com.seldevo.jjhl.activity.base.BaseViewPagerActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.jjhl.bean.order.bean.vo.OrderDetailVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;
import com.seldevo.jjhl.fragment.base.BaseListFragment;
import com.seldevo.jjhl.multi_merchant.adapter.ShoppingCartAdapter;
import com.seldevo.jjhl.multi_merchant.shoppingcart.presenter.ShoppingCartPresenter;
import com.seldevo.jjhl.multi_merchant.shoppingcart.view.IShoppingCartView;
import com.seldevo.jjhl.utils.ActivityCollector;
import com.seldevo.jjhl.utils.ShowShoppingNumberUtil;
import com.seldevo.jjhl.view.MyTitleView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：购物车Fragment
 */
public class ShoppingCartFragment extends BaseListFragment
    implements View.OnClickListener, IShoppingCartView {
  /**
   * TITLE显示为:购物车(没有左上角的返回按钮显示)
   */
  public static final int TITLE_MODE_SHOPPING_CART_NOT_BACK = 0;
  /**
   * TITLE显示为:购物车(有左上角的返回按钮显示)
   */
  public static final int TITLE_MODE_SHOPPING_CART_HAVE_BACK = 1;
  /**
   * Argument key read in initView; when it is absent the fragment takes
   * TITLE_MODE_SHOPPING_CART_NOT_BACK, the mode without a back button.
   */
  public static final String KEY_SHOPPING_CART_TITLE_MODE = "shopping_cart_title_mode";

  /**
   * 底部布局
   */
  private RelativeLayout rlShoppingCartBottom;
  /**
   * 全选CheckBox
   */
  private CheckBox cbShoppingCartChooseAll;
  /**
   * 合计:￥99.99
   */
  private TextView tvShoppingCartTotal;
  /**
   * 结算(3)
   */
  private Button btnShoppingCartSettlement;

  /**
   * Assigned only in showShoppingCarts, on its first call, and reused afterward; the other methods
   * use it without a null check.
   */
  private ShoppingCartAdapter shoppingCartAdapter;
  private ShoppingCartPresenter presenter;
  /**
   * Built from the adapter in initData; its headers are invalidated whenever the rows are
   * replaced, so that the headers are drawn again for the new rows.
   */
  private StickyRecyclerHeadersDecoration decoration;

  @Override protected int getFragmentLayoutId() {
    return R.layout.fragment_shopping_cart;
  }

  @Override protected void initView(View parentView) {
    super.initView(parentView);

    setTitleText(R.string.title_shopping_cart);
    assignViews(parentView);

    ivEmptyViewIcon.setImageDrawable(
        parentActivity.getResources().getDrawable(R.drawable.ic_shopping_cart_null));
    btnEmptyViewToShopping.setVisibility(View.VISIBLE);
    tvEmptyViewHint.setText("购物车空空如也");
    // The empty view starts hidden; showShoppingCarts shows it only when a query returns no items.
    recyclerView.getEmptyView().setVisibility(View.GONE);

    // Without the back button the parent is cast to BaseViewPagerActivity, so it must be one, and
    // the empty-view button switches its pager to page 0. With the back button this branch calls
    // initData itself, and the button calls ActivityCollector.finishAllExcludeHome.
    if (getInt(KEY_SHOPPING_CART_TITLE_MODE, TITLE_MODE_SHOPPING_CART_NOT_BACK)
        == TITLE_MODE_SHOPPING_CART_NOT_BACK) {
      setTitleMode(MyTitleView.TitleMode.NO_BACK_NORMAL);
      btnEmptyViewToShopping.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ((BaseViewPagerActivity) parentActivity).viewPager.setCurrentItem(0);
        }
      });
    } else {
      setTitleMode(MyTitleView.TitleMode.NORMAL);
      initData();
      btnEmptyViewToShopping.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ActivityCollector.finishAllExcludeHome();
        }
      });
    }
  }

  /**
   * Rows come from ShoppingCartAdapter, which showShoppingCarts installs with setAdapter, so this
   * hook and the two below supply no holder, layout or binding.
   */
  @Override protected BaseViewHolder getViewHolder(View itemView, int viewType) {
    return null;
  }

  @Override protected int getItemLayoutResId(int viewType) {
    return 0;
  }

  @Override protected void initItemData(BaseViewHolder holder, int position) {

  }

  private void assignViews(View parentView) {
    rlShoppingCartBottom = (RelativeLayout) parentView.findViewById(R.id.rl_shopping_cart_bottom);
    cbShoppingCartChooseAll = (CheckBox) parentView.findViewById(R.id.cb_shopping_cart_choose_all);
    tvShoppingCartTotal = (TextView) parentView.findViewById(R.id.tv_shopping_cart_total);
    btnShoppingCartSettlement =
        (Button) parentView.findViewById(R.id.btn_shopping_cart_settlement);

    ViewGroup.LayoutParams layoutParams = cbShoppingCartChooseAll.getLayoutParams();
    // The choose-all box takes a fifth of the window width, for example 216 px on a 1080 px wide
    // window.
    layoutParams.width = getWindowWidth() / 5;
    cbShoppingCartChooseAll.setLayoutParams(layoutParams);
  }

  @Override protected void initData() {
    // The presenter must exist before the first query, because showShoppingCarts passes it to the
    // ShoppingCartAdapter constructor.
    presenter = new ShoppingCartPresenter(this);

    setEnableSwipeRefresh(false);
    
    // 设置监听
    cbShoppingCartChooseAll.setOnClickListener(this);
    btnShoppingCartSettlement.setOnClickListener(this);

    // 查询商品
    presenter.queryAllShoppingCart();
    // These lines and the decoration below use shoppingCartAdapter, which only showShoppingCarts
    // assigns. They therefore rely on queryAllShoppingCart having delivered the first list through
    // that callback before it returns.
    presenter.countCommodityTotal(shoppingCartAdapter.getAllData());
    presenter.isEnableSettlementButton(shoppingCartAdapter.getAllData());

    decoration = new StickyRecyclerHeadersDecoration(shoppingCartAdapter);
    addItemDecoration(decoration);
    emptyLoadSuccess();
  }

  @Override protected boolean isEnableLoadMore() {
    return false;
  }

  /**
   * Reloads rows straight from ShoppingCartDBUtils rather than through the presenter. Only the
   * list and ShowShoppingNumberUtil are updated here, not the total, the settlement button or the
   * choose-all box.
   */
  @Override public void onRefresh() {
    shoppingCartAdapter.clearData();
    shoppingCartAdapter.addAllData(ShoppingCartDBUtils.findAll());
    shoppingCartAdapter.notifyDataSetChanged();
    ShowShoppingNumberUtil.showNumber();
  }

  @Override public void onResume() {
    super.onResume();
    ShowShoppingNumberUtil.showNumber();
  }

  /**
   * EventBus更新购物车事件
   */
  public void onEventMainThread(ShoppingCartVo shoppingCart) {
    // 刷新
    shoppingCartAdapter.getAllData().clear();
    // The clear just above is needed because, once the adapter exists, showShoppingCarts appends
    // rows instead of replacing them; without it each event would show every row twice.
    presenter.queryAllShoppingCart();
    decoration.invalidateHeaders();
    presenter.countCommodityTotal(shoppingCartAdapter.getAllData());
    presenter.isEnableSettlementButton(shoppingCartAdapter.getAllData());
    // 更新购物车数量
    ShowShoppingNumberUtil.showNumber();
  }

  /**
   * 结算后更新购物车商品
   */
  public void onEventMainThread(ConfirmOrderInfo confirmOrderInfo) {
    // Each ordered line becomes a ShoppingCartVo. Only the shop id, spec id and spec flag are set
    // before it goes to ShoppingCartDBUtils.deleteOne. The list is then rebuilt from what storage
    // still holds.
    List<OrderDetailVo> orderDetailList = confirmOrderInfo.getOrderDetailList();
    for (OrderDetailVo orderDetail : orderDetailList) {
      ShoppingCartVo shoppingCart = new ShoppingCartVo();
      shoppingCart.setShopId(orderDetail.getShopId());
      shoppingCart.setSpecId(orderDetail.getShopSpecId());
      shoppingCart.setIsSpec(orderDetail.getIsGuge());
      ShoppingCartDBUtils.deleteOne(shoppingCart);
    }

    // 刷新
    refreshShoppingCart(ShoppingCartDBUtils.findAll());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cb_shopping_cart_choose_all:
        presenter.chooseAll(cbShoppingCartChooseAll.isChecked(), shoppingCartAdapter.getAllData());
        break;
      case R.id.btn_shopping_cart_settlement:
        // The settlement request reaches the presenter only when isLogin() returns true.
        if (isLogin()) {
          presenter.getNeedSettlementCommodities(shoppingCartAdapter.getAllData());
        }
        break;
    }
  }

  @SuppressWarnings("unchecked") @Override
  public void showShoppingCarts(List<ShoppingCartVo> shoppingCarts) {
    // The first call creates the adapter, bound to the presenter, and attaches it to the list.
    // Later calls only append, so callers that want a fresh list empty it first.
    if (shoppingCartAdapter == null) {
      shoppingCartAdapter = new ShoppingCartAdapter(shoppingCarts, presenter);
      setAdapter(shoppingCartAdapter);
    } else {
      shoppingCartAdapter.addAllData(shoppingCarts);
      shoppingCartAdapter.notifyDataSetChanged();
    }

    // The empty view shows for a null list or one with zero items, for example after the last item
    // has been deleted.
    if (shoppingCarts != null && shoppingCarts.size() >= 1) {
      recyclerView.getEmptyView().setVisibility(View.GONE);
    } else {
      recyclerView.getEmptyView().setVisibility(View.VISIBLE);
    }
  }

  @Override public void setTotalAndCount(double total, int count) {
    // With count 3 the button reads the lab_account string followed by "(3)".
    btnShoppingCartSettlement.setText(getResourceString(R.string.lab_account) + "(" + count + ")");
    // The total shows as money with two decimals, so 99.9 shows as "合计:￥99.90".
    tvShoppingCartTotal.setText("合计:￥" + new DecimalFormat("0.00").format(total));
  }

  @Override public void setEnableSettlementButton(boolean isEnable) {
    btnShoppingCartSettlement.setEnabled(isEnable);
  }

  @Override public void setBottomLayoutVisibility(int visibility) {
    rlShoppingCartBottom.setVisibility(visibility);
  }

  /**
   * Replaces all rows, then redraws the headers, then asks the presenter in turn for the
   * choose-all state, the total and the button state, all computed from the new rows.
   */
  @Override public void refreshShoppingCart(List<ShoppingCartVo> shoppingCarts) {
    shoppingCartAdapter.clearData();
    shoppingCartAdapter.addAllData(shoppingCarts);
    shoppingCartAdapter.notifyDataSetChanged();
    decoration.invalidateHeaders();
    presenter.changeChooseAll(shoppingCarts);
    presenter.countCommodityTotal(shoppingCartAdapter.getAllData());
    presenter.isEnableSettlementButton(shoppingCartAdapter.getAllData());
  }

  @Override public void onChangeChooseAll(boolean isChecked) {
    // Sets each row checkbox that the adapter hands back from getCheckCommodities to the
    // choose-all state.
    for (CheckBox checkCommodity : shoppingCartAdapter.getCheckCommodities()) {
      checkCommodity.setChecked(isChecked);
    }
  }

  @Override public void onChooseAll(boolean isChooseAll) {
    cbShoppingCartChooseAll.setChecked(isChooseAll);
  }

  /**
   * The row to drop is found with indexOf, so it depends on how ShoppingCartVo defines equality.
   */
  @SuppressWarnings("unchecked") @Override
  public void onDeleteOneShoppingCart(ShoppingCartVo shoppingCart) {
    // 刷新删除一个ItemView
    shoppingCartAdapter.remove(shoppingCartAdapter.getAllData(),
        shoppingCartAdapter.getAllData().indexOf(shoppingCart));
    // Storage holds no check marks, so the totals follow the rows left on screen.
    presenter.isChoiceAll(shoppingCartAdapter.getAllData());
    presenter.countCommodityTotal(shoppingCartAdapter.getAllData());
    presenter.isEnableSettlementButton(shoppingCartAdapter.getAllData());
    ShowShoppingNumberUtil.showNumber();
  }

  @Override public void onSettlementCommodities(ArrayList<ShoppingCartVo> shoppingCartVos,
      boolean isCanSettlement) {
    // With nothing chosen the user is asked to pick items. When the flag is false, the toast says
    // that only one merchant's items can be chosen. Otherwise OrderConfirmActivity receives the
    // items as a parcelable list under the key "shoppingCarts".
    if (shoppingCartVos == null || shoppingCartVos.size() < 1) {
      showShortToast("请选择要结算的商品");
    } else {
      if (!isCanSettlement) {
        showShortToast("只能选择一个商家的商品");
      } else {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shoppingCarts", shoppingCartVos);
        startActivity(OrderConfirmActivity.class, bundle);
      }
    }
  }
}
