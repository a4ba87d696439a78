/*
 * Checks that a list reply goes only to the screen whose request it answers. The index's first
 * page loads its ten shops, then a merchant search for an unknown name runs and ends empty, and
 * the index list must still hold ten items. adapterOf pulls the adapter out of a screen's
 * AlmightyRecyclerView, and page pulls a fragment out of a FragmentPagerItemAdapter.
 */
package com.seldevo.jjhl;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.multi_merchant.activity.MerchantSearchActivity;
import com.seldevo.jjhl.view.AlmightyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The frame's rules that every list screen rests on, seen through the first commit's screens. */
public class FrameTest extends ShopTestBase {

    static UltimateViewAdapter adapterOf(View root) {
        return (UltimateViewAdapter) ((AlmightyRecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
    }

    static Fragment page(android.support.v4.view.ViewPager pager, int position) {
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    @Test
    public void replyReachesOnlyTheScreenThatSentIt() {
        MallIndexActivity index = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        View shopList = page(index.viewPager, 0).getView();
        waitFor(() -> adapterOf(shopList).getAdapterItemCount() == 10);

        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class,
                new android.content.Intent().putExtra("isSearchList", true)).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input_box)).setText("no such shop name");
        search.findViewById(R.id.btn_search_confirm).performClick();
        // The search's list must first have requested selectDianpuInfoList, here with at least
        // three such requests in all, before its empty result is checked.
        waitFor(() -> server.requests.stream().filter(r -> r.contains("selectDianpuInfoList")).count() >= 3);
        waitFor(() -> adapterOf(search.findViewById(R.id.fl_merchant_list)).getAdapterItemCount() == 0);

        // An empty reply that reached the index list as well would change this count.
        assertEquals(10, adapterOf(shopList).getAdapterItemCount());
    }
}
