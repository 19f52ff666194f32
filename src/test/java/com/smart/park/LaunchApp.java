/*
 * Control passes through launch, which resolves and builds the starting activity and follows at
 * most one hand-off to a next activity. It then gives the final screen and any showing dialog to
 * collect for text and to draw for the image. Both helpers start from a window's decor view.
 * collect walks the tree and skips hidden subtrees, while draw measures and lays out the root at
 * display width before drawing it.
 */
package com.smart.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Not a test: the README's command that starts the app under Robolectric, its host here.
 * Launches the manifest's launcher activity through SmartApp against the backend stand-in, prints
 * the texts the screen shows and writes target/screen.png. -Dagree=true accepts the agreement
 * and shows the next screen; -Dlogin=MOBILE logs in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ParkTestCase {

    @Test
    public void launch() throws Exception {
        String mobile = System.getProperty("login", "");
        if (!mobile.isEmpty()) {
            AppConfig.agreeProxy();
            login(mobile);
        }
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the package's launch intent, so the run follows whichever
        // activity the manifest declares as launcher.
        Class<? extends Activity> cls = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, start).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (Boolean.getBoolean("agree") && dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.tv_ok).performClick();
            // Clearing dialog keeps the accepted dialog out of the dump, even if it has not closed
            // yet.
            dialog = null;
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only a screen that finished itself is replaced, and only one hop is followed; an
        // activity started beside a live screen is ignored.
        if (next != null && screen.isFinishing()) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            dialog = ShadowDialog.getLatestDialog();
        }
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        if (dialog != null && dialog.isShowing()) {
            texts.append("-- dialog --\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.print(texts);
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        int h = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(screen.getWindow().getDecorView(), canvas, w, h);
        if (dialog != null && dialog.isShowing()) {
            // A translucent black wash imitates the dimming behind a dialog before the dialog is
            // drawn on top.
            canvas.drawColor(0x66000000);
            draw(dialog.getWindow().getDecorView(), canvas, w, h);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screen.png");
    }

    private static void draw(View root, Canvas canvas, int w, int h) {
        // Width is exact and height at most the display, so the root takes its natural height,
        // which layout then uses.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, root.getMeasuredHeight());
        root.draw(canvas);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped, so text inside gone containers is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            // Inline HTML is preferred over a URL when both were loaded, since the data check
            // comes first.
            out.append("[web] ").append(web.getLastLoadDataWithBaseURL() != null
                    ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl()).append('\n');
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
