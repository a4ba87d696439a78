/*
 * Tests the shopping cart both as its own activity and as page 1 of the index screen. store writes
 * rows straight into the local cart table; the screen is then opened and driven by clicking views
 * inside laid-out RecyclerView rows. After each click the main looper is idled so totals, labels
 * and the table are up to date before any assert. stored() reduces the table to shopId*100+shopNum
 * codes, so a whole cart state fits in one list.
 */
package com.seldevo.jjhl.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.activity.OrderConfirmActivity;
import com.seldevo.jjhl.activity.ShoppingCartActivity;
import com.seldevo.jjhl.activity.UserLoginActivity;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;
import com.seldevo.jjhl.view.AlmightyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart, started as CommodityDetailActivity and MallIndexActivity start it. */
public class CartTest extends ShopTestBase {
    /**
     * Root view searched by list, click and text. openCart and the index test set it before use.
     */
    private View screen;

    /**
     * Builds one cart row with stock 99 and a merchant JSON naming the shop 店 plus the merchant
     * id. isSpec is 1 exactly when a spec id is given; for example, store(6, 61, 29.9, 2, 3) saves
     * a spec row of two units for merchant 3.
     */
    static void store(int shopId, int specId, double price, int num, int merchantId) {
        ShoppingCartVo row = new ShoppingCartVo();
        row.setShopId(shopId);
        row.setSpecId(specId);
        row.setIsSpec(specId == 0 ? 0 : 1);
        row.setShopName("商品" + shopId);
        row.setPrice(price);
        row.setShopNum(num);
        row.setShopStock(99);
        row.setMerchantId(merchantId);
        row.setMerchant("{\"dianpuId\":" + merchantId + ",\"dianpuName\":\"店" + merchantId + "\"}");
        ShoppingCartDBUtils.saveOne(row);
    }

