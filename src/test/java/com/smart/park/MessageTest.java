/*
 * Exercises the messages tab of MainActivity against the test backend. It checks unread counts on
 * the two inner tabs and on the bottom-bar badge, marking a message read by tapping it, paging by
 * load-more, and MessageFragment's counting rules fed directly through changeToJSONList. Each test
 * logs in, launches MainActivity, finds the fragment's TabLayout and RecyclerView, and waits for
 * the first page before asserting. badge runs the main looper before reading the view, because its
 * text is set by a posted update.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.smart.park.backend.ParkBackend;
import com.smart.park.fragment.MessageFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The messages tab (MainActivity tab 2, MessageFragment). */
public class MessageTest extends ListTestCase {

    @Test
    public void unreadCountsOnTabsAndBadgeAndTapOpensAndMarksRead() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        tab(main, "消息").performClick();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        View page = fragment(main, MessageFragment.class).getView();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The labels carry the unread count in full-width brackets and change only once the first
        // page arrives, so the test waits on the label rather than on the list.
        waitUntil(() -> "通知公告（2）".equals(label(tabs, 0)));
        assertEquals("系统消息（2）", label(tabs, 1));
        // The badge is the sum of both tabs' unread counts: 2 + 2 = 4.
        assertEquals("4", badge(main).getText().toString());
        // Tab 0 lists 3 rows but counts 2 unread, so one of its notices is already read.
        assertEquals(3, count(list));
        assertEquals("园区消防演练通知", title(list, 0));

        tabs.getTabAt(1).select();
        settle();
        assertEquals("您的报修已受理", title(list, 0));
        row(list, 0).performClick();                     // unread a4
        // The tap opens the link built from the anntId. Because a4 was unread, its tab's count
        // drops from 2 to 1 and the badge from 4 to 3.
        assertEquals(AppConstants.getMessageLink("a4"), href(main));
        assertEquals("系统消息（1）", label(tabs, 1));
        assertEquals("3", badge(main).getText().toString());
        row(list, 1).performClick();                     // a5 was read already: counts stay
        assertEquals(AppConstants.getMessageLink("a5"), href(main));
        assertEquals("系统消息（1）", label(tabs, 1));
        // Lets the mark-read request reach the backend before the refresh below reloads from it.
        settle();

        // the server keeps it read: a reload shows it so
        pullToRefresh(page.findViewById(R.id.refresh_layout));
        assertEquals("系统消息（1）", label(tabs, 1));
        // Read titles are drawn in grey 0xFF999999 and unread ones in black. Row 0 (a4) was just
        // read; row 2 is still unread.
        assertEquals(0xFF999999, ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(list, 2).findViewById(R.id.tv_title)).getCurrentTextColor());

        // all read: plain labels, no badge
        row(list, 2).performClick();
        tabs.getTabAt(0).select();
        settle();
        row(list, 0).performClick();
        row(list, 2).performClick();
        // When a tab's count reaches zero, its label loses the bracketed count altogether.
        assertEquals("通知公告", label(tabs, 0));
        assertEquals("系统消息", label(tabs, 1));
        settle();
        // With nothing unread, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    /**
     * The generated rows plus the file's six make 25. Days 28 - i give each row an earlier
     * sendTime than the one before, so g0 comes first and g18 last. Even rows are notices; odd
     * rows count as 系统消息.
     */
    @Test
    public void loadMoreAddsPagesAndStopsWhenAllAreShown() throws Exception {
        // 19 more unread rows, older than the six of the data file; odd ones carry no msgCategory
        moreRows("announcements", 19, i -> String.format("{\"anntId\":\"g%d\",\"titile\":\"第%d条\",%s"
                + "\"priority\":\"L\",\"sendTime\":\"2024-04-%02d 08:00:00\"}", i, i,
                i % 2 == 0 ? "\"msgCategory\":\"1\"," : "", 28 - i));
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        tab(main, "消息").performClick();
        View page = fragment(main, MessageFragment.class).getView();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> "通知公告（4）".equals(label(tabs, 0)));
        // Counts come only from pages already loaded, so they grow with each page. After the first
        // page there are 4 + 4 unread, and once all 25 rows are in there are 12 + 11 = 23.
        assertEquals(5, count(list));
        assertEquals("系统消息（4）", label(tabs, 1));

        scrollToEnd(list);
        waitUntil(() -> count(list) == 10);
        assertEquals("通知公告（9）", label(tabs, 0));
        scrollToEnd(list);
        waitUntil(() -> count(list) == 13);
        assertEquals("通知公告（12）", label(tabs, 0));
        assertEquals("系统消息（11）", label(tabs, 1));
        assertEquals("23", badge(main).getText().toString());
        // Rows run newest first, so the last notice is g18, the oldest even row.
        assertEquals("第18条", title(list, 12));

        // all 25 shown: scrolling on adds nothing; after a refresh every page loads again
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(13, count(list));
        // A refresh goes back to page 1 with 5 notice rows and restarts the counts, so two more
        // scrolls are needed to reach 13 rows again.
        pullToRefresh(page.findViewById(R.id.refresh_layout));
        waitUntil(() -> count(list) == 5);
        scrollToEnd(list);
        scrollToEnd(list);
        waitUntil(() -> count(list) == 13);

        // and at the end it soon asks the server no more
        scrollToEnd(list);
        scrollToEnd(list);
        // With the backend stopped, any request would fail with a toast. The unchanged toast count
        // shows the list no longer asks once all rows are shown.
        backend.stop();
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(list);
        // Reassigning the field lets stopBackend stop this new instance after the test.
        backend = ParkBackend.start(0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(13, count(list));
    }

    @Test
    public void unreadCountingRules() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        MessageFragment fragment = fragment(main, MessageFragment.class);
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        waitUntil(() -> "通知公告（2）".equals(label(tabs, 0)));

        // page 1 starts the counts again; no msgCategory = 系统消息 ("2"), no readFlag = unread ("0"),
        // any category but "2" is a notice
        JSONObject noFields = new JSONObject().put("anntId", "x1");
        // These four are fed in as page 1, replacing the earlier counts. x1 is an unread 系统消息, x2
        // an unread notice, x3 a read notice and x4 a read 系统消息, giving one unread on each tab.
        fragment.changeToJSONList(new JSONArray().put(noFields)
                .put(new JSONObject().put("anntId", "x2").put("msgCategory", "1"))
                .put(new JSONObject().put("anntId", "x3").put("msgCategory", "3").put("readFlag", "1"))
                .put(new JSONObject().put("anntId", "x4").put("msgCategory", "2").put("readFlag", "1")));
        fragment.changeToJSONList(new JSONArray());      // an empty page changes nothing
        tabs.getTabAt(1).select();                       // the list shows them (x1, x4)
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertEquals(2, count(list));
        // x1 carries no title field, so its row shows an empty title.
        assertEquals("", title(list, 0));
        fragment.onClick(1, 0, noFields);                // read: the 系统消息 count (1) drops to 0
        assertEquals("通知公告（1）", label(tabs, 0));
        assertEquals("系统消息", label(tabs, 1));
        // The badge follows the two counts: 1 + 0 = 1.
        assertEquals("1", badge(main).getText().toString());
        assertEquals(AppConstants.getMessageLink("x1"), href(main));
    }

    /** The message badge of the bottom bar, once its posted update ran. */
    static TextView badge(MainActivity main) {
        // Runs every task already queued on the main looper before the badge view is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return tab(main, "消息").findViewById(R.id.msg_point_tv);
    }
}
