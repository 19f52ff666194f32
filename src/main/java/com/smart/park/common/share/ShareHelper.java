/*
 * Wraps the WeChat Open SDK for two actions: sharing a mini program card to a chat, and launching
 * the cloud shop mini program. Each action builds a fresh IWXAPI through createApi and checks that
 * WeChat is installed. It then fills in a request and hands it to sendReq. shareMiniApp reports
 * the outcome as a code, while startCloudShopMiniApp only shows a toast when WeChat is missing.
 */
package com.smart.park.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.smart.kit.util.L;
import com.smart.park.AppConstants;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享小程序、打开云商小程序
 */
public class ShareHelper {

    // 园区小程序的原始 id
    public static final String MINI_APP_USER_NAME = "gh_xxxxxxxxxxxx";
    // 云商小程序的原始 id 与入口页，页面参数带用户手机号
    public static final String CLOUD_SHOP_USER_NAME = "gh_yyyyyyyyyyyy";
    public static final String CLOUD_SHOP_PATH = "pages/index/index?phone=";

    /**
     * The app id is registered on every call, so each public method gets an API object that is
     * ready to send without any earlier setup step.
     */
    private static IWXAPI createApi(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID);
        api.registerApp(AppConstants.WX_APP_ID);
        return api;
    }

    /**
     * 分享小程序给微信好友
     *
     * @param h5Url  低版本微信打开的网页
     * @param text   分享标题
     * @param wxPath 小程序页面路径
     * @return -1 未安装微信；0 已发给微信；1 微信拒绝了请求
     */
    public static int shareMiniApp(Activity activity, String h5Url, String text, String wxPath) {
        IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled()) {
            return -1;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = h5Url;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_APP_USER_NAME;
        miniProgram.path = wxPath;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = text;
        msg.description = text;
        // The app's launcher icon serves as the card thumbnail. decodeResource returns null when
        // it cannot decode that resource, and the card is then sent without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is appended, so each request carries its own
        // transaction tag.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 小程序只能分享到会话
        boolean sent = api.sendReq(req);
        L.i("XX", "shareMiniApp " + wxPath + " sent=" + sent);
        // sent only tells whether the request was handed over to WeChat, not whether the user
        // finished sharing.
        return sent ? 0 : 1;
    }

    /**
     * 打开云商小程序，带上用户手机号
     */
    public static void startCloudShopMiniApp(Activity activity, String phone) {
        IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = CLOUD_SHOP_USER_NAME;
        // A null phone yields the bare path ending in "phone="; phone "123" gives
        // "pages/index/index?phone=123".
        req.path = CLOUD_SHOP_PATH + (phone == null ? "" : phone);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // Unlike shareMiniApp, this method does not report the result of sendReq to the caller.
        api.sendReq(req);
    }
}