    private ShoppingCartActivity openCart() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("shopping_cart_title_mode", 1)).setup().get();
        screen = cart.getWindow().getDecorView();
        return cart;
    }

    private RecyclerView list() {
        // The cart list is the RecyclerView inside AlmightyRecyclerView. Its children are the rows
        // currently laid out, so a row index is a laid-out position.
        return ((AlmightyRecyclerView) screen.findViewById(R.id.recycler_view)).mRecyclerView;
    }

    /**
     * A negative row means a view outside the list, such as choose-all, settle or the empty-view
     * button. Otherwise the id is looked up inside that row.
     */
    private void click(int row, int id) {
        View view = row < 0 ? screen.findViewById(id) : list().getChildAt(row).findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String rowName(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.tv_commodity_name)).getText().toString();
    }

    private void deleteRow(int row) {
        click(row, R.id.iv_commodity_delete);
        // The delete icon first asks for confirmation, and only the positive button removes the
        // row.
        assertEquals("确定要删除选择商品?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> stored() {
        List<Integer> nums = new ArrayList<>();
        for (ShoppingCartVo row : ShoppingCartDBUtils.findAll()) {
            // Encodes each row as shopId*100+shopNum; shop 2 with 5 units gives 205. Because store
            // sets stock 99, quantities stay below 100 and codes cannot collide.
            nums.add(row.getShopId() * 100 + row.getShopNum());
        }
        return nums;
    }

    @Test
    public void cartFromCommodityPageGroupsChecksAndCounts() {
        store(1, 0, 22.0, 1, 1);
        store(2, 0, 30.0, 2, 1);
        store(4, 0, 39.9, 1, 2);
        openCart();
        // Three rows for two merchants. The sticky header decoration gives row 1 merchant 1's
        // header and row 2 merchant 2's header.
        assertEquals(3, list().getChildCount());
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list().getItemDecorationAt(0);
        assertEquals("店1", ((TextView) headers.getHeaderView(list(), 1).findViewById(R.id.tv_merchant_name)).getText());
        assertEquals("店2", ((TextView) headers.getHeaderView(list(), 2).findViewById(R.id.tv_merchant_name)).getText());
        assertFalse(screen.findViewById(R.id.btn_shopping_cart_settlement).isEnabled());

        // Checking row 1 (two units at 30.0) gives 60.00. The settle label counts units, not rows,
        // so it reads 结算(2).
        click(1, R.id.cb_shopping_cart_choose);
        assertEquals("合计:￥60.00", text(R.id.tv_shopping_cart_total));
        assertEquals("结算(2)", text(R.id.btn_shopping_cart_settlement));
        assertTrue(screen.findViewById(R.id.btn_shopping_cart_settlement).isEnabled());

        // Plus raises the row to three units (90.00). Typing 5 into the count field updates the
        // total with no click (150.00).
        click(1, R.id.tiv_count_plus);
        assertEquals("合计:￥90.00", text(R.id.tv_shopping_cart_total));
        ((EditText) list().getChildAt(1).findViewById(R.id.et_commodity_count)).setText("5");
        assertEquals("合计:￥150.00", text(R.id.tv_shopping_cart_total));
        // Minus on a one-unit row keeps 1, and plus at stock 99 keeps 99, so the table ends as
        // 101, 205 and 499.
        click(0, R.id.tiv_count_minus);
        ((EditText) list().getChildAt(2).findViewById(R.id.et_commodity_count)).setText("99");
        click(2, R.id.tiv_count_plus);
        assertEquals(List.of(101, 205, 499), stored());
    }

    @Test
    public void cartAsIndexPageLoadsWhenShownAndDeletes() {
        store(1, 0, 22.0, 2, 1);
        store(2, 0, 30.0, 1, 1);
        MallIndexActivity index = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        screen = index.getWindow().getDecorView();
        TextView badge = (TextView) ((SmartTabLayout) screen.findViewById(R.id.smart_tab_layout)).getTabAt(1)
                .findViewById(R.id.tv_index_tab_number);
        // The tab badge sums units across stored rows, 2 + 1 = 3, even before the cart page is
        // shown.
        assertEquals("3", badge.getText());
        screen = ((FragmentPagerItemAdapter) index.viewPager.getAdapter()).getPage(1).getView();
        // The cart page view exists but holds no rows until it becomes the current page.
        assertEquals(0, list().getChildCount());

        index.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商品1", rowName(0));
        // Checks the 30.0 row and deletes the unchecked 22.0 row. The remaining row is checked and
        // alone, so choose-all turns on and the total is 30.00.
        click(1, R.id.cb_shopping_cart_choose);
        deleteRow(0);
        assertEquals(List.of(201), stored());
        assertEquals("合计:￥30.00", text(R.id.tv_shopping_cart_total));
        assertEquals("结算(1)", text(R.id.btn_shopping_cart_settlement));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_shopping_cart_choose_all)).isChecked());
        // The badge follows the table: 1 unit after the delete, 2 after plus.
        assertEquals("1", badge.getText());
        click(0, R.id.tiv_count_plus);
        assertEquals("合计:￥60.00", text(R.id.tv_shopping_cart_total));
        assertEquals("2", badge.getText());

        deleteRow(0);
        // Deleting the last row hides the bottom bar and the badge and shows the empty view. Its
        // button switches the index pager back to page 0.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_shopping_cart_bottom).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(screen.findViewById(R.id.tv_empty_view_hint).isShown());
        assertEquals("购物车空空如也", text(R.id.tv_empty_view_hint));
        click(-1, R.id.btn_empty_view_to_shopping);
        assertEquals(0, index.viewPager.getCurrentItem());
    }

    @Test
    public void settleNeedsLoginAndOneMerchant() {
        store(1, 0, 22.0, 1, 1);
        store(4, 0, 39.9, 1, 2);
        ShoppingCartActivity cart = openCart();
        // Choose-all selects rows from two merchants. Settling while logged out opens the login
        // screen rather than checking merchants.
        click(-1, R.id.cb_shopping_cart_choose_all);
        click(-1, R.id.btn_shopping_cart_settlement);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // Once logged in, the mixed-merchant selection is refused with a toast and no screen
        // starts.
        click(-1, R.id.btn_shopping_cart_settlement);
        assertEquals("只能选择一个商家的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void orderingSendsTheRowsAndTheCartDropsThem() {
        logIn();
        store(6, 61, 29.9, 2, 3);
        store(7, 0, 12.8, 1, 3);
        store(1, 0, 22.0, 1, 1);
        ShoppingCartActivity cart = openCart();
        // The 72.6 total below shows rows 0 and 1 are the two merchant-3 rows: 29.9 × 2 + 12.8 =
        // 72.6.
        click(0, R.id.cb_shopping_cart_choose);
        click(1, R.id.cb_shopping_cart_choose);
        click(-1, R.id.btn_shopping_cart_settlement);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(2, started.getParcelableArrayListExtra("shoppingCarts").size());

        // Removing the first server user makes the order request fail with a user-missing toast,
        // and the confirm screen stays open. Adding the user back lets the same screen retry.
        JsonElement user = server.list("users").remove(0);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, started).setup().get();
        assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.ll_order_confirm_rows)).getChildCount());
        assertEquals("合计:￥72.6", ((TextView) confirm.findViewById(R.id.tv_order_confirm_total)).getText());
        confirm.findViewById(R.id.btn_order_confirm).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());

        server.list("users").add(user);
        confirm.findViewById(R.id.btn_order_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.list("orders").get(0).getAsJsonObject();
        assertEquals(72.6, order.get("orderMoney").getAsDouble(), 0);
        assertEquals(2, order.getAsJsonArray("orderDetailList").size());
        // Only the ordered rows leave the local table, so shop 1 with one unit remains. The open
        // cart's adapter shrinks to that one row.
        assertEquals(List.of(101), stored());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void totalRoundsHalfUpToTwoPlaces() {
        store(5, 0, 19.9, 3, 2);
        store(9, 0, 0.125, 1, 2);
        openCart();
        click(0, R.id.cb_shopping_cart_choose);
        assertEquals("合计:￥59.70", text(R.id.tv_shopping_cart_total));
        click(0, R.id.cb_shopping_cart_choose);
        click(1, R.id.cb_shopping_cart_choose);
        // 0.125 is exact in binary, so this is a true tie: half-up rounding gives 0.13 where
        // half-even would give 0.12.
        assertEquals("合计:￥0.13", text(R.id.tv_shopping_cart_total));
    }

    @Test
    public void chooseAllFollowsAnUncheckedRow() {
        store(1, 0, 22.0, 1, 1);
        store(2, 0, 30.0, 1, 1);
        openCart();
        CheckBox all = (CheckBox) screen.findViewById(R.id.cb_shopping_cart_choose_all);
        // Rows start unchecked, so checking only row 0 leaves choose-all off. Choose-all then
        // checks row 1 too (22 + 30 = 52.00), and unchecking row 1 turns choose-all off again,
        // leaving 22.00.
        click(0, R.id.cb_shopping_cart_choose);
        assertFalse(all.isChecked());
        click(-1, R.id.cb_shopping_cart_choose_all);
        assertTrue(((CheckBox) list().getChildAt(1).findViewById(R.id.cb_shopping_cart_choose)).isChecked());
        assertEquals("合计:￥52.00", text(R.id.tv_shopping_cart_total));
        click(1, R.id.cb_shopping_cart_choose);
        assertFalse(all.isChecked());
        assertEquals("合计:￥22.00", text(R.id.tv_shopping_cart_total));
    }
}
