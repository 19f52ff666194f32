/*
 * Shows the user's received announcements in two tabs, notices and system messages, filled from
 * one paged request. loadData fetches page pageNo; changeToJSONList splits the records by
 * msgCategory into noticeList and msgList and counts unread ones, and handleDataStatus binds the
 * list for the selected tab. Pull-to-refresh restarts at page 1, while scrolling to the end
 * requests the next page. Opening an unread item marks it read locally and on the server, then
 * updates the tab titles and the activity badge.
 */
package com.smart.park.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.smart.kit.base.LazyFragment;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.L;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.park.AppConstants;
import com.smart.park.MainActivity;
import com.smart.park.WebActivity;
import com.smart.park.adapter.MessageAdapter;
import com.smart.park.databinding.FragmentMessageBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFragment extends LazyFragment<FragmentMessageBinding> implements MessageAdapter.OnItemClickListener {

    MessageAdapter messageAdapter;
    List<JSONObject> msgList = new ArrayList<>();
    List<JSONObject> noticeList = new ArrayList<>();
    RVLoadMoreHelper rvLoadMoreHelper;
    /**
     * Unread counters for system messages and notices; they feed the tab titles and the activity
     * badge.
     */
    int unReadMsg = 0;
    int unReadNotice = 0;
    /**
     * One-based page sent to the server; advanced by load-more and rolled back when a request
     * fails.
     */
    int pageNo = 1;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void initEvents() {

        vb.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears everything before page 1 is fetched and re-enables load-more, which an
                // earlier full load may have turned off.
                pageNo = 1;
                msgList.clear();
                noticeList.clear();
                unReadNotice = 0;
                unReadMsg = 0;
                messageAdapter.notifyDataSetChanged();
                rvLoadMoreHelper.setLoadMoreEnable(true);
                loadData();
            }
        });

        vb.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = vb.tabLayout.getSelectedTabPosition();
                // Ignores a selection that matches the tab already shown.
                if (curType == position) {
                    return;
                }
                curType = position;
                handleDataStatus();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        messageAdapter = new MessageAdapter();
        messageAdapter.setOnItemClickListener(this);

        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));// 设置显示样式
        vb.recyclerView.setAdapter(messageAdapter);

        vb.layoutNodata.setVisibility(View.GONE);

        rvLoadMoreHelper = new RVLoadMoreHelper(vb.recyclerView);
        rvLoadMoreHelper.setRecyclerViewLoadMoreListener(new RVLoadMoreHelper.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; loadData steps it back if the request
                // fails.
                pageNo++;
                loadData();
            }
        });
        loadData();
    }

    /**
     * Equals the selected tab position: 0 shows noticeList, 1 shows msgList.
     */
    int curType = 0; // 0通知公告/1系统消息

    /**
     * Hands the adapter the selected list itself and swaps the list for the no-data view when that
     * list is empty.
     */
    private void handleDataStatus() {
        final boolean isNotice = curType == 0;
        if (isNotice) {
            messageAdapter.setData(noticeList);
            if (DataUtil.isEmpty(noticeList)) {
                vb.layoutNodata.setVisibility(View.VISIBLE);
                vb.recyclerView.setVisibility(View.GONE);
            } else {
                vb.layoutNodata.setVisibility(View.GONE);
                vb.recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            messageAdapter.setData(msgList);
            if (DataUtil.isEmpty(msgList)) {
                vb.layoutNodata.setVisibility(View.VISIBLE);
                vb.recyclerView.setVisibility(View.GONE);
            } else {
                vb.layoutNodata.setVisibility(View.GONE);
                vb.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadData() {
        // 获取我接收的消息列表
        BizApi.getMyAnnouncementSend(pageNo, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject json, String msg) {
                vb.refreshLayout.setRefreshing(false);
                if (!success) {
                    // Stepping back lets the next scroll retry the same page; page 1 is never
                    // decremented.
                    if (pageNo > 1) {
                        pageNo--;//加载失败时回退页码
                    }
                    toast(msg);
                    return;
                }

                int total = json.optInt("total");
                // Compared with the count held before this page's records are added; e.g. total 25
                // with 20 held stays enabled, and a later response sees 25 held and disables it.
                if (total <= msgList.size() + noticeList.size()) {
                    rvLoadMoreHelper.setLoadMoreEnable(false);
                }
                JSONArray recordArray = json.optJSONArray("records");
                changeToJSONList(recordArray);
                updateTabUnreadCount();
                handleDataStatus();
            }

        });
    }


    public void changeToJSONList(JSONArray jsonArray) {
        // An empty page returns early and changes neither the lists nor the counters.
        if (DataUtil.isEmpty(jsonArray)) {
            return;
        }
        // Page 1 replaces what was held instead of appending to it.
        if (pageNo == 1) {
            msgList.clear();
            noticeList.clear();
            unReadNotice = 0;
            unReadMsg = 0;
        }

        int len = jsonArray.length();
        for (int i = 0; i < len; ++i) {
            JSONObject curObj = jsonArray.optJSONObject(i);
            // A missing msgCategory counts as "2", a system message, and a missing readFlag counts
            // as "0", unread.
            String type = curObj.optString("msgCategory", "2");
            String flag = curObj.optString("readFlag", "0");
            if ("2".equalsIgnoreCase(type)) {
                msgList.add(curObj);
                if ("0".equalsIgnoreCase(flag)) {
                    unReadMsg++;
                }
            } else {
                noticeList.add(curObj);
                if ("0".equalsIgnoreCase(flag)) {
                    unReadNotice++;
                }
            }
        }
    }

    @Override
    public void onClick(int type, int position, JSONObject jsonObject) {
        String id = jsonObject.optString("anntId");
        String url = AppConstants.getMessageLink(id);
        L.i("XX", "href=" + url);
        WebActivity.startWeb(getContext(), url);
        String flag = jsonObject.optString("readFlag", "0");
        if ("0".equalsIgnoreCase(flag)) {
            // The server call has no callback; the local flag is set to "1" straight away whatever
            // the server replies.
            BizApi.editAnnountCement(id, null);  // 编辑公告
            try {
                jsonObject.remove("readFlag");
                jsonObject.put("readFlag", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messageAdapter.notifyItemChanged(position);
            // Uses the same "2" default as changeToJSONList, so the counter for the list holding
            // this item is decremented.
            if ("2".equalsIgnoreCase(jsonObject.optString("msgCategory", "2"))) {
                unReadMsg--;
            } else {
                unReadNotice--;
            }
            updateTabUnreadCount();
        }

    }

    private void updateTabUnreadCount() {
        // A tab title shows its count in brackets only when that count is above zero.
        vb.tabLayout.getTabAt(0).setText(unReadNotice == 0 ? "通知公告" : "通知公告（" + unReadNotice + "）");
        vb.tabLayout.getTabAt(1).setText(unReadMsg == 0 ? "系统消息" : "系统消息（" + unReadMsg + "）");
        ((MainActivity) getActivity()).showMsgCount(unReadMsg + unReadNotice);
    }

}
