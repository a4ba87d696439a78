/*
 * Tests the commodity detail screen against the stub server. It covers the fields filled from
 * server data, the picture, comment and dial links, and collecting. It also covers the spec popup,
 * which either adds a row to the local cart or goes straight to order confirm, plus the retry
 * after a failed load, the price comparison popup and phone masking. open() starts the screen for
 * a shop id and returns once the load has either filled the name or shown the reload button, so
 * success and failure tests share it.
 */
package com.seldevo.jjhl.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.CommodityCommentActivity;
import com.seldevo.jjhl.activity.CommodityDetailActivity;
import com.seldevo.jjhl.activity.LookImageActivity;
import com.seldevo.jjhl.activity.OrderConfirmActivity;
import com.seldevo.jjhl.activity.ShoppingCartActivity;
import com.seldevo.jjhl.activity.UserLoginActivity;
import com.seldevo.jjhl.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.jjhl.db.ShoppingCartDBUtils;
import com.seldevo.jjhl.view.PhoneNoTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Commodity detail: details, pictures, comments, dialer, collect, the spec popup (cart / buy now), reload. */
public class CommodityDetailTest extends ShopTestBase {

    private CommodityDetailActivity open(int shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtra("shopInfo.shopId", shopId);
        CommodityDetailActivity a = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait: a filled name on success, or a visible reload button on
        // failure, as with shop 99 below.
        waitFor(() -> !text(a, R.id.tv_commodity_detail_name).isEmpty()
                || a.findViewById(R.id.btn_empty_reload).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or a View as the root, so the same helper reads screens and popup
        // content views. Any other type fails the cast.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView with exactly this text, stopping at the first match.
        // Unlike a shown-only walk, it also matches hidden views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View popup(View button) {
        button.performClick();
        // Treats the most recent popup window as the one this click opened, and fails the test if
        // it is not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void detailIsFilledFromServer() {
        logIn();
        CommodityDetailActivity a = open(3);
        // When logged in, the detail request carries user id 1, and the collect box comes back
        // checked for shop 3.
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("selectShopInfo") && r.contains("shopInfo.userId=1")));
        assertEquals("老北京橘子汽水，玻璃瓶装。", text(a, R.id.tv_commodity_detail_desc));
        assertEquals("￥5.0", text(a, R.id.tv_commodity_detail_price));
        assertEquals("6.0", text(a, R.id.tv_commodity_detail_price_old));
        assertEquals("930人已购买", text(a, R.id.tv_commodity_detail_sales_count));
        assertEquals("(1人)", text(a, R.id.tv_commodity_detail_comment_num));
        assertEquals("综合评分:4.8", text(a, R.id.tv_commodity_zhpf));
        // The commenter's phone uses the masking checked in phoneNumbersAreMaskedShortOnesStay.
        assertEquals("138****0001", text(a, R.id.tv_comment_userNick));
        assertEquals("小时候的味道。", text(a, R.id.tv_comment_content));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_commodity_detail_collect)).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_merchant_info).getVisibility());
        assertEquals("老北京炸酱面馆", text(a, R.id.tv_merchant_name));
    }

    @Test
    public void pictureCommentsAndCallOpenTheirScreens() {
        CommodityDetailActivity a = open(1);
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.cb_commodity_picture_carousel)).getChildAt(0);
        // Clicking the second banner page opens the image viewer with both picture URLs, and the
        // viewer starts at that same index, 1.
        banner.getChildAt(1).performClick();
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(2, look.getStringArrayListExtra("imgUrls").size());
        LookImageActivity image = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        assertEquals(1, ((ViewPager) image.findViewById(R.id.vp_look_image)).getCurrentItem());

        a.findViewById(R.id.tv_commodity_detail_more_comment).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityCommentActivity.class.getName(), more.getComponent().getClassName());
        CommodityCommentActivity comments = Robolectric.buildActivity(CommodityCommentActivity.class, more).setup().get();
        View list = comments.findViewById(R.id.recycler_view);
        // Comments load asynchronously in their own screen, so the test waits until both the
        // masked nick and the comment text appear.
        waitFor(() -> shows(list, "138****0002") && shows(list, "分量足，送得也快。"));

        a.findViewById(R.id.tv_call_merchant).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:010-64010001", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void collectNeedsLoginThenTogglesOnServer() {
        CommodityDetailActivity a = open(1);
        CheckBox box = (CheckBox) a.findViewById(R.id.cb_commodity_detail_collect);
        // Logged out, the click leaves the box unchecked and starts the login screen instead.
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logIn();
        box.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.isChecked());
        // Collecting adds a record with userId 1 and shopId 1 on the server, and the next click
        // removes it again.
        assertTrue(server.list("commodityCollections").toString().contains("{\"userId\":1,\"shopId\":1}"));
        box.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isChecked());
        assertFalse(server.list("commodityCollections").toString().contains("\"shopId\":1}"));
    }

    @Test
    public void addToCartStoresTheRowAndTheOpenCartReloads() {
        // The cart is opened first and kept alive, so the test can check that adding from the
        // detail page makes the open cart reload.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("shopping_cart_title_mode", 1)).setup().get();
        CommodityDetailActivity a = open(1);
        View popup = popup(a.findViewById(R.id.btn_commodity_add_shopping_cart));
        ((ViewGroup) popup.findViewById(R.id.rg_spec)).getChildAt(1).performClick();
        popup.findViewById(R.id.tiv_count_plus).performClick();
        popup.findViewById(R.id.btn_spec_confirm).performClick();

        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        List<ShoppingCartVo> rows = ShoppingCartDBUtils.findAll();
        assertEquals(1, rows.size());
        ShoppingCartVo row = rows.get(0);
        // Expected fields in order: shop 1, spec 12, isSpec 1, the spec name, that spec's price of
        // 22.0, 2 units and merchant 1.
        assertEquals("1 12 1 大碗 22.0 2 1", row.getShopId() + " " + row.getSpecId() + " " + row.getIsSpec() + " "
                + row.getSpecName() + " " + row.getPrice() + " " + row.getShopNum() + " " + row.getMerchantId());
        assertTrue(row.getMerchant().contains("老北京炸酱面馆"));
        waitFor(() -> shows(cart.getWindow().getDecorView(), "招牌炸酱面"));
    }

    @Test
    public void buyNowOpensOrderConfirmWithThatOneRow() {
        CommodityDetailActivity a = open(2);
        // Buy now uses the same popup, but confirm passes one row to order confirm as a parcelable
        // list and writes nothing to the local cart.
        popup(a.findViewById(R.id.btn_commodity_purchase_immediately)).findViewById(R.id.btn_spec_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        List<ShoppingCartVo> rows = next.getParcelableArrayListExtra("shoppingCarts");
        assertEquals(1, rows.size());
        assertEquals("2 0 1 30.0", rows.get(0).getShopId() + " " + rows.get(0).getIsSpec() + " "
                + rows.get(0).getShopNum() + " " + rows.get(0).getPrice());
        assertTrue(ShoppingCartDBUtils.findAll().isEmpty());
    }

    @Test
    public void failureShowsRetryWhichReloads() {
        // Shop 99 does not exist, so the screen shows the empty view with the server's message and
        // a retry button.
        CommodityDetailActivity a = open(99);
        assertEquals("商品不存在", text(a, R.id.tv_empty_hint));
        assertEquals("请重试", text(a, R.id.btn_empty_reload));
        // Copies commodity 2 under id 99 so the retry succeeds. deepCopy keeps the seeded record
        // for shop 2 unchanged.
        JsonObject commodity = server.find("commodities", "shopId", "2").deepCopy();
        commodity.addProperty("shopId", 99);
        server.list("commodities").add(commodity);

        a.findViewById(R.id.btn_empty_reload).performClick();
        waitFor(() -> "京味卤煮".equals(text(a, R.id.tv_commodity_detail_name)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sv_commodity_detail_one).getVisibility());
        // A commodity without comments shows a placeholder in the first-comment area.
        assertTrue(shows(a.findViewById(R.id.ll_commodity_detail_first_comment), "暂无评论"));
    }

    @Test
    public void priceComparisonShowsSixCellsAndCloses() {
        CommodityDetailActivity a = open(1);
        a.findViewById(R.id.iv_commodity_price_ratio).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling after the popup opens lets layout run, so the last of the six cells has a real
        // width.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cells = (ViewGroup) window.getContentView().findViewById(R.id.contrast_layout);
        assertEquals(6, cells.getChildCount());
        assertTrue(window.isShowing() && cells.getChildAt(5).getWidth() > 0);
        window.getContentView().findViewById(R.id.contrast_btn).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void phoneNumbersAreMaskedShortOnesStay() {
        PhoneNoTextView view = new PhoneNoTextView(RuntimeEnvironment.getApplication());
        // Each pair is input, then shown text. An 11-digit number keeps its first three and last
        // four digits with **** in between, while 7 digits or fewer stay as typed.
        String[][] cases = {{"13812345678", "138****5678"}, {"1234567", "1234567"}, {"123456", "123456"}, {"12", "12"}};
        for (String[] c : cases) {
            view.setText(c[0]);
            assertEquals(c[1], view.getText().toString());
        }
    }

    @Test
    public void popupCountStaysBetweenOneAndTheStock() {
        // With no spec chosen, the popup shows the commodity's own stock of 10.
        View popup = popup(open(8).findViewById(R.id.btn_commodity_add_shopping_cart));
        EditText count = (EditText) popup.findViewById(R.id.et_commodity_count);
        assertEquals("库存10件", text(popup, R.id.tv_spec_stock));
        // Minus at 1 keeps 1, and typing 50 is clamped to the stock of 10.
        popup.findViewById(R.id.tiv_count_minus).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("50");
        assertEquals("10", count.getText().toString());
        ((ViewGroup) popup.findViewById(R.id.rg_spec)).getChildAt(1).performClick();
        // Choosing the second spec switches price and stock to that spec's values and resets the
        // count to 1. Six pluses then stop at its stock of 5.
        assertEquals("￥198.0 库存5件 1", text(popup, R.id.tv_spec_price) + " " + text(popup, R.id.tv_spec_stock) + " " + count.getText());
        for (int i = 0; i < 6; i++) {
            popup.findViewById(R.id.tiv_count_plus).performClick();
        }
        assertEquals("5", count.getText().toString());
        // An empty count is rejected at confirm with a toast, and nothing is stored.
        count.setText("");
        popup.findViewById(R.id.btn_spec_confirm).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        assertTrue(ShoppingCartDBUtils.findAll().isEmpty());

        // Shop 5 is sold out: plus cannot go past 1, and confirm is disabled with a stock-shortage
        // label.
        View soldOut = popup(open(5).findViewById(R.id.btn_commodity_purchase_immediately));
        soldOut.findViewById(R.id.tiv_count_plus).performClick();
        assertEquals("1", ((EditText) soldOut.findViewById(R.id.et_commodity_count)).getText().toString());
        assertFalse(soldOut.findViewById(R.id.btn_spec_confirm).isEnabled());
        assertEquals("库存不足", text(soldOut, R.id.btn_spec_confirm));
    }
}
