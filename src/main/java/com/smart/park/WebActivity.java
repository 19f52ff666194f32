/*
 * Hosts a WebView page opened from an Intent that carries either a web address or a raw HTML
 * string, with an optional title bar whose colours and title come from the same extras. The static
 * start methods pack the extras, and initData reads them back, sets up the title bar and calls
 * loadData. loadData either loads an http(s) address with session headers and cookies or renders
 * the string as HTML. The WebView clients drive a progress bar, hand non-web links and downloads
 * to other apps, and turn page alerts that carry close or share markers into native actions. For
 * file inputs they open an image picker or camera, and the pending upload callbacks and camera
 * file path are fields shared between the chooser callbacks and onActivityResult, which answers
 * and clears them.
 */
package com.smart.park;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.smart.kit.util.StringUtil;
import com.smart.park.common.share.Share2;
import com.smart.park.common.share.ShareHelper;
import com.smart.park.common.share.ShareType;
import com.smart.park.databinding.ActivityWebviewBinding;
import com.xuexiang.xupdate.utils.UpdateFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述 WEB组件通用页面
 */

public class WebActivity extends BaseActivity<ActivityWebviewBinding> {
    /**
     * Intent extra keys read back in initData; the title-bar switches are stored as ints where 1
     * means on, not as booleans.
     */
    public static final String PARAM_HREF = "href";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_TITLE_COLOR = "title_color";
    public static final String PARAM_TITLE_CAN_UPDATE = "title_can_update";
    public static final String PARAM_TITLE_NO_TITLE = "title_no_title";

    /**
     * Either a web address or a raw HTML string; loadData tells them apart only by a
     * case-insensitive "http" prefix.
     */
    private String href;

    private String title;
    /**
     * 1 lets onReceivedTitle replace the bar title with the page title and 0 freezes it; it is
     * forced to 0 in the no-title mode and whenever raw HTML is loaded.
     */
    private int canUpdateTitle = 1;
    /**
     * Colour resource id for the title bar, or -1 for the default grey style chosen in initData.
     */
    private int titleColor = -1;
    private boolean noTitleBar = false;

    /**
     * Sets only the href and the no-title flag 1, so initData takes the bar-less branch and never
     * reads title, colour or update extras.
     */
    public static void startWebNoTitle(Context ctx, String url) {
        Intent i = new Intent(ctx, WebActivity.class);
        i.putExtra(PARAM_HREF, url);
        i.putExtra(PARAM_TITLE_NO_TITLE, 1);
        ctx.startActivity(i);
    }

    /**
     * titleColor is a colour resource id later passed to getResColor; the boolean is stored as 1
     * or 0 because initData reads it with getInt.
     */
    public static void startWeb(Context ctx, String url, String title, int titleColor, boolean isCanUpdateTitle) {
        Intent i = new Intent(ctx, WebActivity.class);
        i.putExtra(PARAM_HREF, url);
        i.putExtra(PARAM_TITLE, title);
        i.putExtra(PARAM_TITLE_COLOR, titleColor);
        i.putExtra(PARAM_TITLE_CAN_UPDATE, isCanUpdateTitle ? 1 : 0);
        ctx.startActivity(i);
    }

    /**
     * No colour extra is set, so initData falls back to -1 and the grey style.
     */
    public static void startWeb(Context ctx, String url, String title, boolean isCanUpdateTitle) {
        Intent i = new Intent(ctx, WebActivity.class);
        i.putExtra(PARAM_HREF, url);
        i.putExtra(PARAM_TITLE, title);
        i.putExtra(PARAM_TITLE_CAN_UPDATE, isCanUpdateTitle ? 1 : 0);
        ctx.startActivity(i);
    }

