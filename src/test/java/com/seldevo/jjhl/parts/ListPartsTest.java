/*
 * Drives the load-more footer and the general empty view by hand inside a Robolectric activity and
 * checks the texts and visibilities they set. The footer test calls loadMore as a scroll listener
 * would, flags the last page, then calls it again. The empty-view test walks loading, failure with
 * a reload target, and success in that order, since each state sets the views the next assertions
 * read.
 */
package com.seldevo.jjhl.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.listener.recycleview.LoadMoreListener;
import com.seldevo.jjhl.view.GeneralEmptyView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The load-more footer's hints and the empty view's states, as the list bases use them. */
public class ListPartsTest extends ShopTestBase {
    /**
     * A real activity supplies the themed context the inflater and views need; setup takes it
     * through its start-up lifecycle.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What a screen hands to clickReloadButton. */
    public static class Screen {
        public int reloads;

        public void reLoad() {
            reloads++;
        }

        public void reLoad(int page, String key) {
            reloads += page;
        }
    }

    @Test
    public void loadMoreShowsLoadingHintThenNoMoreHintAtMaxPage() {
        View footer = LayoutInflater.from(activity).inflate(R.layout.layout_load_more_footer, null);
        TextView hint = (TextView) footer.findViewById(R.id.tv_load_more_hint);
        View progress = footer.findViewById(R.id.bottom_progress_bar);
        // An array so the anonymous handler can count calls; a captured local int would have to be
        // effectively final.
        final int[] pages = {0};
        LoadMoreListener listener = new LoadMoreListener(footer, new LoadMoreListener.LoadMoreHandler() {
            @Override
            public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
                pages[0]++;
            }
        });

        // Ten items with the last visible at position 9; the handler is expected to run once and
        // the footer to show the loading hint with its spinner.
        listener.loadMore(10, 9);
        assertEquals(1, pages[0]);
        assertEquals("正在加载", hint.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // With the last page flagged, a further loadMore must not reach the handler, so the count
        // stays 1 while the hint switches and the spinner is hidden.
        listener.setIsMaxPage(true);
        listener.loadMore(20, 19);
        assertEquals(1, pages[0]);
        assertEquals("没有更多数据了", hint.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void emptyViewStatesAndReloadButton() {
        View content = new View(activity);
        GeneralEmptyView empty = new GeneralEmptyView(activity);
        TextView hint = (TextView) empty.findViewById(R.id.tv_empty_hint);
        View progress = empty.findViewById(R.id.pb_empty_loading);
        TextView reload = (TextView) empty.findViewById(R.id.btn_empty_reload);
        // The bound content view is hidden while loading and shown again on success.
        empty.bindView(content);

        empty.loading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, reload.getVisibility());
        assertEquals("正在加载...", hint.getText().toString());

        // The first argument becomes the hint text and the second the reload button's text.
        empty.loadFailure("服务器繁忙", "请重试");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("服务器繁忙", hint.getText().toString());
        assertEquals("请重试", reload.getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.btn_empty_to_set).getVisibility());
        Screen screen = new Screen();
        empty.clickRefreshButton(screen, "reLoad");
        // performClick returns true only when a click listener is set, so this also checks that
        // clickRefreshButton attached one.
        assertTrue(reload.performClick());
        assertEquals(1, screen.reloads);
        // A view holds a single click listener, so this target replaces the first; one click then
        // adds page 2 to the earlier 1.
        empty.clickRefreshButton(screen, "reLoad", 2, null);
        reload.performClick();
        assertEquals(3, screen.reloads);

        // Success hides the empty view itself and brings the content back.
        empty.loadSuccess();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
