/*
 * Robolectric tests for the shop list, search, shop detail and shop collection screens, run
 * against the stub ShopServer and the helpers inherited from ShopTestBase (server, waitFor,
 * waitForRequest, logIn). Each test first sets server data or MallApplication.mapLocation, then
 * builds a screen, waits until the rows it expects are bound, and checks row text and the requests
 * the server logged. The static helpers read rows by binding each adapter position into a fresh
 * view holder, so rows off screen can be read too. Clicks are checked through the intent they
 * start, which opened() pops and returns for extra checks. shopList() must run before index or
 * shops is used, and shopDetail() before detail is used.
 */
package com.seldevo.jjhl.merchant;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.*;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.request.Requester;
import com.seldevo.jjhl.multi_merchant.activity.*;
import com.seldevo.jjhl.multi_merchant.fragment.MerchantCollectFragment;
import com.seldevo.jjhl.multi_merchant.fragment.MerchantListFragment;
import com.seldevo.jjhl.stub.ShopServer;
import com.seldevo.jjhl.utils.com.john.util.LocationUtil;
import com.seldevo.jjhl.view.AlmightyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The shop screens. */
public class MerchantTest extends ShopTestBase {
    /**
     * Null until shopList() (index, shops) or shopDetail() (detail) assigns them.
     */
    private MallIndexActivity index;
    private MerchantListFragment shops;
    private MerchantDetailActivity detail;

    private static AlmightyRecyclerView list(View root) {
        return (AlmightyRecyclerView) root.findViewById(R.id.recycler_view);
    }