    /**
     * Only href is set, so the title defaults to 详情 and page titles may replace it.
     */
    public static void startWeb(Context ctx, String url) {
        Intent i = new Intent(ctx, WebActivity.class);
        i.putExtra(PARAM_HREF, url);
        ctx.startActivity(i);
    }


    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initEvents() {

        vb.titleBar.setTitle("详情");
        vb.titleBar.setLeftImageResource(R.mipmap.btn_back_grey);
        vb.titleBar.setLeftLayoutClickListener(v -> finish());
        vb.wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web addresses stay in the WebView with default handling; anything else is
                // offered to another app through ACTION_VIEW, and returning true stops the WebView
                // from loading it even when no app is found and only a toast appears.
                if (DataUtil.isURL(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    }catch (Exception e){
                        toast("未找到浏览器");
                    }
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at page start and hidden on finish or on error, so a failed
                // load does not leave it visible.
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
        vb.wvWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below that it is shown again if an earlier callback
                // hid it, then set, so a progress of 40 shows the bar at 40.
                if (newProgress >= 100) {
                    vb.pbGress.setVisibility(View.GONE);
                } else {
                    if (vb.pbGress.getVisibility() == View.GONE) {
                        vb.pbGress.setVisibility(View.VISIBLE);
                    }
                    vb.pbGress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                if (canUpdateTitle == 1) {
                    // A title that is a URL or contains "html", such as "index.html", is ignored,
                    // so the bar keeps its previous title.
                    if (!DataUtil.isURL(titleStr) && !titleStr.contains("html")) {
                        vb.titleBar.setTitle(titleStr);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Every alert is logged, including the share JSON it may carry.
                L.i("XX", "url:  " + url + ";  message:  " + message);
                // 关闭页面
                if (message.contains("[close]")) {
                    // An alert containing "[close]" finishes the activity, and returning true
                    // keeps the default dialog from appearing.
                    finish();
                    return true;
                }
                // 微信分享
                if (message.contains("[share]")) {
                    // cancel releases the page's blocked alert call; the message minus the marker
                    // is parsed as JSON whose optional h5, wx and shareTxt fields override
                    // defaults, the default text being built from the stored user name and park
                    // name.
                    result.cancel();
                    JSONObject userInfo = AppConfig.getUserInfo();
                    String parkTxt = AppConfig.getParkTxt();
                    String shareTxt = userInfo.optString("realname") + "诚邀您到访 " + parkTxt;
                    JSONObject shareObj = JSONUtil.from(message.replace("[share]", ""));
                    String h5Url = shareObj.optString("h5", "http://h5.example/index.html#/inviteVisitors");
                    String wxPath = shareObj.optString("wx", "pages/invite/invite");
                    shareTxt = shareObj.optString("shareTxt", shareTxt);
                    int status = ShareHelper.shareMiniApp(WebActivity.this, h5Url, shareTxt, wxPath);
                    // A status of -1 from the share helper is reported as the target app not being
                    // found.
                    if (status == -1) {
                        toast("未检测到微信应用！");
                    }
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }


            // These openFileChooser forms are older WebView file-input hooks, not part of the
            // public WebChromeClient API, hence no @Override; all three end in the two-argument
            // form, which ignores the accept type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // While a single-file callback is pending, new requests are dropped until
                // onActivityResult answers it and clears the field.
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                startActivityForResult(createDefaultOpenableIntent(), REQUEST_SELECT_FILE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request still pending is answered with null first, because each callback is
                // meant to be invoked once; the new one then replaces it.
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(null);
                    uploadMessages = null;
                }

                uploadMessages = filePathCallback;
                Intent intent = createDefaultOpenableIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the chooser, the callback is dropped and false tells the
                    // WebView this class will not invoke it.
                    uploadMessages = null;
                    return false;
                }
                return true;
            }



        });
        vb.wvWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved in-app; the URL goes to whatever app handles ACTION_VIEW
                // for it.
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

    private void loadData() {
        L.i("XX", "href:  " + href);
        // An empty href loads nothing and leaves the page blank.
        if (StringUtil.isEmpty(href))
            return;
        // Any href starting with "http" in any letter case, so https too, is loaded as an address;
        // everything else is rendered as HTML markup.
        if (href.toLowerCase().startsWith("http")) {
            Map<String, String> map = new HashMap<>(4);
            // With a login token the same six values are sent twice: as extra headers, which apply
            // only to this first request, and as cookies for href, so later requests made by the
            // page can still carry them. Without a token the map stays empty and no extra headers
            // go out.
            if (AppConfig.hasToken()) {
                String parkTxt = AppConfig.getParkTxt();
                String parkId = AppConfig.getParkId();
                JSONObject userInfo = AppConfig.getUserInfo();
                String realname = userInfo.optString("realname");
                map.put("X-Access-Token", AppConfig.getToken());
                map.put("realname", realname);
                map.put("role", AppConfig.getAppRole());
                map.put("repairMobile", userInfo.optString("phone"));
                map.put("title", parkTxt);
                map.put("parkId", parkId);

                List<String> list = new ArrayList<>(4);
                list.add("X-Access-Token=" + AppConfig.getToken());
                list.add("realname=" + realname);
                list.add("repairMobile=" + userInfo.optString("phone"));
                list.add("role=" + AppConfig.getAppRole());
                list.add("title=" + parkTxt);
                list.add("parkId=" + parkId);
                CookieHelper.setCookie(this, vb.wvWebview, list, href);
            }
            vb.wvWebview.loadUrl(href, map);
        } else {
            // For raw HTML the refresh button is hidden only when a bar exists, and page titles
            // stop replacing the bar title.
            if (!noTitleBar)
                vb.titleBar.setRightLayoutVisibility(View.GONE);
            canUpdateTitle = 0;
            vb.wvWebview.getSettings().setDefaultTextEncodingName("utf-8");
            // A null base URL is used, and the string is decoded as UTF-8 HTML.
            vb.wvWebview.loadDataWithBaseURL(null, href, "text/html", "utf-8", null);
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no Bundle there is no href, so a parameter error is shown and the page closes
        // before anything loads.
        if (savedInstanceState == null) {
            toast("参数异常！");
            finish();
            return;
        }
        this.href = savedInstanceState.getString(PARAM_HREF);
        // Only an int 1 under the no-title key selects the bar-less mode; any other value, or a
        // missing key, gives the title-bar mode.
        this.noTitleBar = savedInstanceState.getInt(PARAM_TITLE_NO_TITLE, 0) == 1;
        if (this.noTitleBar) {//无title
            // Bar-less mode: transparent status bar in light mode, title bar and separate back
            // layout hidden, and title updates off before loadData runs.
            StatusBarManger.transparencyBar(this);
            StatusBarManger.StatusBarLightMode(this);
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
            // Missing extras fall back to the title 详情, updates allowed and colour -1.
            this.title = savedInstanceState.getString(PARAM_TITLE, "详情");
            this.canUpdateTitle = savedInstanceState.getInt(PARAM_TITLE_CAN_UPDATE, 1);
            this.titleColor = savedInstanceState.getInt(PARAM_TITLE_COLOR, -1);

            vb.tbLeftLayout.setVisibility(View.GONE);
            vb.titleBar.setVisibility(View.VISIBLE);
            vb.titleBar.setLeftLayout2Visibility(View.GONE);

            // A custom colour gives white back, title, right text and refresh icon, with the
            // status bar set to that colour and false; otherwise grey icons and the bg_color
            // status bar with true.
            if (titleColor != -1) {
                vb.titleBar.setBackgroundColor(getResColor(titleColor));
                vb.titleBar.setLeftImageResource(R.mipmap.btn_back_white);
                vb.titleBar.setTitleColor(getColor(R.color.white));
                vb.titleBar.setRightTextColor(getColor(R.color.white));
                vb.titleBar.setRightImageResource(R.mipmap.btn_white_refresh);
                StatusBarUtil.setStatusBarMode(this, false, titleColor);
            } else {
                vb.titleBar.setLeftImageResource(R.mipmap.btn_back_grey);
                vb.titleBar.setRightImageResource(R.mipmap.btn_grey_refresh);
                StatusBarUtil.setStatusBarMode(this, true, R.color.bg_color);
            }

            vb.titleBar.setTitle(this.title);
            vb.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            vb.titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh clears the back history and reloads from href, resending headers and
                    // cookies, so Back after a refresh leaves the activity instead of stepping
                    // through old pages.
                    vb.wvWebview.clearHistory();
                    loadData();
                }
            });
        }
        // Runs for both modes once all fields it reads have been set above.
        loadData();
    }


    private void init() {
        WebSettings webSettings = vb.wvWebview.getSettings();
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。使能html的viewport metatag属性。
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setBuiltInZoomControls(true); //设置是否支持缩放
        webSettings.setDisplayZoomControls(false);// 设置是否显示缩放控制条
        // With caching off, every load, a refresh included, fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
        webSettings.setAllowFileAccess(true);// 支持文件读取
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // JavaScript, which the page needs to raise the alert markers, is only enabled on API 21
        // and later; mixed content is refused there, so an https page loads no http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https 页面不加载 http 内容
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
        }
    }


    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are global to the process; resumeTimers here restarts them after
        // onDestroy of another instance of this page paused them.
        vb.wvWebview.onResume();
        vb.wvWebview.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only this view is paused; the global timers keep running.
        vb.wvWebview.onPause();
    }

    @Override
    protected void onDestroy() {

        // The view is detached from the layout first, then blanked, its timers paused and it
        // destroyed, before the superclass teardown.
        vb.layContent.removeView(vb.wvWebview);
        vb.wvWebview.clearHistory();
        vb.wvWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        vb.wvWebview.pauseTimers();
        vb.wvWebview.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        /**
         * 设置回退
         * 覆盖默认的后退行为，实现WebView回退
         */
        if (vb.wvWebview.canGoBack()) {
            vb.wvWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 用于文件上传
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for the API 21+ file input, set in onShowFileChooser and answered then
     * cleared in onActivityResult; mUploadMessage plays the same role for the older hooks.
     */
    public ValueCallback<Uri[]> uploadMessages;
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Both chooser paths share this request code, so onActivityResult tells them apart only by
     * which callback is non-null.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SELECT_FILE && mUploadMessage != null) {
            // The older callback gets the returned data Uri, or null when the result is not OK or
            // has no intent.
            mUploadMessage.onReceiveValue(null == intent || resultCode != Activity.RESULT_OK ? null : intent.getData());
            mUploadMessage = null;
        }
        // On API 21+ a null data Uri falls back to the camera file, since a camera writing to
        // EXTRA_OUTPUT does not return the image as data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessages == null) return;
                Uri uri =
                        null == intent || resultCode != Activity.RESULT_OK ? null : intent.getData();
                Log.w("XX", "mCameraFilePath result:  " + (uri == null ? " null ----" : uri.toString()));
                // The file is used only if it exists; a cancelled capture leaves no file, so null
                // is passed on.
                if (uri == null && mCameraFilePath != null) {
                    File f = new File(mCameraFilePath);
                    if (f.exists()) {
                        uri = Uri.fromFile(f);
                    }
                }
                Log.w("XX", "mCameraFilePath result 22:  " + (uri == null ? " null ----" : uri.toString()));
                // The callback gets a one-element array or null, and is cleared so the next
                // onShowFileChooser starts fresh.
                if (uri != null)
                    uploadMessages.onReceiveValue(new Uri[]{uri});
                else
                    uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
        }
    }


    /**
     * 回调路径
     */
    String mCameraFilePath;



    public static void shareUrl(Context context,String shareText) {
        // Empty or null text does nothing; otherwise a plain-text share goes through the system
        // chooser titled 邀请访客.
        if(TextUtils.isEmpty(shareText))
            return;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, "邀请访客"));
    }
    private void share(ShareType shareType, String title) {
        // If the target package has no launch intent, the text goes to the generic chooser;
        // otherwise the share builder sends it directly to that package and class.
        Intent launchIntent = Share2.getLaunchAppIntent(this, shareType.getPkgname());
        if (launchIntent == null) {
            shareUrl(this, title);
        } else {
            Log.w("XX", "shareType==" + shareType);
            Share2.Builder builder = new Share2.Builder(this);

            builder.setContentType("text/plain")
                    .setTextContent(title)
                    .setShareToComponent(shareType.getPkgname(), shareType.getClzname())
                    .setTitle("邀请")
                    .build()
                    .shareBySystem();
        }

    }


    private Intent createDefaultOpenableIntent() {
        // The GET_CONTENT image picker becomes the chooser's main intent through EXTRA_INTENT,
        // added last below.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooser = createPhotoIntent();
        // With a camera, the camera and gallery are offered as extra choices; without one, only
        // the gallery.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            //创建内置拍照选择
            chooser = createChooserIntent(createCameraIntent(), chooser);
        } else {
            chooser = createChooserIntent(chooser);
        }
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * 创建选择的chooser
     */
    private Intent createChooserIntent(Intent... intents) {
        // The given intents become extra initial choices in a chooser titled 图片上传; the caller adds
        // the main intent.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片上传");
        return chooser;
    }

    private Intent createPhotoIntent() {
        //打开选择图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // setFlags replaces any flags with read permission for the returned image Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 创建内置相机intent
     */
    private Intent createCameraIntent() {
        //创建路径
        File file = new File(getExternalFilesDir(null), "photos" + File.separator);
        // The photos folder under the app's external files directory is created on first use.
        if (!file.exists()) file.mkdirs();
        // Each call builds a new name, tmp_<millis>.jpg in that folder, and overwrites
        // mCameraFilePath, which onActivityResult reads to find the photo.
        mCameraFilePath = file.getAbsolutePath() + File.separator + "tmp_" + System.currentTimeMillis() + ".jpg";
        Log.w("XX", "mCameraFilePath ==  " + mCameraFilePath);
        File f = new File(mCameraFilePath);
        if (f.exists()) {
            f.delete();
        }
        //调用相机返回路径
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 适配 android 7.0+ 必须使用FileProvider
             */
            photoUri = UpdateFileProvider.getUriForFile(this, this.getPackageName() + ".updateFileProvider", f);
        } else {
            photoUri = Uri.fromFile(f);
        }
        Log.w("XX", "photoUri ==  " + photoUri.toString());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        takePictureIntent.putExtra("return-data", false);
        // setFlags replaces any flags with write permission, so the camera app can write the photo
        // to that Uri.
        takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePictureIntent;
    }
}
