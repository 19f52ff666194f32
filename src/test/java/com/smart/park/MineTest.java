/*
 * Checks the Mine tab after a login. It verifies the name, role and park texts and the default
 * head picture of a user without an avatar, then clicks three rows and checks which activity each
 * one starts. text reads a TextView of the page by id.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.park.fragment.MineFragment;

import org.junit.Test;

/** The Mine tab shows the user and opens 我的服务, 我的需求 and 设置. */
public class MineTest extends ListTestCase {

    @Test
    public void mineTabShowsTheUserAndOpensItsRows() {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        tab(main, "我的").performClick();
        // Lets queued looper work and background requests finish before the texts are read.
        settle();
        View page = fragment(main, MineFragment.class).getView();
        assertEquals("张三", text(page, R.id.tv_name));
        assertEquals("集团管理员", text(page, R.id.tv_role));
        assertEquals("示例科技园", text(page, R.id.tv_park));
        ImageView head = page.findViewById(R.id.iv_head);   // no avatar: the man's picture (sex 1)
        // getCreatedFromResId tells which resource the drawable was loaded from.
        assertEquals(R.mipmap.img_head_man, shadowOf(head.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.tv_service).performClick();
        started(main, CompanyActivity.class);
        page.findViewById(R.id.tv_need).performClick();
        started(main, NeedsActivity.class);
        page.findViewById(R.id.tv_setting).performClick();
        started(main, SettingActivity.class);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
