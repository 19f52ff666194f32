// Stand-in for the html-textview library (not served by any registry): loads <img> sources over http in the background and redraws the text.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    /** 先返回空占位图，图片下载完成后换上并刷新文字 */
    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, 0, 0);
        if (source == null || !source.toLowerCase().startsWith("http")) {
            return holder;
        }
        new Thread(() -> {
            final Bitmap bitmap = load(source);
            if (bitmap != null) {
                MAIN.post(() -> show(holder, bitmap));
            }
        }).start();
        return holder;
    }

    private void show(LevelListDrawable holder, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (max > 0 && width > max) {
            height = height * max / width;
            width = max;
        }
        holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
        holder.setLevel(1);
        holder.setBounds(0, 0, width, height);
        // 复用的行可能已换成别的内容，只在文字仍含这张图时刷新
        CharSequence current = textView.getText();
        if (current instanceof Spanned) {
            for (ImageSpan span : ((Spanned) current).getSpans(0, current.length(), ImageSpan.class)) {
                if (span.getDrawable() == holder) {
                    textView.setText(current);
                    return;
                }
            }
        }
    }

    private static Bitmap load(String source) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w("HtmlHttpImageGetter", "load " + source + " failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
