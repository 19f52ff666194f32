/*
 * Shows paged record lists for two sides, picked by two text buttons, with each side's categories
 * fetched by BizApi.dictItemList. Switching side, or receiving category data, runs
 * handleTabLayout, which rebuilds the tabs and forces the first category. Choosing a tab runs
 * handleSubtypeSelect, which resets paging and calls loadTypeData. loadTypeData asks
 * BizApi.dmpCompDemand on side 0 or dmpCompSupply on side 1 for the selected park and category,
 * and puts each page into listDatas, the list the adapter displays. Pull-to-refresh restarts from
 * page 1, scrolling to the end loads the next page, and tapping a row opens a web page.
 */
package com.smart.park;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.smart.kit.base.BaseActivity;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.adapter.CompanyAdapter;
import com.smart.park.databinding.ActivityCompanyBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.LocalDataCreater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务界面
 */
public class CompanyActivity extends BaseActivity<ActivityCompanyBinding> implements CompanyAdapter.OnItemClickListener {
    //供求信息和我的服务 数据
    private List<JSONObject> myTabs,yourTabs;

    //当前的 tabs 数据
    private List<JSONObject> listDatas=new ArrayList<>();
    /**
     * The adapter is handed listDatas itself, so clearing it or adding to it changes the rows once
     * the adapter is notified or setData runs.
     */
    CompanyAdapter companyAdapter;
    RVLoadMoreHelper rvLoadMoreHelper;

