/*
 * Builds and shows the app's dialogs. These are a loading dialog, message and tip alerts, a
 * privacy-agreement dialog that hosts a WebView, and a park picker. Alerts without an explicit
 * activity use AppManager's current activity. The agreement dialog reuses showMsgDialog for its
 * exit confirmation. It destroys its WebView when it is dismissed. Park selection is delegated to
 * ParkPopWindow.
 */
package com.smart.park.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.kit.manager.AppManager;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.ScreenUtil;
import com.smart.park.R;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * 弹窗管理器
 *
 * </pre>
 */
public class DialogManager {

    //显示loading_dialog
    public static Dialog createWaitDialog(Context mContext, String text, boolean transClr, boolean isTouch) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_default_loading, null);// 得到加载view
        RelativeLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(text);// 设置加载信息

        // transClr picks the transparent style, otherwise the white style.
        Dialog loadingDialog = new Dialog(mContext, transClr ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);// 创建自定义样式dialog
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isTouch);// 是否可以按“返回键”消失
        // isTouch governs both the back key and a touch outside.
        loadingDialog.setCanceledOnTouchOutside(isTouch);// 点击加载框以外的区域,是否允许点消失
        Window win = loadingDialog.getWindow();
        WindowManager.LayoutParams winParam = win.getAttributes();
        // Full width and content height, centred vertically by the gravity below.
        winParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.CENTER);
        win.setAttributes(winParam);
        win.setWindowAnimations(R.style.PopWindowAnimStyle);//动画
        // The dialog is already showing when returned. Callers release it with closeDialog.
        loadingDialog.show();
        return loadingDialog;
    }

    //关闭dialog
    public static void closeDialog(Dialog dlg) {
        // Null and already-hidden dialogs are ignored, so repeated close calls do nothing.
        if (dlg == null) {
            return;
        }
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }


    /**
     * 提示框
     */
    public static void showMsgDialog(String msg, String posBtnStr, String negaBtnStr, DialogInterface.OnClickListener listener) {
        // If there is no current activity or it is finishing, the dialog is only logged and the
        // listener never runs.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null && (activity == null || !activity.isFinishing())) {
            // The negative button has no listener, so it only dismisses. The positive button calls
            // listener.
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).setMessage(msg).setPositiveButton(posBtnStr, listener).setNegativeButton(negaBtnStr, null).create();
            alertDialog.show();

            // getButton returns the buttons only after show(), which is why the colours are
            // applied after it.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.colorPrimary));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.grey));
        } else {
            Log.e("XX", "showMsgDialog----窗口已关闭");
        }
    }


    public static void showTipMsgDialog(Activity aty, String title, String msg, final DialogInterface.OnClickListener listener) {
        if (aty == null) {
            aty = AppManager.getInstance().currentActivity();
        }
        if (aty != null && (aty == null || !aty.isFinishing())) {
            // There is a single OK button with the platform's string. Its listener receives the
            // click.
            AlertDialog alertDialog = new AlertDialog.Builder(aty, R.style.AlertDialogCustom).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, listener).create();
            alertDialog.show();

            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(aty.getColor(R.color.colorPrimary));
        } else {
            Log.e("XX", "showTipMsgDialog----窗口已关闭");
        }
    }


    /**
     * Non-cancelable: tv_ok dismisses it. Cancel asks for confirmation, and only "退出"
     * dismisses it and finishes the activity.
     */
    public static void showUserProxyDialog(Activity activity, String title, View.OnClickListener l) {
        Dialog dialog = new Dialog(activity, R.style.agreementdialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dlg_proxy, null);

        FrameLayout layout = view.findViewById(R.id.layout_wv);

        //取消
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is shown on AppManager's current activity. "再看看" closes only
                // the confirmation and leaves the agreement dialog open.
                showMsgDialog("不同意隐私政策将无法享受我们的服务哦", "退出", "再看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }
                );
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before l runs, so the dismiss listener tears down the
                // WebView before the caller's callback.
                dialog.dismiss();
                l.onClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // Built after setContentView. The returned WebView is captured by the dismiss listener
        // below.
        WebView wb = initWebView(activity, title, layout); //initial the webview

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    FrameLayout mWebViewLayout;

                    // The WebView is detached from its parent and its page is blanked before
                    // destroy. pauseTimers applies to all WebViews in the process, not only this
                    // one. Errors during teardown are swallowed.
                    mWebViewLayout = (FrameLayout) wb.getParent();
                    mWebViewLayout.removeView(wb);

                    wb.clearHistory();
                    wb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    wb.pauseTimers();
                    wb.destroy();
                } catch (Throwable e) {
                }
            }
        });

        // Any failure to show, for example from a window that is no longer valid, is swallowed and
        // the dialog simply does not appear.
        try {
            dialog.show();
        } catch (Throwable e) {

        }
    }

    /**
     * Creates a WebView that fills lay and adds it there. File access, geolocation and caching are
     * turned off. Either a URL or an inline HTML string is loaded.
     */
    private static WebView initWebView(Activity activity, String titleHtmlStr, FrameLayout lay) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        WebView wv = new WebView(activity);
        wv.setLayoutParams(params);

        lay.addView(wv);

        wv.getSettings().setUseWideViewPort(true);      //设置此属性，可任意比例缩放
        wv.getSettings().setLoadWithOverviewMode(true); //设置使页面将概述加载到WebView
        wv.getSettings().setAllowFileAccess(false);                 //禁止访问文件
        wv.getSettings().setGeolocationEnabled(false);                  //设置是否打开地理数据
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);           //关闭webview中缓存

        // Every link is loaded in this same WebView instead of being passed to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        // DataUtil.isURL chooses the mode. A URL is loaded directly. Any other string is treated
        // as HTML with a null base URL.
        if (DataUtil.isURL(titleHtmlStr)) {
            wv.loadUrl(titleHtmlStr);
        } else {
            // The 14sp minimum font and the utf-8 encoding are set only for inline HTML.
            wv.getSettings().setMinimumFontSize(ScreenUtil.sp2px(activity, 14.0F));  //设置 WebView 字体的大小
            wv.getSettings().setDefaultTextEncodingName("utf-8");                //编码utf-8  编码不然中文乱码
            wv.loadDataWithBaseURL(null, titleHtmlStr, "text/html", "utf-8", null);     //加载
        }
        return wv;
    }

    /**
     * A new popup is built on each call and shown below v_target.
     */
    public static void showParkSelectDlg(Activity activity, List<JSONObject> parketlist, View v_target, ParkPopWindow.OnItemSelectedListener l) {
        ParkPopWindow parkPopWindow = new ParkPopWindow(activity, parketlist);
        parkPopWindow.setOnItemSelectedListener(l);
        parkPopWindow.show(v_target);
    }
}
