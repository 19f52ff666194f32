package com.smart.park;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.LocalDataCreater;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

/** Supply and demand (SupplyActivity with CompanyFragment, and CompanyActivity). */
public class SupplyDemandTest extends ListTestCase {

    @Test
    public void supplyScreenPagesCategoriesSwitchesSidesRefreshesAndOpensDetail() throws Exception {
        // 12 more 技术服务 supplies in park 1001: 14 in all
        moreRows("supplies", 12, i -> String.format("{\"id\":\"m%d\",\"parkId\":\"1001\",\"supType\":\"1\","
                + "\"title\":\"服务%d\",\"compName\":\"示例公司\",\"titlePic\":\"\",\"srcUrl\":\"\"}", i, i));
        login(MOBILE);
        SupplyActivity act = launch(SupplyActivity.class).get();
        View page = act.getSupportFragmentManager().findFragmentById(R.id.lay_content).getView();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 10);
        settle();                                        // the first category is asked for twice
        assertEquals(2, tabs.getTabCount());
        assertEquals("技术服务", label(tabs, 0));
        assertEquals("金融服务", label(tabs, 1));
        assertEquals("软件定制开发", title(list, 0));
        assertEquals("技术服务", ((TextView) row(list, 0).findViewById(R.id.tv_tag)).getText().toString());
        loadMoreFails(list);                             // the same page is asked for again
        scrollToEnd(list);
        waitUntil(() -> count(list) == 14);
        assertEquals("服务11", title(list, 13));
        scrollToEnd(list);                               // all shown: paging stops; a refresh pages again
        pullToRefresh(page.findViewById(R.id.refresh_layout));
        waitUntil(() -> count(list) == 10);
        scrollToEnd(list);
        waitUntil(() -> count(list) == 14);

        tabs.getTabAt(1).select();
        waitUntil(() -> count(list) == 1);
        assertEquals("科技型企业贷款", title(list, 0));

        // 需: the demand dictionary's tabs and the first category's demands of the park
        page.findViewById(R.id.tv_need).performClick();
        waitUntil(() -> count(list) == 2);
        settle();
        assertEquals(4, tabs.getTabCount());
        assertEquals("融资需求", label(tabs, 0));
        assertEquals("寻求天使轮投资", title(list, 0));
        assertEquals("设备融资租赁", title(list, 1));

        // refresh shows what the server holds now
        AtomicReference<JSONObject> done = new AtomicReference<>();
        BizApi.myNeedDelete("d1", callback(done));
        waitUntil(() -> done.get() != null);
        pullToRefresh(page.findViewById(R.id.refresh_layout));
        waitUntil(() -> count(list) == 1);
        assertEquals("设备融资租赁", title(list, 0));

        row(list, 0).performClick();
        JSONObject category = (JSONObject) tabs.getTabAt(0).getTag();
        assertEquals(LocalDataCreater.getCompanyDetail(category.optString("id"), "d5"), href(act));

        act.findViewById(R.id.lay1).performClick();
        assertEquals(AppConstants.URL_SUPPLY_PRIFIX, href(act));
        act.findViewById(R.id.lay2).performClick();
        started(act, NeedsActivity.class);
    }

    @Test
    public void myServiceScreenShowsTabsListAndOpensSrcUrlOrBuiltLink() throws Exception {
        // 10 more 融资需求 demands in park 1001: 12 in all
        moreRows("demands", 10, i -> String.format("{\"id\":\"n%d\",\"parkId\":\"1001\",\"demandType\":\"0\","
                + "\"title\":\"融资%d\",\"compName\":\"示例公司\",\"srcUrl\":\"\",\"createBy\":\"lisi\"}", i, i));
        login(MOBILE);
        CompanyActivity act = launch(CompanyActivity.class).get();
        TabLayout tabs = act.findViewById(R.id.tabLayout);
        RecyclerView list = act.findViewById(R.id.recycler_view);
        waitUntil(() -> count(list) == 10);
        settle();                                        // the first category is asked for twice
        assertEquals(4, tabs.getTabCount());
        assertEquals("融资需求", label(tabs, 0));
        assertEquals("寻求天使轮投资", title(list, 0));
        loadMoreFails(list);                             // the same page is asked for again
        scrollToEnd(list);
        waitUntil(() -> count(list) == 12);
        assertEquals("融资9", title(list, 11));

        row(list, 1).performClick();                     // d5 has a srcUrl
        assertEquals("http://w.park.example/demand/d5.html", href(act));
        row(list, 0).performClick();                     // d1 has none: the built link
        assertEquals(LocalDataCreater.getCompanyDetail(AppConstants.ID_COMPANY_YOUR_NEED, "d1"), href(act));

        act.findViewById(R.id.tv_need).performClick();
        waitUntil(() -> count(list) == 2);
        settle();
        assertEquals(2, tabs.getTabCount());
        assertEquals("技术服务", label(tabs, 0));
        assertEquals("软件定制开发", title(list, 0));
    }
}
