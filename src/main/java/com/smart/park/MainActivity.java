/*
 * Hosts four bottom tabs and the actions attached to them. The tab titles, icons and the Home,
 * Business, Message and Mine fragments are paired by index. The second tab is routed to
 * ShareHelper, and a custom tab view opens a bottom sheet showing the owner's QR code fetched from
 * BizApi. On start it runs push and update checks. Like onNewIntent, it delays handlePush by 200
 * ms so an Intent carrying openUrl or messageId opens a web page. Back needs two presses within
 * 800 ms to leave, and showMsgCount drives the badge on the message tab.
 */
package com.smart.park;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smart.kit.base.BaseActivity;
import com.smart.kit.manager.AppManager;
import com.smart.kit.manager.ThreadManager;
import com.smart.kit.util.StringUtil;
import com.smart.kit.util.UITool;
import com.smart.kit.widget.navigation.EasyNavigationBar;
import com.smart.park.common.push.PushHelper;
import com.smart.park.common.share.ShareHelper;
import com.smart.park.common.update.UpdateHelper;
import com.smart.park.databinding.ActivityMainBinding;
import com.smart.park.fragment.BusinessFragment;
import com.smart.park.fragment.HomeFragment;
import com.smart.park.fragment.MessageFragment;
import com.smart.park.fragment.MineFragment;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.LocalDataCreater;
import com.smart.park.repository.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {

        // The title, fragment and two icon arrays are matched by position, so adding or reordering
        // a tab means changing all four together.
        String[] tabText = {"首页", "云商", "消息", "我的" };
        //添加fragment
        fragments.add(HomeFragment.newInstance());
        fragments.add(BusinessFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        //tab正常状态下的图标
        int[] normalIcon = {
                R.mipmap.tab_0_n,
                R.mipmap.tab_1_n,
                R.mipmap.tab_2_n,
                R.mipmap.tab_3_n
        };
        //tab选中状态下的图标
        int[] selectIcon = {
                R.mipmap.tab_0_s,
                R.mipmap.tab_1_s,
                R.mipmap.tab_2_s,
                R.mipmap.tab_3_s
        };
        // Sizes scale with screen width. On a 1080 px screen icons are 1080 / 17 = 63 px, and the
        // bottom offset is 1080 / 16 = 67 px after integer division.
        vb.navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .mode(2)
                .iconSize_px(mScreenWidth / 17)
                .tabTextSize(13)
                .normalTextColor(getResColor(R.color.grey))
                .selectTextColor(getResColor(R.color.colorPrimary))
                .lineColor(getResColor(R.color.light_grey))
                .smoothScroll(false)
                .canScroll(false)
                .addCustomView(getTabView())
                .addAsFragment(false)
                .addLayoutRule(1)
                .addAlignBottom(false)
                .addLayoutBottom_px(mScreenWidth / 16)
                .hintPointLeft(-3).hintPointTop(-7).hintPointSize(6)
                .msgPointLeft(-10).msgPointTop(-15).msgPointTextSize(9).msgPointSize(18)
                .onTabClickListener((v, position) -> {
                    // Position 1 goes to ShareHelper with the user's phone and returns true to the
                    // bar. Every other tab stores its index under LASTPAGE and returns false.
                    if (position == 1) {
                        ShareHelper.startCloudShopMiniApp(this, AppConfig.getUserInfo().optString("phone"));
                        return true;
                    }
                    SpCache.getInstance().put("LASTPAGE", position);
                    return false;
                })
                .build();
        int fragmentSize = fragments.size();
        // With four fragments, a limit of 4 lets the ViewPager keep every page alive instead of
        // destroying pages that go out of view.
        vb.navigationBar.getViewPager().setOffscreenPageLimit(fragmentSize);
    }

    /**
     * Inflated without a parent; this is the custom view passed to addCustomView.
     */
    private View getTabView() {
        return getLayoutInflater().inflate(R.layout.layout_tab_qr, null);
    }


    /**
     * The update is posted through ThreadManager.postUI. Any count below 1, including zero or
     * negative, clears the badge at index 2, the message tab; otherwise the number is shown there.
     */
    public void showMsgCount(final int count) {
        ThreadManager.postUI(new Runnable() {
            @Override
            public void run() {
                if (count < 1) {
                    vb.navigationBar.clearMsgPoint(2);
                } else {
                    vb.navigationBar.setMsgPointCount(2, count);
                }
            }
        });

    }

    @Override
    protected void initEvents() {
        // The selection callback does nothing; per-tab bookkeeping happens in onTabClickListener.
        vb.navigationBar.setOnSelectChangeListener(new EasyNavigationBar.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position) {
            }
        });

        // Clicks on the custom tab view open the QR bottom sheet and return true to the bar.
        vb.navigationBar.setOnAddClickListener(new EasyNavigationBar.OnAddClickListener() {
            @Override
            public boolean onAddClickEvent(View view) {
                showBottomSheetDialog();
                return true;
            }
        });


    }


    public void showBottomSheetDialog() {
        // The sheet is built on whichever activity AppManager reports as current, which need not
        // be this one.
        Activity activity = AppManager.getInstance().currentActivity();
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dlg_qr, null);
        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView tvContent = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the image frees the current bitmap and requests a fresh code.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITool.releaseImageViewResouce(ivImage);
                loadOwnerQrCode(ivImage);
            }
        });

        // Touches outside the sheet do not dismiss it; the close icon does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // The bitmap is released on every dismissal, so the sheet does not keep it after closing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UITool.releaseImageViewResouce(ivImage);
            }
        });
        dialog.show();
        // The first load starts after show, so the sheet appears without a code until the response
        // arrives.
        loadOwnerQrCode(ivImage);
    }

    private void loadOwnerQrCode(ImageView imageView) {
        BizApi.getOwnerQrCode(new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                // On failure the server message is shown as is, without the fallback text used on
                // the login screen.
                if (!success || jsonObject == null) {
                    toast(message);
                    return;
                }
                // The qrCode field, or an empty string when it is absent, is turned into a bitmap
                // by LocalDataCreater.getQrCode.
                Bitmap qrCode = LocalDataCreater.getQrCode(jsonObject.optString("qrCode", ""));
                imageView.setImageBitmap(qrCode);
            }
        });
    }

    //最后一次点击的时间
    long lastClickTs;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断点击的时间间隔 两次点击间隔小于0.8秒才允许退出，否则提示再按一次
            long now = System.currentTimeMillis();
            // Example: since lastClickTs starts at 0, a first press at t=0 only shows the hint and
            // stores 0. A second press at t=500 gives 500 < 800 and falls through to default
            // handling. A press at t=1000 instead shows the hint again and restarts the window.
            if (now - lastClickTs < 800) {
                return super.onKeyDown(keyCode, event); //允许用户退出
            }
            lastClickTs = now;
            toast("再按一次退出");
            return true;//屏蔽按一次
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After base setup, push and update checks run, and the launch Intent is examined 200 ms
        // later.
        super.initData(savedInstanceState);
        //推送配置检查
        PushHelper.onAppStart(this);
        //版本更新检查
        UpdateHelper.checkUpdateFirst(this);
        //处理启动时携带的推送跳转
        ThreadManager.postUIDelayed(new Runnable() {
            @Override
            public void run() {
                handlePush(getIntent());
            }
        }, 200);
    }

    //Activity已存在时接收新的Intent
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        ThreadManager.postUIDelayed(new Runnable() {
            @Override
            public void run() {
                // The new Intent is passed directly, because getIntent would still return the
                // launch Intent when setIntent is not called.
                handlePush(intent);
            }
        }, 200);
    }

    //处理push
    public void handlePush(Intent intent) {
        // A missing intent or missing extras end the method without action.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String openUrl = bundle.getString("openUrl");
        //默认的推送方式
        if (StringUtil.isEmpty(openUrl)) {
            // When openUrl is empty, a messageId is turned into a message link by AppConstants;
            // openUrl wins when both keys are present.
            String messageId = bundle.getString("messageId");
            if (!StringUtil.isEmpty(messageId)) {
                openUrl = AppConstants.getMessageLink(messageId);
            }
        }

        //处理跳转
        if (!StringUtil.isEmpty(openUrl)) {
            // If neither key yields a value, nothing opens.
            WebActivity.startWeb(this, openUrl);
        }
    }
}
