/*
 * Checks that tapping the cloud-shop tab only shows a toast when the app it needs is not
 * installed. Both the ViewPager page and the LASTPAGE value in SpCache stay at index 2, the tab
 * chosen before.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.smart.park.repository.SpCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 云商 tab launches the cloud-shop mini program and the current tab stays. */
public class CloudShopTest extends ListTestCase {

    @Test
    public void cloudShopTabSaysNoWeChatAndStaysOnTheCurrentTab() {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        tab(main, "消息").performClick();
        assertEquals(2, pager.getCurrentItem());
        // Selecting a normal tab also persists its index under LASTPAGE, and this stored value
        // must be unchanged by the cloud-shop tap.
        assertEquals(2, SpCache.getInstance().getInt("LASTPAGE", -1));

        tab(main, "云商").performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, SpCache.getInstance().getInt("LASTPAGE", -1));
    }
}
