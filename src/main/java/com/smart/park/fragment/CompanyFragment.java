/*
 * Lists a park's companies on two sides, supply and need, each with its own row of category tabs
 * built from a dictionary fetched through BizApi. Control runs from loadDictData to
 * handleTabLayout, which rebuilds the tabs for the side in curDict and selects the first item. It
 * then goes to handleSubtypeSelect, which resets paging, and to loadTypeData, which requests one
 * page from the supply or demand API and appends it to listDatas. curDict, curTypeJSON, pageNo and
 * listDatas are shared by the click, tab, refresh and load-more listeners and by the request
 * callbacks. initEvents creates the adapter and load-more helper, so it must run before any
 * dictionary result arrives.
 */
package com.smart.park.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.smart.kit.base.LazyFragment;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.AppConfig;
import com.smart.park.R;
import com.smart.park.WebActivity;
import com.smart.park.adapter.CompanyAdapter;
import com.smart.park.databinding.FragmentCompanyBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.LocalDataCreater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompanyFragment extends LazyFragment<FragmentCompanyBinding>  implements CompanyAdapter.OnItemClickListener {

    /**
     * The dictionary item of the selected tab. It is null while the current side has no items, and
     * then loadTypeData only stops the spinner. Callbacks compare it by reference to spot stale
     * responses.
     */
    JSONObject curTypeJSON;

    /**
     * The one list of shown rows. It is cleared on a tab change, on refresh and on every page-1
     * result, and each later page is appended to it.
     */
    private List<JSONObject> listDatas = new ArrayList<>();
    CompanyAdapter companyAdapter;
    RVLoadMoreHelper rvLoadMoreHelper;

    // 0 供应，1 需求
    int curDict = 0;
    /**
     * 1-based page sent to the API. It is reset to 1 on a tab change or refresh, raised before
     * each load-more, and stepped back on failure but never below 1.
     */
    int pageNo = 1;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Fetches whichever of the two dictionaries is still empty, which on first show is both.
        this.loadDictData();

    }


    @Override
    protected void initEvents() {

        vb.tvSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the side already shown does nothing, so its tabs are not rebuilt and its
                // list is not reloaded.
                if (curDict == 0) return;
                vb.tvSupply.setTextColor(getResColor(R.color.colorPrimary));
                vb.tvNeed.setTextColor(0xFF999999);
                curDict = 0;
                // Rebuilds the tabs from the other side's dictionary. If that dictionary has not
                // arrived, the no-data view shows instead.
                handleTabLayout();
            }
        });
        vb.tvNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curDict == 1) return;
                vb.tvNeed.setTextColor(getResColor(R.color.colorPrimary));
                vb.tvSupply.setTextColor(0xFF999999);
                curDict = 1;
                handleTabLayout();
            }
        });

        vb.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the dictionary item stored on the tab by handleTabLayout.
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


        vb.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only dictionaries that are still empty are fetched again, so a failed first load
                // is retried here. The current item's first page is then reloaded into an empty list.
                loadDictData();
                pageNo = 1;
                listDatas.clear();
                companyAdapter.notifyDataSetChanged();
                // Switched back on because a previous last page may have turned it off.
                rvLoadMoreHelper.setLoadMoreEnable(true);
                loadTypeData();
            }
        });

        // Created here, because handleTabLayout and the request callbacks use the adapter and the
        // load-more helper.
        companyAdapter = new CompanyAdapter();
        companyAdapter.setOnItemClickListener(this);
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        vb.recyclerView.setAdapter(companyAdapter);
        // Later pages are added to this same list, which is then handed to setData again.
        companyAdapter.setData(listDatas);

        // Stays hidden until handleTabLayout finds the current side empty.
        vb.layoutNodata.setVisibility(View.GONE);
        //开启加载更多功能
        rvLoadMoreHelper = new RVLoadMoreHelper(vb.recyclerView);
        // 设置加载更多监听
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //展示正在加载更多
                pageNo++;
                // The spinner is turned off in the request callback, or right away in loadTypeData
                // when no item is selected.
                vb.refreshLayout.setRefreshing(true);
                loadTypeData();
            }
        });
    }

    /**
     * Supply dictionary items; null until the first successful response.
     */
    private List<JSONObject> supplyTabs;
    /**
     * Need dictionary items; null until the first successful response.
     */
    private List<JSONObject> needTabs;

    /**
     * The two lists load independently. The supply result rebuilds the tabs, because supply is the
     * starting side. The need tabs are built when the user switches to need, or when they arrive
     * while need is shown. On failure the list stays empty, so a later refresh asks again.
     */
    private void loadDictData() {

        if (DataUtil.isEmpty(supplyTabs)) {

            BizApi.dictItemList("1581296562366521346", new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {

                    if (!isSuccess) {
                        toast(error);
                        return;
                    }

                    // An empty records array leaves the list empty, so handleTabLayout shows the
                    // no-data view and the next refresh asks again.
                    supplyTabs = JSONUtil.toJSONList(jsonObject.optJSONArray("records"));
                    // handleTabLayout reads curDict, so if need is shown when this arrives, the
                    // need tabs are rebuilt and the first need item reloads.
                    handleTabLayout();
                }
            });
        }
        if (DataUtil.isEmpty(needTabs)) {

            BizApi.dictItemList("1581296697578299393", new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {

                    if (!isSuccess) {
                        toast(error);
                        return;
                    }

                    needTabs = JSONUtil.toJSONList(jsonObject.optJSONArray("records"));
                    // While supply is shown the need tabs are left alone. They are built when the
                    // user taps need.
                    if (curDict == 1) handleTabLayout();
                }
            });
        }
    }

    /**
     * Clears the tabs, then either shows the no-data view or rebuilds the tabs for the current
     * side and loads its first item.
     */
    public void handleTabLayout() {

        vb.tabLayout.removeAllTabs();
        if ((curDict == 0 && DataUtil.isEmpty(supplyTabs)) || (curDict == 1 && DataUtil.isEmpty(needTabs))) {
            vb.tabLayout.setVisibility(View.GONE);
            vb.layoutNodata.setVisibility(View.VISIBLE);
            // No item on this side yet: the other side's item and rows are dropped.
            curTypeJSON = null;
            listDatas.clear();
            companyAdapter.notifyDataSetChanged();
            return;
        }
        vb.tabLayout.setVisibility(View.VISIBLE);
        vb.layoutNodata.setVisibility(View.GONE);

        // Not empty here, because the check above returned for an empty side.
        List<JSONObject> curTabs = (curDict == 0 ? supplyTabs : needTabs);

        TabLayout.Tab tab;
        JSONObject jsonObject;
        // 倒序插入到第0位，并选中第一项
        for (int i = curTabs.size() - 1; i >= 0; i--) {
            // Example with items A, B, C: C goes in at 0, then B at 0 giving B, C, then A at 0 and
            // selected, giving A, B, C.
            jsonObject = curTabs.get(i);
            tab = vb.tabLayout.newTab();
            tab.setTag(jsonObject);
            tab.setText(jsonObject.optString("itemText"));

            vb.tabLayout.addTab(tab, 0, i == 0);
        }
        // true skips the same-item check, so the first item's first page is always requested after
        // a rebuild, even on a side switch to an item with equal text.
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
        // A new item may have more pages even if the previous one reached its end.
        rvLoadMoreHelper.setLoadMoreEnable(true);
        // Turned off in loadTypeData's callback or its null branch.
        vb.refreshLayout.setRefreshing(true);

        loadTypeData();
    }

    /**
     * Sends a request for pageNo of the current item to the supply or demand API, depending on
     * curDict, and merges the result into listDatas.
     */
    private void loadTypeData() {

        // Null after handleTabLayout found the side empty. The spinner started by refresh or
        // load-more must still stop.
        if (curTypeJSON == null) {
            vb.refreshLayout.setRefreshing(false);
            return;
        }
        // The API is chosen by the side current when the request is sent. A response for an item
        // that is no longer the current one is dropped.
        final JSONObject reqTypeJSON = curTypeJSON;
        if(curDict == 0){

            String typeValue =  curTypeJSON.optString("itemValue");

            BizApi.dmpCompSupply(AppConfig.getParkId(), typeValue, pageNo, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {
                    // Stopped even when the response is dropped as stale below.
                    vb.refreshLayout.setRefreshing(false);
                    if (reqTypeJSON != curTypeJSON) return;
                    if (!isSuccess) {
                        // Example: load-more raised pageNo from 2 to 3. On failure it returns to
                        // 2, so the next scroll asks for page 3 again.
                        if (pageNo > 1) pageNo--;//加载失败时回退页码
                        toast(error);
                        return;
                    }

                    // Uses the row count before this page is added. With total 25 and 20 rows
                    // held, load-more stays on; it goes off on a later response once 25 rows are
                    // held.
                    if (jsonObject.optInt("total") <= listDatas.size()) {
                        rvLoadMoreHelper.setLoadMoreEnable(false);
                    }

                    // Every row gets "viewTypw" set to 1 before display.
                    List<JSONObject> records = changeToJSONList(jsonObject.optJSONArray("records"), "viewTypw", 1);

                    // Clears again, so rows added since the reset that started this load are not
                    // shown twice.
                    if (pageNo == 1)
                        listDatas.clear();
                    listDatas.addAll(records);
                    companyAdapter.setData(listDatas);

                }
            });
        } else {
            // Same steps as the supply branch, but through dmpCompDemand.
            String typeValue =  curTypeJSON.optString("itemValue");

            BizApi.dmpCompDemand(AppConfig.getParkId(), typeValue, pageNo, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean isSuccess, JSONObject jsonObject, String error) {
                    vb.refreshLayout.setRefreshing(false);
                    if (reqTypeJSON != curTypeJSON) return;
                    if (!isSuccess) {
                        if (pageNo > 1) pageNo--;
                        toast(error);
                        return;
                    }

                    if (jsonObject.optInt("total") <= listDatas.size()) {
                        rvLoadMoreHelper.setLoadMoreEnable(false);
                    }

                    List<JSONObject> records = changeToJSONList(jsonObject.optJSONArray("records"), "viewTypw", 1);

                    if (pageNo == 1)
                        listDatas.clear();
                    listDatas.addAll(records);
                    companyAdapter.setData(listDatas);

                }
            });

        }


    }


    /**
     * Returns a new list holding the same JSON objects, each changed in place by put. A null array
     * gives an immutable empty list, and a JSONException from put is ignored with the object still
     * added.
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
        // The detail URL is built from the current tab item's "id" and the row's "id".
        String webUrl = LocalDataCreater.getCompanyDetail(curTypeJSON.optString("id"), jsonObject.optString("id"));
        WebActivity.startWeb(getActivity(), webUrl, "云商服务", true);
    }

}