    //当前页是供方需方 0/1
    int curDict=0;
    /**
     * Page number starting at 1; it goes back to 1 whenever a category is selected or the list is
     * refreshed.
     */
    int pageNo=1;
    //当前使用的分类数据
    JSONObject curTypeJSON;
    @Override
    protected void initEvents() {
        vb.titleBar.setLeftLayoutClickListener(v -> finish());

        //供方
        vb.tvSupply.setOnClickListener(v->{
            // Tapping the side already shown does nothing, so its tabs and list are not rebuilt.
            if (curDict==0){
                return;
            }
            vb.tvSupply.setTextColor(getResColor(R.color.colorPrimary));
            vb.tvNeed.setTextColor(0xff999999);
            curDict=0;
            handleTabLayout();
        });
        //需方
        vb.tvNeed.setOnClickListener(v->{
            if (curDict==1){
                return;
            }
            vb.tvNeed.setTextColor(getResColor(R.color.colorPrimary));
            vb.tvSupply.setTextColor(0xff999999);
            curDict=1;
            handleTabLayout();
        });

        //选中的事件
        vb.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is the category JSONObject that handleTabLayout attached to it.
                JSONObject json= (JSONObject) tab.getTag();
                // Not forced, so a tab whose category has the same JSON text as the current one
                // does not reload.
                handleSubtypeSelect(json,false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //下拉刷新
        vb.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only empty dictionary lists are fetched again. The current category then reloads
                // from page 1 into an empty list.
                loadDictData();
                pageNo=1;
                listDatas.clear();
                companyAdapter.notifyDataSetChanged();
                // Load-more is turned back on because reaching the last page earlier turns it off.
                rvLoadMoreHelper.setLoadMoreEnable(true);
                loadTypeData();
            }
        });
        companyAdapter=new CompanyAdapter();
        companyAdapter.setOnItemClickListener(this);
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(),LinearLayoutManager.VERTICAL,false));
        vb.recyclerView.setAdapter(companyAdapter);
        companyAdapter.setData(listDatas);
        // The empty view stays hidden until handleTabLayout finds no categories for the side
        // shown.
        vb.layoutNodata.setVisibility(View.GONE);

        rvLoadMoreHelper=new RVLoadMoreHelper(vb.recyclerView);
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo advances before the request, so the callback appends the next page to
                // listDatas; a failed request steps it back.
                pageNo++;
                // The spinner stays on during the page load; the callback in loadTypeData hides
                // it.
                vb.refreshLayout.setRefreshing(true);
                loadTypeData();

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only categories load here; the list follows once the yourTabs reply builds the tabs.
        loadDictData();
    }

    /**
     * 供求信息和我的服务信息，在变化不大
     */
    private void loadDictData(){
        // Each list is fetched only while empty. The yourTabs result rebuilds the tabs, because
        // side 0 is shown first; the myTabs result does so only while side 1 is shown.
        if (DataUtil.isEmpty(yourTabs)){
            BizApi.dictItemList(AppConstants.ID_COMPANY_YOUR_NEED, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean success, JSONObject json, String errorMsg) {
                    if (!success) {
                        toast(errorMsg);
                        return;
                    }
                    // The reply's "records" array becomes this side's category list.
                    yourTabs=JSONUtil.toJSONList(json.optJSONArray("records"));
                    handleTabLayout();
                }
            });
        }
        if (DataUtil.isEmpty(myTabs)){
            BizApi.dictItemList(AppConstants.ID_COMPANY_MY_SERVICE, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean success, JSONObject json, String errorMsg) {
                    if (!success) {
                        toast(errorMsg);
                        return;
                    }
                    myTabs=JSONUtil.toJSONList(json.optJSONArray("records"));
                    // Rebuilt only while side 1 is shown, so a late reply does not replace the
                    // tabs of side 0.
                    if (curDict==1){
                        handleTabLayout();
                    }
                }
            });
        }
    }

    public void  handleTabLayout(){
        // Tabs are rebuilt from scratch on each call.
        vb.tabLayout.removeAllTabs();

        // Emptiness is checked for the side shown: side 0 uses yourTabs, side 1 uses myTabs.
        if ((curDict==0&& DataUtil.isEmpty(yourTabs))
                ||(curDict==1&& DataUtil.isEmpty(myTabs))){
            vb.tabLayout.setVisibility(View.GONE);
            vb.layoutNodata.setVisibility(View.VISIBLE);
            // No category on this side yet: the other side's category and rows are dropped.
            curTypeJSON=null;
            listDatas.clear();
            companyAdapter.notifyDataSetChanged();
        }else {
            vb.tabLayout.setVisibility(View.VISIBLE);
            vb.layoutNodata.setVisibility(View.GONE);
            List<JSONObject> curTabs=curDict==0?yourTabs:myTabs;
            L.i(AppConfig.TAG,"curTabs==="+curTabs.size()+";;curDict="+curDict);
            //从后边面向前进行添加
            int length=curTabs.size();
            // Each tab is inserted at position 0, going from last to first, so they end up in list
            // order: for [A, B, C] inserting C, then B, then A gives A, B, C, and only A (i == 0)
            // is selected.
            for (int i = length-1; i  >=0; i--) {
                JSONObject temp = curTabs.get(i);
                TabLayout.Tab tabeitem=vb.tabLayout.newTab();
                tabeitem.setTag(temp);
                tabeitem.setText(temp.optString("itemText"));
                tabeitem.view.getWidth();
                vb.tabLayout.addTab(tabeitem,0,i==0);
            }
            // Forced, so the first category reloads even if its JSON text equals the current one.
            handleSubtypeSelect(curTabs.get(0),true);
        }
    }

    /**
     *选择的字典数据 handle
     */
    private void handleSubtypeSelect(JSONObject json,boolean isForce){
        L.i(AppConfig.TAG,"handleSubtypeSelect----return:: "+json.optString("id"));
        // The early return applies only to unforced calls where both objects are non-null, and it
        // compares the full JSON text, not an id.
        if (!isForce&&curTypeJSON!=null&&json!=null){
            if (curTypeJSON.toString().equals(json.toString())){
                L.i(AppConfig.TAG,"handleSubtypeSelect----return 查查："+curTypeJSON.optString("id"));
                return;
            }
        }

        curTypeJSON=json;
        // The reset order matters: page 1, empty list and adapter notified, load-more back on,
        // spinner on, then the fetch.
        pageNo=1;
        listDatas.clear();
        companyAdapter.notifyDataSetChanged();
        rvLoadMoreHelper.setLoadMoreEnable(true);
        vb.refreshLayout.setRefreshing(true);
        loadTypeData();
    }

    private void loadTypeData(){
        // With no category, for example on a side that has none, only the spinner is stopped.
        if (curTypeJSON==null){
            vb.refreshLayout.setRefreshing(false);
            return;
        }
        // A response for a category that is no longer the current one is dropped.
        final JSONObject reqTypeJSON=curTypeJSON;
        if (curDict==0){//供方
            // Both sides send the category's "itemValue" as the parent id, together with the park
            // from AppConfig.getParkId.
            String parentId=curTypeJSON.optString("itemValue");
            BizApi.dmpCompDemand(AppConfig.getParkId(), parentId, pageNo, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean success, JSONObject json, String errorMsg) {
                    vb.refreshLayout.setRefreshing(false);
                    if (reqTypeJSON!=curTypeJSON) return;
                    if (!success) {
                        // Only later pages step back, so the next scroll asks for the same page
                        // again: page 3 fails and becomes 2, and the next onLoadMore asks for 3
                        // again.
                        if (pageNo>1) pageNo--;//加载失败时回退页码
                        toast(errorMsg);
                    } else {
                        // total is compared with the rows held before this page is added. With
                        // total 25, 20 rows held and a last page of 5, 25 <= 20 is false, so
                        // load-more stays on; the next reply adds nothing, and 25 <= 25 then turns
                        // it off.
                        int total= json.optInt("total");
                        if (total<=listDatas.size()){
                            rvLoadMoreHelper.setLoadMoreEnable(false);
                        }
                        // Each record gets "viewTypw" set to 1 before it is shown.
                        List<JSONObject> records=changeToJSONList(json.optJSONArray("records"),"viewTypw",1);

                        // Page 1 replaces the list instead of adding to it, so a refresh shows one
                        // fresh page.
                        if (pageNo==1){
                            listDatas.clear();
                        }
                        listDatas.addAll(records);
                        companyAdapter.setData(listDatas);
                    }
                }
            });
        }else {
            String parentId=curTypeJSON.optString("itemValue");
            BizApi.dmpCompSupply(AppConfig.getParkId(),parentId, pageNo, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean success, JSONObject json, String errorMsg) {
                    vb.refreshLayout.setRefreshing(false);
                    // Side 1 follows the same stale-category, page-rollback and total rules as
                    // side 0.
                    if (reqTypeJSON!=curTypeJSON) return;
                    if (!success) {
                        if (pageNo>1) pageNo--;//加载失败时回退页码
                        toast(errorMsg);
                    }else {
                        int total= json.optInt("total");
                        if (total<=listDatas.size()){
                            rvLoadMoreHelper.setLoadMoreEnable(false);
                        }
                        List<JSONObject> records=changeToJSONList(json.optJSONArray("records"),"viewTypw",1);

                        if (pageNo ==1){
                            listDatas.clear();
                        }
                        listDatas.addAll(records);
                        companyAdapter.setData(listDatas);
                    }
                }
            });
        }
    }

    /**
     * jsonarray 转换成 json list
     * @param jsonArray
     * @param type  需要将源 items 转和的类型
     */
    public List<JSONObject> changeToJSONList(JSONArray jsonArray,String type,int value){
        // A null array gives an empty, unmodifiable list, which addAll accepts.
        if (jsonArray==null) return Collections.emptyList();
        int length=jsonArray.length();
        List<JSONObject> list=new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // The key is put into the array's own objects, and those objects go into the list.
            JSONObject json= jsonArray.optJSONObject(i);
            try {
                json.put(type,value);
            }catch (JSONException e){
                // ignore
            }
            // If the put throws JSONException, the item is still added, just without the key.
            list.add(json);
        }
        return list;
    }

    @Override
    public void onClick(int type, int position, JSONObject jsonObject) {
        // A row with a valid "srcUrl" opens that address; any other row opens a link that
        // LocalDataCreater.getCompanyDetail builds from the current category's "dictId" and the
        // row's "id".
        String url=jsonObject.optString("srcUrl");
        if (!StringUtil.isEmpty(url)&& DataUtil.isURL(url)){
            WebActivity.startWeb(this,url,"供求",true);
        }else {
            WebActivity.startWeb(this,
                            LocalDataCreater.getCompanyDetail(curTypeJSON.optString("dictId"),jsonObject.optString("id"))
                    ,"供求",true);
        }
    }
}
