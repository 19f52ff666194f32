/*
 * Renders an HTML string into a TextView and makes each of its links call this span's onClick,
 * which a subclass supplies, drawn without an underline. The constructor does this at once through
 * updateClickSpan. Every link shares the one handler, so the link targets themselves are not
 * passed on.
 */
package com.smart.kit.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 非侵入,以下代码只管复用
 */

public abstract class TextSpanWrapper extends ClickableSpan {
    protected Context mContext;

    public TextSpanWrapper(Context context, TextView text, String text_link) {
        this.mContext = context;
        updateClickSpan(text, text_link);
    }

    /*
     * 设置tv的可点击区间属性
     */
    public void updateClickSpan(TextView tv, String text) {
        tv.setText(Html.fromHtml(text));
        // LinkMovementMethod is what routes taps on clickable spans to their onClick; without it
        // the links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //移除所有的Span，添加自定义的SpanWrapper
        CharSequence charSeq = tv.getText();
        // If the displayed text is not Spannable, it stays as parsed, with its original link
        // spans.
        if (charSeq instanceof Spannable) {
            int end = charSeq.length();
            Spannable spannableText = (Spannable) tv.getText();
            URLSpan[] urlSpans = spannableText.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, and clearSpans then strips every span from it,
            // including bold or color from the HTML. As a result, only the link ranges get spans
            // back from the loop below.
            SpannableStringBuilder style = new SpannableStringBuilder(charSeq);
            style.clearSpans();  // should clear old spans
            for (URLSpan url : urlSpans) {
                //添加自定义的SpanWrapper: a span object marks one range only, so each link gets its own,
                // passing taps and drawing on to this one
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        TextSpanWrapper.this.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        TextSpanWrapper.this.updateDrawState(ds);
                    }
                }, spannableText.getSpanStart(url), spannableText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * 设置链接的样式：不加下划线
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline. The underline is then turned off, and
        // because the per-link spans delegate here, a subclass override styles every link.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
