/*
 * Shows the supply side of the company listing. A single dictionary, fetched when the fragment
 * first becomes visible, becomes a row of tabs, and the selected tab's items are paged in from the
 * supply API for the park. Control runs from the dictionary callback to handleTabLayout, then to
 * handleSubtypeSelect, which resets paging, then to loadTypeData, whose callback appends each page
 * to listDatas. curTypeJSON, pageNo and listDatas are shared by the tab and load-more listeners
 * and the callback. initEvents must create the adapter and load-more helper before the dictionary
 * result arrives. A row tap opens the row's own link when it is a URL, and otherwise a built
 * detail page.
 */
package com.smart.park.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.smart.kit.base.LazyFragment;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.AppConfig;
import com.smart.park.WebActivity;
import com.smart.park.adapter.CompanyAdapter;
import com.smart.park.databinding.FragmentCompanyTabBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.LocalDataCreater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompanySupplyFragment extends LazyFragment<FragmentCompanyTabBinding> implements CompanyAdapter.OnItemClickListener {

    /**
     * The selected tab's dictionary item; null until the first tab is chosen, and loadTypeData
     * does nothing while it is null.
     */
    JSONObject curTypeJSON;

    private List<JSONObject> listDatas = new ArrayList<>();
    CompanyAdapter companyAdapter;
    RVLoadMoreHelper rvLoadMoreHelper;

    /**
     * 1-based page sent to the supply API. It is reset to 1 on a tab change and stepped back on
     * failure, never below 1.
     */
    int pageNo = 1;

    public static CompanySupplyFragment newInstance() {
        return new CompanySupplyFragment();
    }

    @Override
    protected void onFragmentFirstVisible() {

        // This is the only request for the dictionary in this class, so after a failure the tabs
        // stay unbuilt.
        BizApi.dictItemList("1581296562366521346", new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {

                if (!isSuccess) {
                    toast(error);
                    return;
                }

                // An empty records array leads handleTabLayout to show the no-data view.
                curTabs = JSONUtil.toJSONList(jsonObject.optJSONArray("records"));
                handleTabLayout();
            }
        });
    }


    @Override
    protected void initEvents() {

        //开启加载更多功能
        rvLoadMoreHelper = new RVLoadMoreHelper(vb.recyclerView);
        // 设置加载更多监听
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No spinner is shown here. The page number is raised before the request reads it,
                // and stepped back when the request fails.
                pageNo++;
                loadTypeData();
            }
        });

        vb.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                JSONObject tagJson = (JSONObject) tab.getTag();
                // false lets handleSubtypeSelect ignore an item whose JSON text equals the current
                // one.
                handleSubtypeSelect(tagJson, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Created here, because handleTabLayout and the request callback use the adapter and the
        // load-more helper.
        companyAdapter = new CompanyAdapter();
        companyAdapter.setOnItemClickListener(this);
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        vb.recyclerView.setAdapter(companyAdapter);
        companyAdapter.setData(listDatas);

        vb.layoutNodata.setVisibility(View.GONE);
    }

    /**
     * Dictionary items behind the tabs; null until the first successful response.
     */
    private List<JSONObject> curTabs;

    /**
     * Either shows the no-data view or adds one tab per item, selects the first and loads its
     * first page.
     */
    public void handleTabLayout() {
        if (DataUtil.isEmpty(curTabs)) {
            vb.tabLayout.setVisibility(View.GONE);
            vb.layoutNodata.setVisibility(View.VISIBLE);
            return;
        }
        vb.tabLayout.setVisibility(View.VISIBLE);
        vb.layoutNodata.setVisibility(View.GONE);
        TabLayout.Tab tab;
        JSONObject jsonObject;
        L.i("XX", "curTabs===" + curTabs.size() + ";;curDict=" + curTabs);

        // 倒序插入到第0位，并选中第一项
        for (int i = curTabs.size() - 1; i >= 0; i--) {
            jsonObject = curTabs.get(i);
            tab = vb.tabLayout.newTab();
            tab.setTag(jsonObject);
            tab.setText(jsonObject.optString("itemText"));

            // Example with items A, B, C: C goes in at 0, then B at 0 giving B, C, then A at 0 and
            // selected, giving A, B, C.
            vb.tabLayout.addTab(tab, 0, i == 0);
        }
        // true skips the same-item check, so the first item's first page is always requested.
        handleSubtypeSelect(curTabs.get(0), true);
    }

    /**
     * Makes typeJSON the current item and restarts paging from an empty list. Items count as the
     * same when their toString texts are equal.
     */
    private void handleSubtypeSelect(JSONObject typeJSON, boolean dictChange) {

        L.i("XX", "handleSubtypeSelect----return:: " + typeJSON.optString("id"));
        if (dictChange == false && curTypeJSON != null && typeJSON != null && curTypeJSON.toString().equals(typeJSON.toString())) {
            L.i("XX", "handleSubtypeSelect----return 查查：" + curTypeJSON.optString("id"));
            return;
        }
        this.curTypeJSON = typeJSON;

        //请求对应服务的数据
        pageNo = 1;
        listDatas.clear();
        companyAdapter.notifyDataSetChanged();
        // A new tab may have more pages even if the previous one reached its end.
        rvLoadMoreHelper.setLoadMoreEnable(true);

        loadTypeData();
    }

    /**
     * Requests pageNo of the current tab from the supply API and merges the result into listDatas.
     */
    private void loadTypeData() {

        if (curTypeJSON == null) return;
        String typeValue =  curTypeJSON.optString("itemValue");
        // A response for a tab that is no longer the current one is dropped.
        final JSONObject reqTypeJSON = curTypeJSON;

        BizApi.dmpCompSupply(AppConfig.getParkId(), typeValue, pageNo, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {

                if (reqTypeJSON != curTypeJSON) return;
                if (!isSuccess) {
                    // Example: load-more raised pageNo from 2 to 3. On failure it returns to 2, so
                    // the next scroll asks for page 3 again.
                    if (pageNo > 1) pageNo--;
                    toast(error);
                    return;
                }

                // Uses the row count before this page is added, so with total 25 and 20 rows held,
                // load-more stays on.
                if (jsonObject.optInt("total") <= listDatas.size()) {
                    rvLoadMoreHelper.setLoadMoreEnable(false);
                }

                // Every row gets "viewTypw" set to 1 before display.
                List<JSONObject> records = changeToJSONList(jsonObject.optJSONArray("records"), "viewTypw", 1);

                // Clears again, so rows added since the reset that started this load are not shown
                // twice.
                if (pageNo == 1)
                    listDatas.clear();
                listDatas.addAll(records);
                companyAdapter.setData(listDatas);
            }
        });
    }



    /**
     * Returns a new list holding the same JSON objects, each changed in place by put. A null array
     * gives an immutable empty list, and a JSONException from put is ignored.
     */
    public List<JSONObject> changeToJSONList(JSONArray list, String key, int value) {
        if (list == null)
            return Collections.emptyList();
        int len = list.length();
        JSONObject itemJSON;
        List<JSONObject> outList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            itemJSON = list.optJSONObject(i);
            try {
                itemJSON.put(key, value);
            } catch (JSONException e) {
            }
            outList.add(itemJSON);
        }
        return outList;
    }


    @Override
    public void onClick(int type, int position, JSONObject jsonObject) {


        String webUrl = jsonObject.optString("srcUrl");
        // The built page is used when "srcUrl" is empty or fails DataUtil.isURL.
        if (StringUtil.isEmpty(webUrl) || !DataUtil.isURL(webUrl)) {

            // Built from the current tab's "dictId" and the row's "id".
            String detailUrl = LocalDataCreater.getCompanyDetail(curTypeJSON.optString("dictId"), jsonObject.optString("id"));
            WebActivity.startWeb(getActivity(), detailUrl, "供求", true);
        } else {
            WebActivity.startWeb(getActivity(), webUrl, "供求", true);
        }

    }

}
