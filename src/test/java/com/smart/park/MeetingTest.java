package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.park.adapter.NewsAdapter;
import com.smart.park.backend.ParkBackend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the news list screen pages the park's news. */
public class MeetingTest extends ParkTestCase {

    @Test
    public void pagesNewsRefreshesAndOpensThem() throws Exception {
        moreNews(this, 21); // park 1001: 25 news, the generated ones newest
        login(MOBILE);
        MeetingActivity meeting = launch(MeetingActivity.class).get();
        RecyclerView list = meeting.findViewById(R.id.recycler_view);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() == 20);
        assertEquals("生成新闻21", adapter.getDataList().get(0).optString("title"));

        scrollToEnd(list);
        waitUntil(() -> adapter.getItemCount() == 25);
        assertEquals("生成新闻21", adapter.getDataList().get(0).optString("title"));
        assertEquals("端午节园区活动通知", adapter.getDataList().get(22).optString("title"));

        // all loaded: no further request (a dead server would answer with a toast)
        String api = AppConstants.URL_API;
        AppConstants.URL_API = "http://127.0.0.1:1/dmp-boot/";
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(list);
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        AppConstants.URL_API = api;

        // refresh: the first page again, and paging works again
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent().getParent().getParent();
        refresh(refresh);
        waitUntil(() -> adapter.getItemCount() == 20);
        assertFalse(refresh.isRefreshing());
        scrollToEnd(list);
        waitUntil(() -> adapter.getItemCount() == 25);

        // tap: srcUrl, or the inline content under the title
        list.scrollToPosition(22);
        settle();
        list.findViewHolderForAdapterPosition(21).itemView.performClick();
        Intent web = shadowOf(meeting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://w.park.example/news/n1.html", web.getStringExtra(WebActivity.PARAM_HREF));
        list.findViewHolderForAdapterPosition(22).itemView.performClick();
        web = shadowOf(meeting).getNextStartedActivity();
        assertEquals("<p>端午节当天上午在中心广场举办包粽子活动。</p>", web.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("端午节园区活动通知", web.getStringExtra(WebActivity.PARAM_TITLE));
    }

    /** Scrolls to the last row the way a fling ends, so the load-more listener sees the list settle. */
    private void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** What a pull on the SwipeRefreshLayout ends in: its listener is called. */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /**
     * Restarts the backend on a copy of park-data.json with extra news of park 1001 ("生成新闻1..n",
     * dated June 2024, so newer than the file's own).
     */
    static void moreNews(ParkTestCase t, int extra) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/park-data.json")),
                StandardCharsets.UTF_8));
        JSONArray news = data.getJSONArray("news");
        for (int i = 1; i <= extra; i++) {
            news.put(new JSONObject().put("id", "g" + i).put("parkId", "1001").put("banner", 0)
                    .put("title", "生成新闻" + i).put("publisher", "测试").put("titlePic", "")
                    .put("createTime", String.format("2024-06-%02d 08:00:00", i))
                    .put("srcUrl", "http://w.park.example/news/g" + i + ".html").put("content", ""));
        }
        File file = File.createTempFile("park-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("park.data", file.getPath());
        try {
            t.backend.stop();
            t.backend = ParkBackend.start(0);
        } finally {
            System.clearProperty("park.data");
        }
        AppConstants.URL_API = t.backend.url();
    }
}
