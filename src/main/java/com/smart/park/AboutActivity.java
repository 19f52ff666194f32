package com.smart.park;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.util.StringUtil;
import com.smart.park.databinding.ActivityAboutBinding;

import java.util.Calendar;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    public static void toAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void initEvents() {
        vb.titleBar.setTitle("关于");

        vb.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The year comes from the device clock when the screen opens.
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        vb.tvCompanyName.setText("Copyright ©"+nowYear+" Example Co. All Rights Reserved");
        String ver = AppConfig.APP_VERSION;
        String versionText = getString(R.string.app_name) + "\nVersion " + ver + "\n(code:" + AppConfig.APP_VERSIONCODE + ")";
        vb.tvAppname.setText(versionText);
        vb.tvPrivateProxy.setOnClickListener(v -> {
            String policy = AppConfig.getConfigJson().optString("privacyPolicy");
            // With no address under this key, including before any config is saved (getConfigJson
            // then gives an empty object), the tap does nothing.
            if (StringUtil.isEmpty(policy)) {
                return;
            }
            WebActivity.startWeb(this, policy, "隐私政策", true);

        });
        vb.tvUserProxy.setOnClickListener(v -> {
            String policy = AppConfig.getConfigJson().optString("userAgreement");
            if (StringUtil.isEmpty(policy)) {
                return;
            }
            WebActivity.startWeb(this, policy, "用户协议", true);

        });
    }
}
