/*
 * Drives MainActivity's home tab after a login. It checks the header (greeting, park, solar and
 * lunar date, avatar), the banner and news rows and where a tap leads, and pull-to-refresh. It
 * also checks the eight menu entries and the entry progress bar, and how the repair entry follows
 * the user's role. Data arrives asynchronously from the backend, so each check first waits on an
 * adapter count or a saved config key before reading views.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smart.kit.util.LunarCalendar;
import com.smart.kit.widget.EntryProgressBar;
import com.smart.park.fragment.HomeFragment;
import com.smart.park.model.CateItem;
import com.smart.park.repository.LocalDataCreater;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home tab. A tall screen keeps the header and the news rows laid out. */
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTest extends ListTestCase {

    @Test
    public void showsUserParkDateBannerAndNews() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        View home = home(main);
        RecyclerView news = home.findViewById(R.id.recyclerview);
        waitUntil(() -> news.getAdapter().getItemCount() == 5); // header + park 1001's four news
        settle();
        assertEquals("你好，张三", text(home, R.id.tv_title));
        assertEquals("示例科技园", text(home, R.id.tv_subtitle));
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, hence + 1. DAY_OF_WEEK runs from 1 (Sunday) to 7, so
        // minus one indexes the seven-character string; Monday, 2, gives index 1.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", text(home, R.id.tv_date));
        assertEquals("星期" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1), text(home, R.id.tv_week));
        // The lunar text is derived from today formatted as yyyy-MM-dd, so the expectation follows
        // whatever LunarCalendar returns for the current day.
        assertEquals(LunarCalendar.getLunarDate(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime())),
                text(home, R.id.tv_date_cn));
        // The avatar is compared by the resource id its drawable was created from, because
        // drawables cannot be compared directly.
        assertEquals(R.mipmap.img_head_man,
                shadowOf(((ImageView) home.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());

        // banner: the park's banner news; tap -> srcUrl, or the inline content
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter().getCount() == 2);
        ImageView picture = ((View) banner.getAdapter().instantiateItem(banner, 0)).findViewById(R.id.iv_banner);
        waitUntil(() -> picture.getDrawable() != null);  // its picture, from the stand-in
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        assertEquals("http://w.park.example/news/n1.html", href(main));
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        // The second banner item has no srcUrl, so its HTML content is passed as the href instead.
        assertEquals("<p>端午节当天上午在中心广场举办包粽子活动。</p>", href(main));

        // news rows, newest first; tap -> srcUrl, or the content under the title
        assertEquals("科技园二期正式开园", text(row(news, 1), R.id.tv_title));
        row(news, 1).performClick();
        assertEquals("http://w.park.example/news/n1.html", href(main));
        // Row 2 has no srcUrl: its HTML goes into PARAM_HREF and the news title into PARAM_TITLE.
        row(news, 2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("<p>端午节当天上午在中心广场举办包粽子活动。</p>", web.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("端午节园区活动通知", web.getStringExtra(WebActivity.PARAM_TITLE));

        // "more" -> the news list screen
        home.findViewById(R.id.lay_news).performClick();
        assertEquals(MeetingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh reloads from the server, at most the latest five
        MeetingTest.moreNews(this, 3);
        // moreNews restarts the backend with three extra generated news, and the user logs in
        // again against the restarted backend before the refresh.
        login(MOBILE);
        pullToRefresh(home.findViewById(R.id.refresh_layout));
        // Six items are the header plus five rows. The three generated news come first as newest
        // and only the latest five are kept, so the first original title moves down to row 4.
        waitUntil(() -> news.getAdapter().getItemCount() == 6);
        settle();
        assertEquals("生成新闻3", text(row(news, 1), R.id.tv_title));
        assertEquals("科技园二期正式开园", text(row(news, 4), R.id.tv_title));
        assertTrue(!((SwipeRefreshLayout) home.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void menuEntriesDoWhatTheyShould() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        View home = home(main);
        // The test waits until the server config carrying parkIntroduction has been saved before
        // reading the entries.
        waitUntil(() -> AppConfig.getConfigJson().has("parkIntroduction"));
        settle();
        ViewGroup entries = home.findViewById(R.id.lay_container);
        // Entries 1, 2, 5, 6 and 7 open WebActivity with a title. Entry 4 opens it without a title
        // bar, 3 opens SupplyActivity, and 0 shows a bottom-sheet dialog.
        assertEquals(8, entries.getChildCount());
        String page = LocalDataCreater.PAGE_LINK_SERVER;
        String[][] wap = {{"1", "邀请访客", page + "invite"}, {"2", "报修", page + "repair"},
                {"5", "投诉建议", page + "complaint"}, {"7", "常见问题", page + "problems"},
                {"6", "了解园区", "http://w.park.example/index.html#/parkInfo?parkId=1001"}};
        for (String[] w : wap) {
            View entry = entries.getChildAt(Integer.parseInt(w[0]));
            assertEquals(w[1], text(entry, R.id.tv_title));
            entry.performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(w[2], web.getStringExtra(WebActivity.PARAM_HREF));
            assertEquals(w[1], web.getStringExtra(WebActivity.PARAM_TITLE));
        }
        entries.getChildAt(4).performClick(); // 定制会务: no title bar
        Intent meeting = shadowOf(main).getNextStartedActivity();
        assertEquals(page + "meetingRoom", meeting.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals(1, meeting.getIntExtra(WebActivity.PARAM_TITLE_NO_TITLE, 0));
        entries.getChildAt(3).performClick(); // 供求
        assertEquals(SupplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        entries.getChildAt(0).performClick(); // 通行码
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the entry progress bar follows the scroll of the entries
        HorizontalScrollView scroll = home.findViewById(R.id.horizontalScrollView);
        // Scrolling far past the end clamps at the maximum, so the bar's private progress field,
        // read by reflection, must be 1.
        scroll.scrollTo(10_000, 0);
        Field progress = EntryProgressBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(1f, progress.getFloat(home.findViewById(R.id.entry_progress_bar)), 0.001f);
    }

    @Test
    public void repairEntryFollowsEngineerRole() throws Exception {
        // getCateItems reads the role from the saved extended user info. With engineer, entry 2
        // becomes the maintenance page; with groupMgr it stays repair. Either way the count stays
        // eight.
        AppConfig.saveUserInfoExt(new JSONObject().put("appRole", "engineer"));
        List<CateItem> items = LocalDataCreater.getCateItems();
        assertEquals(8, items.size());
        assertEquals("维修", items.get(2).getName());
        assertEquals(LocalDataCreater.PAGE_LINK_SERVER + "maintenance", items.get(2).getLink());
        AppConfig.saveUserInfoExt(new JSONObject().put("appRole", "groupMgr"));
        items = LocalDataCreater.getCateItems();
        assertEquals(8, items.size());
        assertEquals("报修", items.get(2).getName());
        assertEquals(LocalDataCreater.PAGE_LINK_SERVER + "repair", items.get(2).getLink());
    }

    /** The root view of MainActivity's HomeFragment. */
    static View home(MainActivity main) {
        // Finds the fragment among MainActivity's attached fragments; getView is null until that
        // fragment's view has been created.
        return fragment(main, HomeFragment.class).getView();
    }

    /**
     * Asserting the view exists first makes a missing id fail as an assertion rather than a
     * NullPointerException.
     */
    static String text(View parent, int id) {
        TextView tv = parent.findViewById(id);
        assertNotNull(tv);
        return tv.getText().toString();
    }
}
