/*
 * Base screen for subclasses. onCreate records the screen metrics, registers the activity with
 * AppManager and applies the status bar style. It then inflates the subclass's view binding and
 * calls initViews, initEvents and initData with the launch extras, in that order. Clicks sent to
 * onClick are debounced before they reach onWidgetClick. Each go* helper funnels into one launcher
 * that builds a single-top intent and may finish this screen afterwards. finish and onDestroy hide
 * the keyboard, unregister from AppManager and may pause the shared image loader.
 */
package com.smart.kit.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.kit.base.action.IKeyboardAction;
import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.manager.AppManager;
import com.smart.kit.manager.ViewBindingHelper;
import com.smart.kit.util.StatusBarUtil;
import com.smart.park.R;
import com.smart.park.common.DialogManager;

/**
 * Activity的基类
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener, IResourcesAction, IKeyboardAction {
    /**
     * Marks a start that wants no result; _goActivity uses startActivityForResult only for request
     * codes greater than this, that is 0 or more.
     */
    public static final int NON_CODE = -1;
    protected VB vb;

    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0.0f;
    protected Context mContext = null;
    private long lastTime = 0;
    private View currentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //启动ImageLoader
        ImageLoader.getInstance().resume();
        //添加Activity到堆栈
        AppManager.getInstance().addActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.mScreenDensity = dm.density;
        this.mScreenHeight = dm.heightPixels;
        this.mScreenWidth = dm.widthPixels;
        if (isImmersionBarEnabled()) {
            StatusBarUtil.setStatusBarMode(this, true, R.color.white_f2f2f2);
        }
        // The binding is built from this concrete class, so it must exist before setContentView
        // and before any init hook reads vb.
        vb = ViewBindingHelper.create(getClass(), LayoutInflater.from(this));
        setContentView(vb.getRoot());
        initViews();
        initEvents();
        // getExtras returns null when the activity was started without extras, so initData
        // overrides must accept a null bundle.
        initData(getIntent().getExtras());
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        // A click passes when more than 1000 ms have gone by since the last accepted one, or when
        // it comes from a view with a different id. For example, after a click accepted at t=5000,
        // a repeat on the same view at t=5600 is dropped, while one at t=6100 passes. On the first
        // click the time test is true because lastTime is 0, so currentView is not read.
        if ((curTime - lastTime > 1000) || (v.getId() != currentView.getId())) {
            lastTime = curTime;
            currentView = v;
            onWidgetClick(v);
        }
    }

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onWidgetClick(View view) {
    }

    protected abstract void initEvents();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void go(Class<? extends Activity> target) {
        _goActivity(target, null, NON_CODE, false);
    }

    protected void go(Class<? extends Activity> target, Bundle data) {
        _goActivity(target, data, NON_CODE, false);
    }

    protected void goAndFinish(Class<? extends Activity> target) {
        _goActivity(target, null, NON_CODE, true);
    }

    protected void goAndFinish(Class<? extends Activity> target, Bundle data) {
        _goActivity(target, data, NON_CODE, true);
    }

    protected void goForResult(Class<? extends Activity> target, int requestCode) {
        _goActivity(target, null, requestCode, false);
    }

    protected void goForResult(Class<? extends Activity> target, Bundle data, int requestCode) {
        _goActivity(target, data, requestCode, false);
    }

    protected void goForResultAndFinish(Class<? extends Activity> target, int requestCode) {
        _goActivity(target, null, requestCode, true);
    }

    protected void goForResultAndFinish(Class<? extends Activity> target, Bundle data, int requestCode) {
        _goActivity(target, data, requestCode, true);
    }

    @Override
    public void finish() {
        super.finish();
        // The decor view's window token is used because the focused view is not known here.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        //暂停ImageLoader加载: only when no other screen is left, as the loader is shared
        if (AppManager.getInstance().currentActivity() == null) {
            ImageLoader.getInstance().pause();
        }
        super.onDestroy();
        if (vb != null) {
            vb = null;
        }
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Every go* variant ends here. A null target throws, extras are added only when present, and
     * finish runs only after the new activity has been started.
     */
    private void _goActivity(Class<? extends Activity> cls, Bundle data, int requestCode, boolean finish) {
        if (cls == null) {
            throw new IllegalArgumentException("you must pass a target activity where to go.");
        }
        Intent i = new Intent(this, cls);
        // With SINGLE_TOP, an instance of the target that is already at the top of the task
        // receives the intent in onNewIntent instead of being stacked again.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (data != null) {
            i.putExtras(data);
        }
        if (requestCode > NON_CODE) {
            this.startActivityForResult(i, requestCode);
        } else {
            this.startActivity(i);
        }

        if (finish) {
            finish();
        }
    }


    //#======================快捷方法===========================================
    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    Dialog waitDlg;

    /**
     * msg is only used when the dialog is first created; later calls just call show on the
     * existing dialog, so a new message is not applied.
     */
    protected void showWaitDialog(String msg) {
        if (this.waitDlg == null) {
            this.waitDlg = DialogManager.createWaitDialog(this, msg, false, false);
        } else {
            this.waitDlg.show();
        }
    }

    protected void closeWaitDialog() {
        DialogManager.closeDialog(waitDlg);
    }


    @Override
    public Context getAppContext() {
        return this;
    }
}
