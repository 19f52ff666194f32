/*
 * Lists the signed-in user's own needs, fetched page by page from BizApi.myNeed with the username
 * taken from the stored user info. Rows accumulate in listDatas, which is handed back to the
 * adapter after each page. Refresh and any page-1 response clear it, and load-more appends to it.
 * Adapter callbacks let the user delete an item after confirming in a dialog, or edit it in
 * WebActivity; plain item clicks do nothing.
 */
package com.smart.park;

import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.adapter.MyNeedAdapter;
import com.smart.park.common.DialogManager;
import com.smart.park.databinding.ActivityNeedsBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NeedsActivity extends BaseActivity<ActivityNeedsBinding> implements MyNeedAdapter.OnItemClickListener {
    MyNeedAdapter needAdapter;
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
                // Refresh empties the list and the adapter view at once, so old rows disappear
                // before the first page returns.
                pageNo = 1;
                listDatas.clear();
                needAdapter.notifyDataSetChanged();
                rvLoadMoreHelper.setLoadMoreEnable(true);
                loadData();
            }
        });
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        needAdapter = new MyNeedAdapter();
        vb.recyclerView.setAdapter(needAdapter);
        needAdapter.setOnItemClickListener(this);

        rvLoadMoreHelper = new RVLoadMoreHelper(vb.recyclerView);
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.i("XX", "onLoadMore--------");
                pageNo++;
                loadData();
            }
        });

        // The first page is requested right after setup, with the refresh spinner showing.
        vb.refreshLayout.setRefreshing(true);
        loadData();
    }


    /**
     * Page number sent to myNeed. No page size is passed here, so the number of records per page
     * is not set by this screen.
     */
    private int pageNo = 1;
    /**
     * Rows from every page loaded so far; the same list instance is passed to needAdapter.setData
     * each time.
     */
    private List<JSONObject> listDatas = new ArrayList<>();

    private void loadData() {
        String userName = AppConfig.getUserInfo().optString("username");
        BizApi.myNeed(userName, pageNo, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                vb.refreshLayout.setRefreshing(false);
                if (!success) {
                    // Stepping back on failure makes the next load-more retry the failed page;
                    // page 1 is never decremented.
                    if (pageNo > 1) {
                        pageNo--;//加载失败时回退页码
                    }
                    toast(message);
                    return;
                }
                int total = jsonObject.optInt("total");//总条目
                if (total <= listDatas.size()) {
                    rvLoadMoreHelper.setLoadMoreEnable(false);
                }

                List<JSONObject> recordList = JSONUtil.toJSONList(jsonObject.optJSONArray("records"));
                // A page-1 response replaces the list, which covers both the initial load and a
                // refresh.
                if (pageNo == 1) {
                    listDatas.clear();
                }

                listDatas.addAll(recordList);
                needAdapter.setData(listDatas);
            }
        });
    }

    @Override
    public void onClick(int type, int position, JSONObject jsonObject) {

    }

    @Override
    public void onDelete(final int position, final JSONObject jsonObject) {
        // The title in the prompt falls back to an empty string, and the delete request is sent
        // only after the user confirms.
        DialogManager.showMsgDialog("确定要删除 【" + jsonObject.optString("title", "") + "】 这条需求吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id comes from the tapped item; inside the callback below, jsonObject names
                // the delete response and shadows the item parameter.
                BizApi.myNeedDelete(jsonObject.optString("id"), new JSONObjectCallback() {
                    @Override
                    public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                        if (success) {
                            toast("删除成功");
                            // The row is removed at the position captured when delete was tapped.
                            needAdapter.remove(position);
                        } else {
                            // Falls back to a fixed failure text through
                            // StringUtil.firstNoBlankString when the message is not usable.
                            toast(StringUtil.firstNoBlankString(message, "删除失败"));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onEdit(int position, final JSONObject jsonObject) {
        // The edit page opens with the item's id appended as a query parameter, under the "my
        // needs" title.
        WebActivity.startWeb(this, "http://web.example/index.html#/editArticle?id=" + jsonObject.optString("id"), "我的需求", false);
    }
}
