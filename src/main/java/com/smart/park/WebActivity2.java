/*
 * Hosts a WebView screen that shows either a remote address or a raw HTML string handed over by
 * the static start helpers, whose extras keys are the PARAM_ constants. Start-up reads those keys
 * to choose a hidden title bar or a coloured or grey one, then loadData attaches login headers and
 * cookies when a token exists. The WebViewClient and WebChromeClient drive the progress bar and
 * title, send non-web links and downloads to other apps, turn JavaScript alerts tagged [close] or
 * [share] into commands, and return file picks to the page through uploadMessage and
 * onActivityResult. Lifecycle overrides pause, resume and tear down the WebView.
 */
package com.smart.park;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.kit.base.BaseActivity;
import com.smart.kit.manager.CookieHelper;
import com.smart.kit.manager.StatusBarManger;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StatusBarUtil;
import com.smart.park.common.share.Share2;
import com.smart.park.common.share.ShareHelper;
import com.smart.park.common.share.ShareType;
import com.smart.park.databinding.ActivityWebviewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity2 extends BaseActivity<ActivityWebviewBinding> {

    /**
     * Extras keys shared by the start helpers and initData; the title flags travel as ints (1 or
     * 0), not booleans, so readers must use getInt with the same key.
     */
    public static final String PARAM_HREF = "href";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_TITLE_CAN_UPDATE = "title_can_update";
    public static final String PARAM_TITLE_COLOR = "title_color";
    public static final String PARAM_TITLE_NO_TITLE = "title_no_title";

    /**
     * Opens the page with no title bar: the no-title flag of 1 makes initData hide the bar and
     * turn off title updates from the page.
     */
    public static void startWebNoTitle(Context context, String href) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra(PARAM_HREF, href);
        intent.putExtra(PARAM_TITLE_NO_TITLE, 1);
        context.startActivity(intent);
    }

    /**
     * color is passed later to getResColor, so it is treated as a colour resource id; -1 keeps the
     * grey default style.
     */
    public static void startWeb(Context context, String href, String title, int color, boolean canUpdateTitle) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra(PARAM_HREF, href);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_TITLE_COLOR, color);
        intent.putExtra(PARAM_TITLE_CAN_UPDATE, canUpdateTitle ? 1 : 0);
        context.startActivity(intent);
    }

    public static void startWeb(Context context, String href, String title, boolean canUpdateTitle) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra(PARAM_HREF, href);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_TITLE_CAN_UPDATE, canUpdateTitle ? 1 : 0);
        context.startActivity(intent);
    }

    /**
     * Only the address is set, so initData falls back to title "详情", title updates on (1) and the
     * grey bar.
     */
    public static void startWeb(Context context, String href) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra(PARAM_HREF, href);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initEvents() {
        // Default bar set-up; initData sets the title, icons and click listeners again from the
        // extras.
        vb.titleBar.setTitle("详情");
        vb.titleBar.setLeftImageResource(R.mipmap.btn_back_grey);
        vb.titleBar.setLeftLayoutClickListener(v -> finish());
        // 设置 WebViewClient
        vb.wvWebview.setWebViewClient(new WebViewClient() {

            // http链接在当前WebView中打开，其他协议交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When DataUtil.isURL accepts the address, returning super's result lets the
                // WebView load it itself; anything else, such as a tel: or app scheme, is handed
                // to another app instead.
                if (DataUtil.isURL(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    toast("未找到浏览器");
                }
                // Returns true even when no app was found, so the WebView never tries to load the
                // non-web address.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; the default WebViewClient implementation
                // passes the request's URL on to the String overload above, so the routing there
                // still applies.
                return super.shouldOverrideUrlLoading(view, request);
            }

            /**
             * 页面加载过程监听
             * @param view              webview对象
             * @param url               正在加载的URL
             * @param favicon           URL对应的网站LOGO
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                vb.pbGress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                vb.pbGress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                vb.pbGress.setVisibility(View.GONE);
            }
        });
        // 设置 WebChromeClient
        vb.wvWebview.setWebChromeClient(new WebChromeClient() {
            // 进度监听（0-100，>=100表示加载完毕）
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 shows the bar (if hidden) and sets it to 40; progress 100
                // hides it, as onPageFinished and onReceivedError also do.
                if (newProgress >= 100) {
                    vb.pbGress.setVisibility(View.GONE);
                } else {
                    if (vb.pbGress.getVisibility() == View.GONE)
                        vb.pbGress.setVisibility(View.VISIBLE);
                    vb.pbGress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // 接收到网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are only shown when updates are allowed and the title is not itself
                // an address or file name; a page titled "index.html" leaves the bar text as it
                // was.
                if (canUpdateTitle == 1 && !DataUtil.isURL(title) && !title.contains("html"))
                    vb.titleBar.setTitle(title);
            }

            // js弹窗，处理关闭与分享指令
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                L.i("XX", "url:  " + url + ";  message:  " + message);
                // 关闭页面
                if (message.contains("[close]")) {
                    // Closing the activity is enough here; the alert dialog is not shown because
                    // true is returned.
                    finish();
                    return true;
                }
                // 分享
                if (message.contains("[share]")) {
                    // The alert is cancelled so no dialog appears; everything after the [share]
                    // tag is parsed as JSON with optional "h5" and "wx" fields, and the built-in
                    // defaults are used for any field that is missing.
                    result.cancel();
                    String shareText = AppConfig.getUserInfo().optString("realname") + "诚邀您到访";
                    JSONObject content = JSONUtil.from(message.replace("[share]", ""));
                    String h5 = content.optString("h5", "http://h5.example/index.html#/inviteVisitors");
                    String wx = content.optString("wx", "pages/invite/invite");
                    int res = ShareHelper.shareMiniApp(WebActivity2.this,h5, shareText, wx);
                    // -1 表示未安装微信
                    if(res == -1)
                        toast("未检测到微信应用！");
                    return true;
                } else
                    return super.onJsAlert(view, url, message, result);
            }

            // 文件选择
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for (int i = 0, length = acceptTypes.length; i < length; i++) {
                    Log.d("XX", "acceptTypes=" + acceptTypes[i]);
                }
                // A previous callback still waiting is answered with null first, so that earlier
                // request is released before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The request code must have the same value as REQUEST_SELECT_FILE, the case
                    // onActivityResult handles; both are 100 now.
                    startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
                } catch (ActivityNotFoundException e) {
                    // With no picker app, the callback is dropped and false is returned, which
                    // tells the WebView the chooser was not shown.
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
        // Downloads are not saved in-app; the address goes to whatever app handles ACTION_VIEW for
        // it.
        vb.wvWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    toast("未找到浏览器");
                }
            }
        });
    }

    /**
     * Holds either a web address or a full HTML string; loadData tells them apart with
     * DataUtil.isURL.
     */
    private String href;
    private String title;
    private boolean noTitleBar = false;
    /**
     * 1 lets page titles replace the bar text, 0 freezes it; set to 0 for the no-title mode and
     * for inline HTML.
     */
    private int canUpdateTitle = 1;
    /**
     * -1 means no custom colour; any other value is read as a colour resource id for the bar and
     * status bar.
     */
    private int titleColor = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parameters are read from this bundle under the PARAM_ keys; without one the screen
        // closes after a toast and nothing is loaded.
        if (savedInstanceState == null) {
            toast("参数异常！");
            finish();
            return;
        }

        //获取Url
        href = savedInstanceState.getString(PARAM_HREF);

        //标题栏相关
        noTitleBar = savedInstanceState.getInt(PARAM_TITLE_NO_TITLE, 0) == 1;
        // In no-title mode both the bar and the spare back layout are hidden and the status bar is
        // made transparent with light-mode icons.
        if (noTitleBar) {
            //设置 状态栏 透明
            StatusBarManger.transparencyBar(WebActivity2.this);
            //设置 状态栏与图标 颜色
            StatusBarManger.StatusBarLightMode(WebActivity2.this);
            //不随网页更新标题
            canUpdateTitle = 0;
            vb.titleBar.setVisibility(View.GONE);
            vb.tbLeftLayout.setVisibility(View.GONE);
            vb.tbLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            //标题栏参数
            title = savedInstanceState.getString(PARAM_TITLE, "详情");
            canUpdateTitle = savedInstanceState.getInt(PARAM_TITLE_CAN_UPDATE, 1);
            titleColor = savedInstanceState.getInt(PARAM_TITLE_COLOR, -1);

            //设置标题栏
            vb.tbLeftLayout.setVisibility(View.GONE);
            vb.titleBar.setVisibility(View.VISIBLE);
            vb.titleBar.setLeftLayout2Visibility(View.GONE);
            // A custom colour switches every bar icon and text to white and tells StatusBarUtil
            // the bar is dark; otherwise grey icons on the bg_color status bar are used.
            if (titleColor != -1) {
                vb.titleBar.setBackgroundColor(getResColor(titleColor));
                vb.titleBar.setLeftImageResource(R.mipmap.btn_back_white);
                vb.titleBar.setTitleColor(getColor(R.color.white));
                vb.titleBar.setRightTextColor(getColor(R.color.white));
                vb.titleBar.setRightImageResource(R.mipmap.btn_white_refresh);
                StatusBarUtil.setStatusBarMode(WebActivity2.this, false, titleColor);
            } else {
                vb.titleBar.setLeftImageResource(R.mipmap.btn_back_grey);
                vb.titleBar.setRightImageResource(R.mipmap.btn_grey_refresh);
                StatusBarUtil.setStatusBarMode(WebActivity2.this, true, R.color.bg_color);
            }
            vb.titleBar.setTitle(title);
            vb.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            vb.titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History is cleared before reloading, so after a refresh the back key leaves
                    // the screen instead of stepping through earlier pages.
                    vb.wvWebview.clearHistory();
                    loadData();
                }
            });
        }
        loadData();
    }

    private void loadData() {
        L.i("XX", "href:  " + href);
        // Only a real address gets headers and cookies; with no token the map stays empty and the
        // page loads without login data.
        if (DataUtil.isURL(href)) {
            Map<String, String> requestHeaders = new HashMap<>(4);
            if (AppConfig.hasToken()) {
                String parkName = AppConfig.getConfigJson().optString("parkName", "");
                requestHeaders.put("X-Access-Token", AppConfig.getToken());
                requestHeaders.put("role", AppConfig.getAppRole());
                requestHeaders.put("repairMobile", AppConfig.getUserInfo().optString("phone"));
                requestHeaders.put("title", parkName);
                List<String> cookies = new ArrayList<String>(4);
                cookies.add("X-Access-Token=" + AppConfig.getToken());
                cookies.add("repairMobile=" + AppConfig.getUserInfo().optString("phone"));
                cookies.add("role=" + AppConfig.getAppRole());
                cookies.add("title=" + parkName);
                // The same values go both as request headers for this first load and as cookies
                // for href, so later requests made by the page still carry them.
                CookieHelper.setCookie(WebActivity2.this, vb.wvWebview, cookies, href);
            }
            vb.wvWebview.loadUrl(href, requestHeaders);
        } else {
            // For inline HTML the refresh button is hidden and title updates turned off, since the
            // markup has no address and its title would be meaningless.
            if (!noTitleBar)
                vb.titleBar.setRightLayoutVisibility(View.GONE);
            canUpdateTitle = 0;
            vb.wvWebview.getSettings().setDefaultTextEncodingName("utf-8");
            // A null base URL means relative links in the markup have no origin to resolve
            // against.
            vb.wvWebview.loadDataWithBaseURL(null, href, "text/html", "utf-8", null);
        }
    }

    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * REQUEST_SELECT_FILE_CODE and REQUEST_SELECT_FILE share the value 100; the first starts the
     * picker and the second matches its result, so they must stay equal.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    public static final int REQUEST_SELECT_FILE = 100;

    /**
     * The page's pending file-chooser callback; set in onShowFileChooser and cleared once
     * answered, so at most one is held at a time.
     */
    public ValueCallback<Uri[]> uploadMessage;

    private void init() {
        WebSettings webSettings = vb.wvWebview.getSettings();
        // Wide viewport plus overview mode lays the page out at its declared width and then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 缩放
        webSettings.setSupportZoom(true);//支持缩放,设置为false时，智能缩放设置无效
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。
        // Pinch zoom still works through the built-in controls; only the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置是否允许webview使用File协议
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用,至关重要
        String appCachePath = getAppContext().getFilesDir().getAbsolutePath() + "/cache/";
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https pages cannot pull in http resources, so such images or scripts fail to load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //注意！！！5.0以上https下引用http会无法加载！
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        vb.wvWebview.onResume();
        // pauseTimers in onDestroy stops JavaScript timers for every WebView in the process, so
        // they are resumed here whenever the screen comes back.
        vb.wvWebview.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vb.wvWebview.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent and emptied with a blank page before destroy, so it
        // holds no page content or layout link when it is released.
        vb.layContent.removeView(vb.wvWebview);
        vb.wvWebview.clearHistory();
        vb.wvWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        vb.wvWebview.pauseTimers();
        vb.wvWebview.destroy();
        super.onDestroy();
    }

    /**
     * 返回键重写,点击返回键返回上一页面而不是退出浏览器
     */
    @Override
    public void onBackPressed() {
        // The back key first steps back through the WebView's history and only leaves the screen
        // once no earlier page is left.
        if (vb.wvWebview.canGoBack()) {
            vb.wvWebview.goBack();// 返回前一个页面
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns the picker's result into a Uri array, or null when it was cancelled;
        // either way the callback is answered once and dropped so the page can ask again.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            switch (requestCode) {
                case REQUEST_SELECT_FILE:
                    if (uploadMessage == null) {
                        return;
                    }
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    uploadMessage = null;
                    break;
            }
        }
    }

    public static void shareUrl(Context context, String url) {
        // A null or empty address is ignored; otherwise a plain-text send chooser lists every app
        // that can share it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "邀请访客"));
    }

    private void share(ShareType shareType, String url) {
        // When the target app has no launch intent, that is, it is not installed, the generic
        // chooser is used; otherwise the text goes straight to the component named by the share
        // type.
        if (Share2.getLaunchAppIntent(this, shareType.getPkgname()) == null) {
            shareUrl(this, url);
        } else {
            L.w("XX", "shareType==" + shareType);
            Share2.Builder builder = new Share2.Builder(this)
                    .setContentType("text/plain")
                    .setTextContent(url)
                    .setShareToComponent(shareType.getPkgname(), shareType.getClzname())
                    .setTitle("邀请");
            builder.build().shareBySystem();
        }
    }
}
