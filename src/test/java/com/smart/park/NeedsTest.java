/*
 * Tests NeedsActivity, the list of the logged-in user's needs. It covers the type icons, paging
 * (including a failed load-more), refresh, deleting only after the confirm dialog's positive
 * button, and the edit link. serverTotal asks BizApi for page 1 of the user's needs and reads its
 * total, so the backend's count is checked apart from what the list shows.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.park.repository.BizApi;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My needs (NeedsActivity). */
public class NeedsTest extends ListTestCase {

    /**
     * demandType is blank for z0 and i % 4 for the rest, so z1 to z7 cycle through the types 1, 2,
     * 3, 0, 1, 2, 3.
     */
    @Test
    public void myNeedsPageShowTypeIconsDeleteAfterConfirmationAndEdit() throws Exception {
        // 8 more needs of zhangsan: 12 in all; the first (row 4) has no type
        moreRows("demands", 8, i -> String.format("{\"id\":\"z%d\",\"parkId\":\"1001\",\"demandType\":\"%s\","
                + "\"title\":\"需求%d\",\"compName\":\"示例公司\",\"srcUrl\":\"\",\"createBy\":\"zhangsan\"}", i, i == 0 ? "" : i % 4, i));
        login(MOBILE);
        NeedsActivity act = launch(NeedsActivity.class).get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        // The first page holds 10 of the 12 rows.
        waitUntil(() -> count(list) == 10);
        assertEquals("寻求天使轮投资", title(list, 0));
        for (int type = 0; type < 4; type++) {          // d1..d4 are of the types 0..3: an icon each
            ImageView icon = row(list, type).findViewById(R.id.iv_image);
            // The expected id is icon_demand_0 plus the type, so this assertion relies on the four
            // icon ids being consecutive.
            assertEquals(R.mipmap.icon_demand_0 + type, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ImageView untyped = row(list, 4).findViewById(R.id.iv_image);      // by its row: one of the four
        // z0 has an empty type. At row 4, 4 % 4 = 0 gives icon_demand_0.
        assertEquals(R.mipmap.icon_demand_0, shadowOf(untyped.getDrawable()).getCreatedFromResId());
        loadMoreFails(list);                             // the same page is asked for again
        scrollToEnd(list);
        waitUntil(() -> count(list) == 12);
        // The second page brings the last two rows, ending with z7.
        assertEquals("需求7", title(list, 11));
        scrollToEnd(list);                               // all shown: paging stops; a refresh pages again
        // Here the SwipeRefreshLayout is the first child of the activity's content view.
        pullToRefresh((SwipeRefreshLayout) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        waitUntil(() -> count(list) == 10);
        scrollToEnd(list);
        waitUntil(() -> count(list) == 12);

        row(list, 0).findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除 【寻求天使轮投资】 这条需求吗？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog: after settle, both the list and the server
        // still hold 12.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(12, count(list));
        assertEquals(12, serverTotal());

        row(list, 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes away only once the delete request answers, hence the wait. d2 then moves up
        // to row 0.
        waitUntil(() -> count(list) == 11);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("招聘嵌入式工程师", title(list, 0));
        assertEquals(11, serverTotal());

        row(list, 0).findViewById(R.id.tv_edit).performClick();
        // The edit link puts the need's id into the editArticle route of the web app.
        assertEquals("http://web.example/index.html#/editArticle?id=d2", href(act));
    }

    private int serverTotal() {
        // A failed call stores an empty object, whose optInt("total") reads 0.
        AtomicReference<JSONObject> page = new AtomicReference<>();
        BizApi.myNeed("zhangsan", 1, callback(page));
        waitUntil(() -> page.get() != null);
        return page.get().optInt("total");
    }
}
