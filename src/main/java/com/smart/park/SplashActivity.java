/*
 * Launch screen that proceeds straight away once the privacy policy has been accepted. Otherwise
 * it shows the policy dialog first. Where it goes next depends on whether a token is stored.
 */
package com.smart.park;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.util.StringUtil;
import com.smart.park.common.DialogManager;
import com.smart.park.databinding.ActivitySplashBinding;

/**
 * 启动页：首次启动先同意隐私政策，再按是否有 token 进入主页或登录页
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    @Override
    protected void initEvents() {
        if (AppConfig.isAgreeProxy()) {
            goNext();
            return;
        }
        // optString yields an empty string for a missing key, so either a missing or an empty
        // value falls back to the bundled text.
        String proxy = AppConfig.getConfigJson().optString("privacyPolicy");
        if (StringUtil.isEmpty(proxy)) {
            proxy = getString(R.string.proxy_content);
        }
        DialogManager.showUserProxyDialog(this, proxy, v -> {
            // Recorded before navigating, so the next launch skips the dialog.
            AppConfig.agreeProxy();
            goNext();
        });
    }

    private void goNext() {
        goAndFinish(AppConfig.hasToken() ? MainActivity.class : LoginActivity.class);
    }
}
