/*
 * Signs a user in by phone number and SMS code. One button requests a code and starts a 60-second
 * resend countdown. The other submits the number and code and, on success, stores the token, user
 * info, dictionaries and selected park, then opens MainActivity. The countdown lives in
 * countSecond and is driven by handler posts. The request time is persisted under SMS-TS, so
 * startTs can resume a countdown when the screen is opened again. Both actions require the
 * agreement checkbox to be ticked.
 */
package com.smart.park;

import android.content.Intent;
import android.os.Handler;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.manager.AnimHelper;
import com.smart.kit.manager.ImageManager;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.park.databinding.ActivityLoginBinding;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.smart.park.repository.SpCache;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * this is login activity
 *
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected void initEvents() {
        vb.tvCode.setOnClickListener(v -> {
            getSmsCode();
        });
        vb.tvLogin.setOnClickListener(v -> {
            doLogin();
        });
        // Tapping the text next to the checkbox flips the box too, so the whole agreement row
        // toggles it.
        vb.cbAgreeExt.setOnClickListener(v -> {
            vb.cbAgree.setChecked(!vb.cbAgree.isChecked());
        });
        vb.tvPrivateProxy.setOnClickListener(v -> {
            // A link opens only when the config holds a URL for it; an empty or missing key makes
            // the tap do nothing.
            String url = AppConfig.getConfigJson().optString("privacyPolicy");//隐私政策
            if (StringUtil.isEmpty(url)) {
                return;
            }
            WebActivity.startWeb(LoginActivity.this, url, "隐私政策", true);
        });
        vb.tvUserProxy.setOnClickListener(v -> {
            String url = AppConfig.getConfigJson().optString("userAgreement");//用户协议
            if (StringUtil.isEmpty(url)) {
                return;
            }
            WebActivity.startWeb(LoginActivity.this, url, "用户协议", true);
        });
        // Resumes a countdown left from an earlier request, if enough of it remains; see startTs.
        startTs();
        //加载url背景图片
        String loginBg = AppConfig.getConfigJson().optString("loginBgImg");
            L.i("XX", "loginBgImg:  " + loginBg);
        // With no configured image the bundled default is shown directly; with one, the same
        // default resource is also handed to ImageManager along with the configured path.
        if (!StringUtil.isEmpty(loginBg)) {
            //应用自定义背景
            ImageManager.displayImage(AppConstants.getImagePath(loginBg), vb.ivBg, R.mipmap.img_bg_login);
        } else {
            //默认
            vb.ivBg.setImageResource(R.mipmap.img_bg_login);
        }

    }

    //获取验证码
    private void getSmsCode() {
        String mobile = vb.etMobile.getText().toString();
        // The number is checked before the agreement, so an invalid number is reported first;
        // doLogin checks in the opposite order.
        if (!DataUtil.isMobile(mobile)) {
            toast("请输入手机号码！");
            return;
        }
        if (!vb.cbAgree.isChecked()) {
            toast("请先阅读并同意《隐私政策》和《用户协议》");
            AnimHelper.startShakeByPropertyAnim(vb.layProxy, 0.9f, 1.1f, 10, 1000);
            return;
        }
        showWaitDialog("加载中...");
        // The button stays disabled while the request runs, so repeated taps cannot start more
        // requests. A failure re-enables it here; after a success it is re-enabled by runTs when
        // the countdown ends.
        vb.tvCode.setEnabled(false);
        BizApi.smsCode(mobile, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                closeWaitDialog();
                if (!success) {
                    vb.tvCode.setEnabled(true);
                    toast(StringUtil.isEmpty(message) ? "请求异常，请稍后重试" : message);
                } else {
                    // Persisting the request time lets startTs restore the remaining seconds if
                    // the activity is recreated within the minute.
                    SpCache.getInstance().put("SMS-TS", System.currentTimeMillis());
                    countSecond = 60;
                    runTs();
                }
            }
        });

    }

    /**
     * Seconds left on the resend countdown, shared by startTs, getSmsCode and runTs; both startTs
     * and getSmsCode set it before they first call runTs.
     */
    int countSecond = 1000;

    private void startTs() {
        //时间戳  获取验证码
        long lastTs = SpCache.getInstance().getLong("SMS-TS", 0L);
        // Example: a code requested 20 s ago gives 60 - 20 = 40, so the countdown resumes at 40.
        // With no stored time the default 0 makes the elapsed seconds huge and the result
        // negative.
        countSecond = 60 - (int) ((System.currentTimeMillis() - lastTs) / 1000);
        // Results of 5 or less are not resumed, so the button stays enabled when under six seconds
        // were left.
        if (countSecond > 5 && countSecond <= 60) {
            vb.tvCode.setEnabled(false);
            runTs();
        }
    }

    /**
     * Shows the current count, decrements it and schedules itself again about a second later. From
     * 60 the label runs 60 down to 1, and the tick after 1 finds 0 and restores the button and its
     * text.
     */
    private void runTs() {
        vb.tvCode.setText(countSecond + " 秒后重试");
        countSecond--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countSecond <= 0) {
                    vb.tvCode.setEnabled(true);
                    vb.tvCode.setText("获取验证码");
                } else {
                    runTs();
                }
            }
        }, 990);
    }

    /**
     * Created without an explicit Looper while the activity is constructed, so its posts run on
     * that thread; onDestroy empties its queue.
     */
    Handler handler = new Handler();

    //登录
    private void doLogin() {
        if (!vb.cbAgree.isChecked()) {
            toast("请先阅读并同意《隐私政策》和《用户协议》");
            AnimHelper.startShakeByPropertyAnim(vb.layProxy, 0.9f, 1.1f, 10, 1000);
            return;
        }
        String mobile = vb.etMobile.getText().toString();
        if (StringUtil.isEmpty(mobile) || !DataUtil.isMobile(mobile)) {
            toast("请输入手机号码！");
            return;
        }
        String code = vb.etCode.getText().toString();
        // Codes shorter than 4 characters are rejected locally, without a request.
        if (StringUtil.isEmpty(code) || code.length() < 4) {
            toast("请输入验证码！");
            return;
        }
        BizApi.login(mobile, code, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String message) {
                if (!success || jsonObject == null) {
                    toast(StringUtil.isEmpty(message) ? "请求异常，请稍后重试" : message);
                    return;
                }

                String token = jsonObject.optString("token");
                JSONObject userInfo = jsonObject.optJSONObject("userInfo");
                // The token itself is masked here, showing only whether it was empty.
                L.i("XX", "token  : " + (StringUtil.isEmpty(token) ? "empty" : "***"));
                L.i("XX", "userJson  : " + userInfo);
                JSONObject dictJson = jsonObject.optJSONObject("sysAllDictItems");
                // Walks every top-level key of the response; optJSONObject gives null for values
                // that are not JSON objects, such as the token string.
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    L.w("XX", "key  : " + key + ";  val:  " + jsonObject.optJSONObject(key));
                }
                AppConfig.saveSysAllDictItems(dictJson);
                AppConfig.saveUserInfo(userInfo, token);

                String parkTxt = userInfo.optString("parkTxt");
                // parkId is read back from the stored user info, so this depends on saveUserInfo
                // having run just above. The park is saved only when both name and id are
                // non-empty.
                String parkId = AppConfig.getUserInfo().optString("parkId");
                if (StringUtil.isNotEmpty(parkTxt) && StringUtil.isNotEmpty(parkId)) {
                    AppConfig.saveSelectedPark(parkId, parkTxt);
                }
                AppConfig.saveUserInfoExt(jsonObject);

                toast("登录成功");
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so Back from MainActivity does not return
                // here.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dropping pending posts keeps runTs from touching views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
