/*
 * Settings screen that wires each row to its action. The rows cover about, cache clearing, update
 * check, a push on/off switch and logout with a confirmation dialog. The update tip is shown only
 * when the cached newest version code exceeds the running one.
 */
package com.smart.park;

import android.content.Intent;
import android.view.View;

import com.smart.kit.base.BaseActivity;
import com.smart.park.common.CommonHelper;
import com.smart.park.common.DialogManager;
import com.smart.park.common.push.PushHelper;
import com.smart.park.common.update.UpdateHelper;
import com.smart.park.databinding.ActivitySettingBinding;
import com.smart.park.repository.SpCache;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    protected void initEvents() {
        vb.titleBar.setLeftLayoutClickListener(v -> finish());
        vb.tvAbout.setOnClickListener(v -> AboutActivity.toAbout(this));
        vb.tvCacheClear.setOnClickListener(v -> {
            // The toast is shown as soon as both calls return.
            CommonHelper.clearWebCacheInThread();
            CommonHelper.clearCacheFiles();
            toast("缓存已清除");
        });
        vb.llUpdate.setOnClickListener(v -> UpdateHelper.checkUpdate(this));
        // If no newer code has been cached, the default 0 is compared against the running version
        // code.
        boolean hasNew = SpCache.getInstance().getInt("APP_NEW_CODE", 0) > AppConfig.APP_VERSIONCODE;
        vb.tvUpdateTip.setVisibility(hasNew ? View.VISIBLE : View.GONE);

        // The checkbox state is set before the listener is attached, so opening the screen does
        // not call enable or disable.
        vb.cbPush.setChecked(PushHelper.isEnabled(this));
        vb.cbPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PushHelper.enable(this);
            } else {
                PushHelper.disable(this);
            }
        });

        vb.btnLoginout.setOnClickListener(v -> DialogManager.showMsgDialog("确定退出登录吗？", "退出", "取消", (dialog, which) -> {
            AppConfig.ExitUser();
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task removes all screens behind it, so Back from the login page cannot
            // return to a logged-in screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }));
    }
}
