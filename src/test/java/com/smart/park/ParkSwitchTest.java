/*
 * Covers park switching. A groupMgr of two parks picks the other park from the home tab's
 * drop-down, and the home page reloads its banner, news and park config for it. A user of one park
 * gets no arrow and no popup. AppConfig's rules for the stored park choice, the park dictionary
 * lookup, the engineer role and logout are also checked directly. The qualifiers give a tall
 * screen, so more of the home page is laid out at once.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** A groupMgr of two parks switches the home tab to the other park. */
@Config(qualifiers = "w360dp-h1200dp")
public class ParkSwitchTest extends ParkTestCase {

    @Test
    public void groupMgrPicksOtherParkAndHomeReloadsForIt() {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        View home = HomeTest.home(main);
        RecyclerView news = home.findViewById(R.id.recyclerview);
        // Waits for park 1001's five news rows and its config, so that the later check sees the
        // config actually change.
        waitUntil(() -> news.getAdapter().getItemCount() == 5 && AppConfig.getConfigJson().has("parkIntroduction"));
        TextView park = home.findViewById(R.id.tv_subtitle);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(park.getCompoundDrawables()[2]); // the drop-down arrow

        park.performClick();
        // The application's shadow records the latest PopupWindow shown.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 1 straight from the adapter, and performItemClick with that row and
        // position acts as a tap on it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("示例创新园", ((TextView) row).getText().toString());
        list.performItemClick(row, 1, 1);
        assertFalse(pop.isShowing());

        // The choice is stored at once: the id and name change before any reload finishes.
        assertEquals("1002", AppConfig.getParkId());
        assertEquals("示例创新园", AppConfig.getParkTxt());
        assertEquals("示例创新园", park.getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The reload is asynchronous. The config's parkIntroduction link ends with the new parkId,
        // and the banner and news change to 1 and 3 items.
        waitUntil(() -> AppConfig.getConfigJson().optString("parkIntroduction").endsWith("parkId=1002")
                && banner.getAdapter().getCount() == 1 && news.getAdapter().getItemCount() == 3);
        // Lets the list bind its rows, so findViewHolderForAdapterPosition finds them.
        settle();
        assertEquals("创新园孵化器开放申请", HomeTest.text(news.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("创新园食堂试营业", HomeTest.text(news.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title));
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // Clicking the banner page created by instantiateItem starts WebActivity with that item's
        // link.
        assertEquals("http://w.park.example/news/n5.html",
                shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.PARAM_HREF));
    }

    @Test
    public void userOfOneParkGetsNoDropDown() {
        login(MOBILE2);
        MainActivity main = launch(MainActivity.class).get();
        settle();
        TextView park = HomeTest.home(main).findViewById(R.id.tv_subtitle);
        assertEquals("示例创新园", park.getText().toString());
        // With one park there is no right-hand arrow, and a click opens no popup.
        assertNull(park.getCompoundDrawables()[2]);
        park.performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void storedUserAndParkRules() throws Exception {
        // nothing chosen: the user's own park; a choice wins; an empty argument keeps the stored value
        AppConfig.saveUserInfo(new JSONObject().put("parkId", "1001").put("parkTxt", "示例科技园"), "t");
        // With nothing chosen yet, both getters fall back to the fields of the saved user info.
        assertEquals("1001", AppConfig.getParkId());
        assertEquals("示例科技园", AppConfig.getParkTxt());
        AppConfig.saveSelectedPark("1002", "示例创新园");
        AppConfig.saveSelectedPark("", null);
        assertEquals("1002", AppConfig.getParkId());
        assertEquals("示例创新园", AppConfig.getParkTxt());
        // ("", null) kept both values, while (null, "创新园") keeps the id and replaces the name, so
        // each argument is handled on its own.
        AppConfig.saveSelectedPark(null, "创新园");
        assertEquals("1002", AppConfig.getParkId());
        assertEquals("创新园", AppConfig.getParkTxt());

        AppConfig.saveSysAllDictItems(new JSONObject().put("dmp_park_list", new JSONArray()
                .put(new JSONObject().put("value", "1001").put("text", "示例科技园"))
                .put(new JSONObject().put("value", "1002").put("text", "示例创新园"))));
        // The lookup matches the value field and not the text, so passing a name returns null.
        assertEquals("示例创新园", AppConfig.getParkById("1002").optString("text"));
        assertNull(AppConfig.getParkById("示例创新园"));

        AppConfig.saveUserInfoExt(new JSONObject().put("appRole", "ENGINEER"));
        // An upper-case ENGINEER counts as engineer, groupMgr does not, and a null extension
        // leaves no engineer role.
        assertTrue(AppConfig.isEngineer());
        AppConfig.saveUserInfoExt(new JSONObject().put("appRole", "groupMgr"));
        assertFalse(AppConfig.isEngineer());
        AppConfig.saveUserInfoExt(null);
        assertFalse(AppConfig.isEngineer());

        // logging out drops the user and dictionaries, keeps the agreement and the park config
        AppConfig.agreeProxy();
        AppConfig.saveConfigJson(new JSONObject().put("parkName", "示例创新园"));
        // ExitUser followed by LoadUser is the same reset that startBackend runs before every
        // test.
        AppConfig.ExitUser();
        AppConfig.LoadUser();
        assertFalse(AppConfig.hasToken());
        assertEquals(0, AppConfig.getUserInfo().length());
        assertEquals(0, AppConfig.getParkList().size());
        assertTrue(AppConfig.isAgreeProxy());
        assertEquals("示例创新园", AppConfig.getConfigJson().optString("parkName"));
    }
}
