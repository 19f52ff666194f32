/*
 * Shows a paged list of news for the current park, with pull-to-refresh and load-more. page_index
 * is shared by both listeners and loadData. Refresh resets it to 1 and load-more advances it,
 * while a failed request steps it back so the same page is requested next time. Page 1 replaces
 * the adapter's data and later pages are appended to a copy of it. Load-more is switched off once
 * the item count reaches the server total.
 */
package com.smart.park;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.adapter.NewsAdapter;
import com.smart.park.databinding.ActivityMeetingBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeetingActivity extends BaseActivity<ActivityMeetingBinding> {
    NewsAdapter newsAdapter;
    RVLoadMoreHelper rvLoadMoreHelper;


    @Override
    protected void initEvents() {
        vb.titleBar.setLeftLayoutClickListener(v -> {
            finish();
        });
        vb.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                L.i("XX", "onRefresh--------");
                page_index = 1;
                // Load-more is re-enabled because reaching the last page earlier may have switched
                // it off.
                rvLoadMoreHelper.setLoadMoreEnable(true);
                loadData();
            }
        });
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        newsAdapter = new NewsAdapter();
        vb.recyclerView.setAdapter(newsAdapter);

        rvLoadMoreHelper = new RVLoadMoreHelper(vb.recyclerView);
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.i("XX", "onLoadMore--------");
                page_index++;
                loadData();
            }
        });

        // The first page is requested as soon as the listeners are in place, with the refresh
        // spinner showing.
        vb.refreshLayout.setRefreshing(true);
        loadData();
    }

    private int page_index = 1;
    public static final int PAGE_COUNT = 20;


    private void loadData() {
        BizApi.dmpNews(AppConfig.getParkId(), page_index, PAGE_COUNT, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                // The spinner is stopped on both success and failure.
                vb.refreshLayout.setRefreshing(false);
                if (!success) {
                    //加载失败时回退页码
                    if (page_index > 1) {
                        page_index--;//回退版面
                    }
                    toast(message);
                    return;
                }
                int total = jsonObject.optInt("total");//总条目
                List<JSONObject> recordList = JSONUtil.toJSONList(jsonObject.optJSONArray("records"));
                if (page_index > 1) {//加载更多时接在已有的后面
                    // Existing rows are copied into a new list before the new records are
                    // appended, so the adapter receives a fresh list.
                    List<JSONObject> all = new ArrayList<>(newsAdapter.getDataList());
                    all.addAll(recordList);
                    recordList = all;
                }
                newsAdapter.setData(recordList);
                // Example with PAGE_COUNT 20 and total 45: successive pages leave 20, 40 and then
                // 45 items, and at 45 <= 45 load-more is disabled.
                if (total <= newsAdapter.getItemCount()) {

                    rvLoadMoreHelper.setLoadMoreEnable(false);
                }
            }
        });
    }
}