    /** Data rows as the screen binds them, shown or not. */
    private static List<View> rows(View root) {
        // Each data position gets a newly created holder bound to it. The returned views are
        // detached copies: they carry the bound text and visibility but cannot be clicked through
        // to the screen (top() serves for that).
        RecyclerView.Adapter a = list(root).mRecyclerView.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Only view type 0 counts as a data row; positions of any other type are skipped.
            if (a.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder row = a.createViewHolder(list(root).mRecyclerView, 0);
                a.bindViewHolder(row, i);
                rows.add(row.itemView);
            }
        }
        return rows;
    }

    private static List<String> column(View root, int id) {
        // Gives one string per data row, in adapter order. A cell left blank comes back as "", as
        // the right-hand column check in the commodity test shows.
        return rows(root).stream().map(row -> text(row, id)).collect(Collectors.toList());
    }

    private static View top(View root) {
        // Child 0 of the attached RecyclerView, meaning the first laid-out item. It is used as the
        // click target because the copies from rows() are not part of the screen.
        return list(root).mRecyclerView.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end (asking for more); returns the footer. */
    private static View scrollToEnd(View root) {
        // Position itemCount - 1 is the last adapter item. Per the doc comment, reaching it asks
        // for the next page.
        list(root).mRecyclerView.scrollToPosition(list(root).mRecyclerView.getAdapter().getItemCount() - 1);
        return ((UltimateViewAdapter) list(root).mRecyclerView.getAdapter()).getCustomLoadMoreView();
    }

    private String lastRequest() {
        // Filters a copy of the request log, and reduce keeps the last InfoList request. get()
        // throws NoSuchElementException if no such request has been logged yet.
        return new ArrayList<>(server.requests).stream().filter(r -> r.contains("InfoList")).reduce((a, b) -> b).get();
    }

    private View shopList() {
        // setup() takes the activity through create, start and resume. The shop list is the
        // fragment on pager page 0.
        index = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        shops = (MerchantListFragment) ((FragmentPagerItemAdapter) index.viewPager.getAdapter()).getPage(0);
        // Ten rows are what the first page brings back from the stub seed.
        waitFor(() -> rows(shops.getView()).size() == 10);
        return shops.getView();
    }

    /** Taps a bar popup's entry; returns the entries as then shown. */
    private List<TextView> choose(View root, int barId, int position) {
        root.findViewById(barId).performClick();
        // Every bar's popup is read from the same list id, lv_merchant_order_type, in the most
        // recent popup window.
        ListView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_merchant_order_type);
        // The view is null and the id equals the position, which is all the click needs here.
        popup.performItemClick(null, position, position);
        // Entries are fetched again from the adapter after the click, so their text colour
        // reflects the new choice.
        return IntStream.range(0, popup.getCount()).mapToObj(i -> (TextView) popup.getAdapter().getView(i, null, popup))
                .collect(Collectors.toList());
    }

    private static boolean marked(TextView entry) {
        // An entry counts as marked only when its text colour is exactly this opaque ARGB value.
        return entry.getCurrentTextColor() == 0xFFE8453C;
    }

    private View shopDetail() {
        // The extra is named commodityId, but the tests pass a shop's id in it; 1 is the first
        // shop.
        detail = Robolectric.buildActivity(MerchantDetailActivity.class, new Intent().putExtra("commodityId", 1)).setup().get();
        View root = detail.findViewById(android.R.id.content);
        // The three commodities are laid out two per row, so the wait ends at 2 rows once the
        // collect count has also been bound.
        waitFor(() -> "36人收藏".equals(text(root, R.id.tv_merchant_collect_count)) && rows(root).size() == 2);
        return root;
    }

    private static Intent opened(Activity from, View clicked, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each click is matched to its
        // own start. The intent is then returned so callers can check its extras.
        clicked.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String fetch(String url) throws Exception {
        // Requester.toServer turns the path into a server URL. With the \A delimiter, Scanner
        // returns the whole body as one token, and next() throws on an empty body.
        return new Scanner(new URL(Requester.toServer(url)).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void typeFilterAndNearestSortReachTheServerAndComeBackInOrder() {
        // The fix is set before shopList() builds the screen.
        MallApplication.mapLocation.setLatitude(39.9125);
        MallApplication.mapLocation.setLongitude(116.4115);
        View root = shopList();
        View first = rows(root).get(0);
        assertEquals("老北京炸酱面馆已有3款宝贝36人收藏", text(first, R.id.tv_merchant_name)
                + text(first, R.id.tv_commodity_count) + text(first, R.id.tv_merchant_collect_count));

        // Entry 1 of the type popup picks 美食. Entry 0 stays 全部 and unmarked.
        List<TextView> types = choose(root, R.id.rl_type_order, 1);
        assertEquals("全部", types.get(0).getText());
        assertTrue(marked(types.get(1)) && !marked(types.get(0)));
        assertEquals("美食", text(root, R.id.tv_type_order));
        // The typeId=1 filter leaves three of the seed shops, in the server's default order.
        waitFor(() -> column(root, R.id.tv_merchant_name).equals(asList("老北京炸酱面馆", "川味小厨", "胡同涮肉")));
        assertTrue(lastRequest().contains("typeId=1"));

        // Choosing 离我最近 reorders the rows and sends index=1. The earlier typeId=1 is still sent,
        // so the two filters combine.
        List<TextView> sorts = choose(root, R.id.rl_distance_order, 1);
        assertEquals("离我最近", sorts.get(1).getText());
        assertTrue(marked(sorts.get(1)) && !marked(sorts.get(0)));
        waitFor(() -> column(root, R.id.tv_merchant_name).equals(asList("老北京炸酱面馆", "胡同涮肉", "川味小厨")));
        assertTrue(lastRequest().contains("typeId=1") && lastRequest().contains("index=1"));
        assertEquals("区域", choose(root, R.id.rl_area_order, 0).get(0).getText());

        // The top row is the first shop, so the detail screen receives 1.
        assertEquals(1, opened(index, top(root), MerchantDetailActivity.class).getIntExtra("commodityId", 0));
    }

    @Test
    public void distanceShowsMetresThenKilometresAndNothingWithoutFix() {
        MallApplication.mapLocation.setLatitude(39.9);
        MallApplication.mapLocation.setLongitude(116.4);
        // Shops are placed relative to the converted point, so the distance the screen shows works
        // out to exactly the offsets.
        double[] sent = LocationUtil.bd_encrypt(39.9, 116.4);
        for (int i = 0; i < 2; i++) {
            JsonObject shop = server.list("shops").get(i).getAsJsonObject();
            // 111194.93 m per degree of latitude on a 6371 km sphere. Shop 0 is 999 m north, shown
            // as "999.0m". Shop 1 is 1234 m north, shown as "1.23km".
            shop.addProperty("dianpuLat", sent[0] + (i == 0 ? 999 : 1234) / 111194.93);
            shop.addProperty("dianpuLon", sent[1]);
        }
        View root = shopList();
        assertEquals(asList("999.0m", "1.23km"), column(root, R.id.tv_merchant_distance).subList(0, 2));

        // With the fix cleared, the refreshed rows hide the distance view.
        MallApplication.mapLocation.reset();
        shops.onRefresh();
        waitFor(() -> rows(root).get(0).findViewById(R.id.tv_merchant_distance).getVisibility() == View.GONE);
    }

    @Test
    public void pagingEndsOn201AndRetryReloadsAfterAFailure() throws Exception {
        View root = shopList();
        // The first trip to the end loads page 2. It adds 2 rows (10 becomes 12), after which the
        // footer reports the end of data.
        scrollToEnd(root);
        waitFor(() -> rows(root).size() == 12);
        waitFor(() -> "没有更多数据了".equals(text(scrollToEnd(root), R.id.tv_load_more_hint)));

        // With the server stopped, the refresh fails and the screen shows the 请重试 reload button.
        server.stop();
        shops.onRefresh();
        View retry = root.findViewById(R.id.btn_empty_reload);
        waitFor(() -> retry.isShown() && "请重试".equals(text(root, R.id.btn_empty_reload)));
        // The new server has an empty request log, and the property is set to its url before the
        // retry.
        server = new ShopServer().start();
        System.setProperty("jjhl.server", server.url());
        retry.performClick();
        waitFor(() -> list(root).isShown() && !server.requests.isEmpty());
        // The first request after the retry must be page 1 of the shop list.
        assertTrue(server.requests.get(0).matches(".*selectDianpuInfoList.*pageNum=1.*"));
    }

    @Test
    public void searchFromMainScreenListsNamesWithTheWordsAndKeepsThemOnRefresh() {
        View main = shopList();
        // Sorting the main list first lets the search test check that search requests do not
        // inherit that sort (no index=).
        assertEquals("离我最近", choose(main, R.id.rl_distance_order, 1).get(1).getText());
        TextView button = (TextView) index.findViewById(R.id.tv_title_edit);
        assertEquals("搜索", button.getText().toString());
        Intent intent = opened(index, button, MerchantSearchActivity.class);
        assertTrue(intent.getBooleanExtra("isSearchList", false));
        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class, intent).setup().get();
        assertNull(search.findViewById(R.id.tv_title_text));
        View root = search.findViewById(R.id.fl_merchant_list);
        View confirm = search.findViewById(R.id.btn_search_confirm);
        // Confirm stays disabled until the input box has text.
        assertFalse(confirm.isEnabled());
        ((EditText) search.findViewById(R.id.et_search_input_box)).setText("便利");
        confirm.performClick();
        waitFor(() -> column(root, R.id.tv_merchant_name).equals(asList("好邻居便利店", "快客便利")));
        assertTrue(server.requests.stream().filter(r -> r.contains("dianpuName=")).noneMatch(r -> r.contains("index=")));

        ((MerchantListFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_merchant_list)).onRefresh();
        // Refreshing the search list sends a second request with the same keyword, so the keyword
        // survives a refresh.
        waitFor(() -> server.requests.stream().filter(r -> r.contains("dianpuName=便利")).count() == 2);
        shops.onRefresh();
        // The main list's refresh carries no dianpuName, so the two fragments keep separate
        // filters.
        waitFor(() -> !lastRequest().contains("dianpuName") && rows(main).size() == 10);

        search.findViewById(R.id.ll_title_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void commoditiesShowTwoPerRowAndPagingEndsOn201() {
        View root = shopDetail();
        // Row n holds commodities 2n on the left and 2n+1 on the right. The third item therefore
        // sits alone on row 1, leaving the right cell "".
        assertEquals(asList("招牌炸酱面", "北冰洋汽水"), column(root, R.id.tv_commodity_name_left));
        assertEquals(asList("京味卤煮", ""), column(root, R.id.tv_commodity_name_right));
        View right = rows(root).get(0).findViewById(R.id.ll_merchant_commodity_right);
        // The right cell of row 0 is the second commodity, whose id 2 travels as shopInfo.shopId.
        assertEquals(2, opened(detail, right, CommodityDetailActivity.class).getIntExtra("shopInfo.shopId", 0));

        waitFor(() -> "没有更多数据了".equals(text(scrollToEnd(root), R.id.tv_load_more_hint)));
    }

    @Test
    public void headerDialsSharesAndOpensGoodsTextPageAndMap() throws Exception {
        View root = shopDetail();
        root.findViewById(R.id.iv_merchant_call).performClick();
        // The call button starts a tel: intent with the shop's phone number.
        assertEquals("tel:010-64010001", shadowOf(detail).getNextStartedActivity().getDataString());
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // Sharing starts a chooser whose EXTRA_INTENT wraps the actual share intent.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ForShare.action?dianpuInfo.dianpuId=1"));

        Intent goods = opened(detail, root.findViewById(R.id.tv_shop_goods), CommodityListActivity.class);
        CommodityListActivity commodities = Robolectric.buildActivity(CommodityListActivity.class, goods).setup().get();
        View list = commodities.findViewById(android.R.id.content);
        // The goods page lists the same three commodities, one per row.
        waitFor(() -> column(list, R.id.tv_commodity_list_name).equals(asList("招牌炸酱面", "京味卤煮", "北冰洋汽水")));
        assertEquals(1, opened(commodities, top(list), CommodityDetailActivity.class).getIntExtra("shopInfo.shopId", 0));

        Intent page = opened(detail, root.findViewById(R.id.ll_merchant_introduce_detail), MerchantPTDetailActivity.class);
        WebView web = Robolectric.buildActivity(MerchantPTDetailActivity.class, page).setup().get()
                .findViewById(R.id.wv_merchant_detail);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebViewClient callbacks are invoked by hand. The page stays hidden from start until
        // finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertFalse(web.isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(web.isShown());
        assertTrue(fetch(url).contains("三十年老店"));
        // Replacing the sign parameter makes the server answer 签名错误, so the loaded url carries a
        // signature the server checks.
        assertTrue(fetch(url.replaceAll("sign=\\w+", "sign=0")).contains("签名错误"));

        Intent place = opened(detail, root.findViewById(R.id.tv_merchant_address), MerchantMapActivity.class);
        MerchantMapActivity map = Robolectric.buildActivity(MerchantMapActivity.class, place).setup().get();
        assertEquals("店铺位置", map.getTitle().toString());
        shadowOf(map).clickMenuItem(R.id.menu_navi);
        // With no other map app present, the navigation menu only shows a toast.
        assertEquals("没有检测到其他地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectFollowsTheServerAndAFailureFlipsTheBoxBack() {
        shopDetail();
        CheckBox box = (CheckBox) detail.findViewById(R.id.cb_merchant_collection);
        // Before login, tapping the box opens the login screen and leaves it unchecked.
        opened(detail, box, UserLoginActivity.class);
        assertFalse(box.isChecked());

        logIn();
        box.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Collecting raises the seed count from 36 to 37 and stores a userId/dianpuId pair.
        assertEquals(37, server.find("shops", "dianpuId", "1").get("collectionCount").getAsInt());
        assertTrue(server.list("shopCollections").toString().contains("{\"userId\":1,\"dianpuId\":1}"));

        // Deleting that stored pair server-side makes the next tap (uncollect) fail. The box then
        // flips back to checked.
        server.list("shopCollections").remove(server.list("shopCollections").size() - 1);
        box.performClick();
        waitFor(() -> "您还没有收藏该店铺".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.isChecked());
    }

    @Test
    public void shopCollectionsPageListsTheUsersShopsAndOpensOne() {
        logIn();
        UserCollectActivity collect = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) collect.findViewById(R.id.smart_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        View root = ((FragmentPagerItemAdapter) collect.viewPager.getAdapter()).getPage(1).getView();
        waitFor(() -> column(root, R.id.tv_merchant_name).equals(asList("鲜果时光", "麦香烘焙坊")));
        // The first collected shop has id 3.
        assertEquals(3, opened(collect, top(root), MerchantDetailActivity.class).getIntExtra("commodityId", 0));

        // Index 1 is removed before index 0 so that the first removal does not shift the second.
        // Both seed entries go.
        server.list("shopCollections").remove(1);
        server.list("shopCollections").remove(0);
        ((MerchantCollectFragment) ((FragmentPagerItemAdapter) collect.viewPager.getAdapter()).getPage(1)).onRefresh();
        waitFor(() -> rows(root).isEmpty());
    }
}
