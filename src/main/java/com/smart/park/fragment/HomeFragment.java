/*
 * Builds the home screen as a RecyclerView whose header holds a banner carousel, a horizontally
 * scrolling row of menu entries with a progress bar, and a shortcut that opens the meeting screen,
 * with news items listed below. initEvents wires the header and listeners and fills the menu from
 * local data. onFragmentResume refreshes the greeting and park name, then loads banner, news and
 * park config only when AppConfig's park id differs from the cached parkId field. Choosing another
 * park from the subtitle popup saves it in AppConfig and runs the same three loads. Network
 * results arrive through JSONObjectCallback and are pushed into the banner and news adapters.
 */
package com.smart.park.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smart.kit.base.LazyFragment;
import com.smart.kit.manager.AppManager;
import com.smart.kit.manager.ImageManager;
import com.smart.kit.util.DateUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.LunarCalendar;
import com.smart.kit.util.ScreenUtil;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.EntryProgressBar;
import com.smart.kit.widget.bannerview.BannerAdapter;
import com.smart.kit.widget.bannerview.BannerView;
import com.smart.kit.widget.bannerview.ViewHolder;
import com.smart.kit.widget.bannerview.indicator.RectIndicator;
import com.smart.park.AppConfig;
import com.smart.park.AppConstants;
import com.smart.park.MainActivity;
import com.smart.park.MeetingActivity;
import com.smart.park.R;
import com.smart.park.SupplyActivity;
import com.smart.park.WebActivity;
import com.smart.park.adapter.HomeAdapter;
import com.smart.park.common.DialogManager;
import com.smart.park.common.ParkPopWindow;
import com.smart.park.databinding.FragmentHomeBinding;
import com.smart.park.model.CateItem;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.LocalDataCreater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public final class HomeFragment extends LazyFragment<FragmentHomeBinding> {

    // home
    HorizontalScrollView horizontalScrollView;
    /**
     * Receives a 0..1 scroll fraction from the scroll listener; its total count is set in
     * showEntrylayout.
     */
    EntryProgressBar entryProgressBar;               // 菜单进度条
    LinearLayout layContainer, layBanner;
    BannerView mBanner;

    HomeAdapter newsAdapter;
    /**
     * Park whose data was last requested; null until the first resume, and compared there to skip
     * needless reloads.
     */
    String parkId = null;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initEvents() {

        vb.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the news list; the banner and menu stay as they
                // are, and the spinner is stopped in showNewslayout's callback.
                showNewslayout();
            }
        });

        // Must run before the scroll listener and showEntrylayout below, because it assigns
        // horizontalScrollView, layContainer and entryProgressBar from the inflated header.
        initRecycleview();

        // 设置水平滚动数量进度条
        horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int currentScrollX = horizontalScrollView.getScrollX();
                int totalScrollableWidth = 0;

                // 检查子视图是否存在
                if (horizontalScrollView.getChildCount() > 0) {
                    View childView = horizontalScrollView.getChildAt(0);
                    int contentWidth = childView.getWidth();
                    // 计算可以滚动的总长度
                    totalScrollableWidth = Math.max(0, contentWidth - (horizontalScrollView.getWidth() - (horizontalScrollView.getPaddingLeft() + horizontalScrollView.getPaddingRight())));
                }

                // 更新进度
                if (totalScrollableWidth > 0) {
                    // Only reached when there is room to scroll, which avoids dividing by zero;
                    // with the numbers above, scrollX 416 gives 416 / 832 = 0.5.
                    float scrollPercentage = (float) currentScrollX / totalScrollableWidth;
                    entryProgressBar.setProgress(scrollPercentage);
                }
            }

        });

        vb.tvSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the groupMgr role with more than one park may switch; this matches the
                // condition that draws the down arrow in showUserInfo.
                if (!"groupMgr".equalsIgnoreCase(AppConfig.getAppRole())) {
                    return;
                }
                List<JSONObject> parkList = AppConfig.getParkList();
                if (parkList == null || parkList.size() <= 1) {
                    return;
                }
                DialogManager.showParkSelectDlg(getActivity(), AppConfig.getParkList(), vb.tvSubtitle, new ParkPopWindow.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int which, JSONObject jsonObject) {
                        L.iXX("jsonObject: " + jsonObject);
                        parkId = jsonObject.optString("value");
                        String curId = AppConfig.getParkId();
                        L.iXX("which: " + which + "---------selectId:" + parkId + ";curId:" + curId);
                        // Choosing the park already active does nothing further.
                        if (curId.equals(parkId)) {
                            return;
                        }
                        String txtSelected = jsonObject.optString("text");
                        vb.tvSubtitle.setText(txtSelected);
                        // showBannerlayout and showNewslayout read the park from
                        // AppConfig.getParkId(), not from the parkId field, so they rely on the
                        // choice being saved here first.
                        AppConfig.saveSelectedPark(parkId, txtSelected);
                        reloadConfig(parkId); // 保存
                        showBannerlayout();
                        showNewslayout();
                    }
                });
            }

        });

        showEntrylayout();
    }

    private void initRecycleview() {
        vb.recyclerview.setVisibility(View.VISIBLE);

        View headerView = getLayoutInflater().inflate(R.layout.layout_home_head, null);
        newsAdapter = new HomeAdapter();
        newsAdapter.setHeaderView(headerView);

        vb.recyclerview.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));// 设置显示样式
        vb.recyclerview.setAdapter(newsAdapter);

        horizontalScrollView = headerView.findViewById(R.id.horizontalScrollView);
        entryProgressBar = headerView.findViewById(R.id.entry_progress_bar);
        layContainer = headerView.findViewById(R.id.lay_container);
        layBanner = headerView.findViewById(R.id.lay_banner);
        // The cast requires layBanner to sit inside a RelativeLayout in layout_home_head.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layBanner.getLayoutParams();
        // Banner height keeps a 2.35:1 ratio to the width left after 20dp of margin; e.g. 1080px
        // screen at density 3 gives (1080 - 60) / 2.35 ≈ 434px.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getAppContext()) - ScreenUtil.dp2px(getAppContext(), 20f)) / 2.35f);
        layBanner.setLayoutParams(layoutParams);

        mBanner = headerView.findViewById(R.id.banner);
        //设置指示器
        RectIndicator rectIndicator = new RectIndicator(getAppContext(), 0);
        rectIndicator.setIndicatorSize(6, 6);
        rectIndicator.setItemMargin(8);
        rectIndicator.setRules(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        rectIndicator.setMargins(0, 0, 0, 10);
        mBanner.addIndicator(rectIndicator);
        // 绑定数据
        bannerAdapter = new BannerAdapter<JSONObject>(getAppContext(), R.layout.item_home_banner, null) {
            @Override
            public void convert(ViewHolder holder, final JSONObject data) {
                ImageView iv_banner = holder.getView(R.id.iv_banner);
                String url = AppConstants.getImagePath(data.optString("titlePic"));
                L.i("XX", "BANNER: " + url);
                ImageManager.displayImage(url, iv_banner);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String srcUrl = data.optString("srcUrl");
                        String content = data.optString("content");
                        // Items without a srcUrl open their content value in the web screen
                        // instead.
                        if (StringUtil.isEmpty(srcUrl, true)) {
                            WebActivity.startWeb(HomeFragment.this.getContext(), content);
                        } else {
                            WebActivity.startWeb(HomeFragment.this.getContext(), srcUrl);
                        }
                    }
                });
            }
        };
        mBanner.setAdapter(bannerAdapter);
        headerView.findViewById(R.id.lay_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getAppContext(), MeetingActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Without a token the header keeps its current text and images.
     */
    private void showUserInfo() {
        L.iXX("showUserInfo:  hasToken ==" + AppConfig.hasToken());
        if (!AppConfig.hasToken()) {
            return;
        }

        JSONObject userObject = AppConfig.getUserInfo();
        L.iXX("userObject:  " + userObject.toString());
        // Falls back to a fixed nickname when realname is absent.
        String nickName = userObject.optString("realname", "小新");
        vb.tvTitle.setText("你好，" + nickName);

        // 厂区名称
        String parkTxt = AppConfig.getParkTxt();
        vb.tvSubtitle.setText(parkTxt);

        List<JSONObject> parkList = AppConfig.getParkList();
        L.iXX("parkList size :  " + parkList);
        // groupMgr 且有多个园区时可切换
        if ("groupMgr".equalsIgnoreCase(AppConfig.getAppRole()) && parkList != null && parkList.size() > 1) {
            vb.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.ic_down_arrow), null);
        } else {
            vb.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // 头像
        int sex = userObject.optInt("sex", 1);
        String headUrl = userObject.optString("avatar");
        headUrl = AppConstants.getImagePath(headUrl);
        L.iXX("avatar:  " + headUrl);
        // sex 2 picks the female placeholder; any other value, including the default 1, picks the
        // male one.
        int resId = sex == 2 ? R.mipmap.img_head_woman : R.mipmap.img_head_man;
        ImageManager.displayImage(headUrl, vb.ivHead, resId);


        Date curDate = new Date();
        // The lunar date is computed from this yyyy-MM-dd string, while the visible date uses its
        // own pattern.
        String curDateStr = DateUtil.formatDate(curDate, "yyyy-MM-dd");
        // UI状态
        vb.tvDate.setText(DateUtil.formatDate(curDate, "M月d日"));
        vb.tvWeek.setText(DateUtil.getWeekStr(curDate));
        vb.tvDateCn.setText(LunarCalendar.getLunarDate(curDateStr));

    }

    /**
     * Assigned in initRecycleview; showBannerlayout's callback writes into it, so the header must
     * be built before any banner load.
     */
    private BannerAdapter<JSONObject> bannerAdapter;

    /**
     * 展示轮播图
     */
    public void showBannerlayout() {

        // Requests page 1 with up to 10 records for the current park.
        BizApi.dmpNewsBanner(AppConfig.getParkId(), "1", "10", new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject json, String msg) {
                if (!success) {
                    toast(StringUtil.firstNoBlankString(msg, "请求异常，请稍后重试"));
                    return;
                }
                JSONArray recordArray = json.optJSONArray("records");
                List<JSONObject> datas = JSONUtil.toJSONList(recordArray);
                changeToJSONList(datas);
                L.i("XX", "showBannerlayout: " + datas.size());
                bannerAdapter.setDatas(datas);

            }

        });


    }


    /**
     * 展示菜单入口
     */
    public void showEntrylayout() {

        // 动态添加菜单项
        layContainer.removeAllViews();
        // A quarter of the screen width minus 32dp, so four entries fit and the rest scroll; e.g.
        // (1080 - 96) / 4 = 246px at density 3.
        int itemWidth = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 32f)) / 4;

        List<CateItem> cateItems = LocalDataCreater.getCateItems();
        final int entryCount = cateItems.size();
        // Tells the progress bar how many entries exist so its thumb can be sized against the
        // scroll range.
        entryProgressBar.setTotalCount(entryCount);

        for (int i = 0; i < entryCount; i++) {

            final CateItem item = cateItems.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_menu, null);
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(item.getName());

            ImageView iv_image = itemView.findViewById(R.id.iv_image);
            iv_image.setImageResource(item.getResId());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own CateItem, so a tap dispatches on that entry's
                    // key.
                    menuEntryClick(item);

                }
            });
            layContainer.addView(itemView, params);
        }

    }

    public void showNewslayout() {
        // Loads the first 5 news records for the current park.
        BizApi.dmpNews(AppConfig.getParkId(), 1, 5, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject json, String msg) {
                // The refresh spinner is stopped before the success check, so it also stops when
                // the request fails.
                vb.refreshLayout.setRefreshing(false);
                if (!success) {
                    toast(StringUtil.firstNoBlankString(msg, "请求异常，请稍后重试"));
                    return;
                }
                JSONArray records = json.optJSONArray("records");
                List<JSONObject> newsList = JSONUtil.toJSONList(records);
                newsAdapter.setData(newsList);
            }

        });

    }

    /**
     * Dispatches on the entry key, compared case-insensitively; an unknown key does nothing.
     */
    private void menuEntryClick(CateItem cateItem) {
        String key = cateItem.getKey();
        if ("wap".equalsIgnoreCase(key)) {
            String link = cateItem.getLink();
            WebActivity.startWeb(getAppContext(), link, cateItem.getName(), cateItem.getTitleColor(), false);

        } else if ("code".equalsIgnoreCase(key)) {
            ((MainActivity) getActivity()).showBottomSheetDialog();
        } else if ("meeting".equalsIgnoreCase(key)) {
            String link = cateItem.getLink();
            WebActivity.startWebNoTitle(getAppContext(), link);
        } else if ("shop".equalsIgnoreCase(key)) {
            // Starts the supply screen from whichever activity AppManager reports as current, not
            // from this fragment.
            Activity activity = AppManager.getInstance().currentActivity();
            // 获取Activity对象，并跳转
            activity.startActivity(new Intent(activity, SupplyActivity.class));
        } else if ("wap_info".equalsIgnoreCase(key)) {
            JSONObject configJson = AppConfig.getConfigJson();
            // Used when the stored app config has no parkIntroduction link.
            String defLnk = LocalDataCreater.getLink("parkDetails") + "?id=" + AppConfig.APP_ID;
            String link = configJson.optString("parkIntroduction", defLnk);
            WebActivity.startWeb(getAppContext(), link, cateItem.getName(), cateItem.getTitleColor(), false);
        }


    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Banner autoplay is turned on here and off in onFragmentPause, so it only runs while the
     * fragment is visible.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (mBanner != null) {
            mBanner.enablePlaying(true);
        }
        showUserInfo(); // 更新个人资料/园区名称
        // E.g. first resume: parkId is null, so everything loads; a later resume with the same
        // park only refreshes the header text.
        if (!StringUtil.isEmpty(parkId) && parkId.equals(AppConfig.getParkId())) {
            // 园区未变化，无需刷新
            return;
        }
        parkId = AppConfig.getParkId();
        showBannerlayout();
        showNewslayout();
        reloadConfig(parkId);

    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (mBanner != null) {
            mBanner.enablePlaying(false);
        }
    }


    /**
     * Maps banner records to their image URLs; null input yields an immutable empty list.
     */
    public List<String> changeToJSONList(List<JSONObject> jsonArray) {
        if (jsonArray == null) {
            return Collections.emptyList();
        }
        int len = jsonArray.size();
        List<String> res = new ArrayList<String>(len);
        for (int i = 0; i < len; ++i) {
            JSONObject curObj = jsonArray.get(i);
            res.add(AppConstants.getImagePath(curObj.optString("titlePic")));
        }
        return res;
    }

    private void reloadConfig(String parkId) {
        // 刷新配置
        BizApi.dmpSysConfig(parkId, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject json, String msg) {
                if (!success || json == null) {
                    toast("配置加载异常，请稍后重试");
                    return;
                }

                // 保存appConfig
                AppConfig.saveConfigJson(json.optJSONObject("appConfig"));
                // Only confirms in the log that the config was stored.
                L.i("XX", "saveConfigJson--------- " + AppConfig.getConfigJson().optString(""));
                JSONObject sysAllDictItems = json.optJSONObject("sysAllDictItems");
                // Dictionary items are stored only when they contain dmp_park_list, so a reply
                // without them leaves the stored dictionary unchanged.
                if (sysAllDictItems != null && sysAllDictItems.has("dmp_park_list")) {
                    AppConfig.saveSysAllDictItems(sysAllDictItems);
                }
            }

        });
    }
}
