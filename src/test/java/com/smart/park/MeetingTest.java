/*
 * Drives the news list screen against the test backend. Extra rows are added to park 1001, and a
 * logged-in user opens MeetingActivity. The test pages through the list by scrolling and checks
 * that paging stops once every row is shown. It then refreshes and taps two rows to see which
 * WebActivity extras each one carries. moreNews takes the test case as a parameter, so it can add
 * rows for any ListTestCase instance.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.park.adapter.NewsAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The news list screen pages the park's news. */
public class MeetingTest extends ListTestCase {

    @Test
    public void pagesNewsRefreshesAndOpensThem() throws Exception {
        // The 21 generated rows plus the park's own make 25, which arrive as a first page of 20
        // and a second of 5.
        moreNews(this, 21); // park 1001: 25 news, the generated ones newest
        login(MOBILE);
        MeetingActivity meeting = launch(MeetingActivity.class).get();
        RecyclerView list = meeting.findViewById(R.id.recycler_view);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() == 20);
        // Rows come newest first, so the generated row with the highest number and the latest
        // createTime leads the list.
        assertEquals("生成新闻21", adapter.getDataList().get(0).optString("title"));

        scrollToEnd(list);
        waitUntil(() -> adapter.getItemCount() == 25);
        // The second page is appended rather than swapped in: row 0 stays the same, and the park's
        // own news now starts at index 21.
        assertEquals("生成新闻21", adapter.getDataList().get(0).optString("title"));
        assertEquals("端午节园区活动通知", adapter.getDataList().get(22).optString("title"));

        // all loaded: no further request (a dead server would answer with a toast)
        String api = AppConstants.URL_API;
        // While the root points here, any request fails and shows a toast. An unchanged toast
        // count after the scroll therefore shows that nothing was asked for.
        AppConstants.URL_API = "http://127.0.0.1:1/dmp-boot/";
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(list);
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Restored before the refresh below, which needs the backend. If an assertion fails first,
        // useBackend in the next test's setup resets the root.
        AppConstants.URL_API = api;

        // refresh: the first page again, and paging works again
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent().getParent().getParent();
        // A refresh goes back to the first 20 rows and re-enables paging, which the second scroll
        // to 25 confirms.
        pullToRefresh(refresh);
        waitUntil(() -> adapter.getItemCount() == 20);
        assertFalse(refresh.isRefreshing());
        scrollToEnd(list);
        waitUntil(() -> adapter.getItemCount() == 25);

        // tap: srcUrl, or the inline content under the title
        list.scrollToPosition(22);
        // Lets the list lay out rows 21 and 22, so findViewHolderForAdapterPosition returns
        // holders for them.
        settle();
        // Row 21, the first of the park's own news, has a srcUrl, which becomes PARAM_HREF. Row 22
        // instead sends its inline HTML content as PARAM_HREF and its title as PARAM_TITLE.
        list.findViewHolderForAdapterPosition(21).itemView.performClick();
        Intent web = shadowOf(meeting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://w.park.example/news/n1.html", web.getStringExtra(WebActivity.PARAM_HREF));
        list.findViewHolderForAdapterPosition(22).itemView.performClick();
        web = shadowOf(meeting).getNextStartedActivity();
        assertEquals("<p>端午节当天上午在中心广场举办包粽子活动。</p>", web.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("端午节园区活动通知", web.getStringExtra(WebActivity.PARAM_TITLE));
    }

    /** Extra news of park 1001 ("生成新闻1..n", dated June 2024, so newer than the file's own). */
    static void moreNews(ListTestCase test, int extra) throws Exception {
        // Row i (counted from 0) becomes number i + 1, which is used in the id, title, URL and the
        // day of createTime. %1$02d keeps that day two digits wide.
        test.moreRows("news", extra, i -> String.format("{\"id\":\"g%1$d\",\"parkId\":\"1001\",\"banner\":0,"
                + "\"title\":\"生成新闻%1$d\",\"publisher\":\"测试\",\"titlePic\":\"\",\"createTime\":\"2024-06-%1$02d 08:00:00\","
                + "\"srcUrl\":\"http://w.park.example/news/g%1$d.html\",\"content\":\"\"}", i + 1));
    }
}
