/*
 * Builds display text where one of two parts is resized relative to the TextView's text size, and
 * applies fake bold to a whole TextView.
 */
package com.smart.kit.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class TextUtil {
    public static void setBold(TextView textView) {
        // Fake bold is drawn on the view's paint, so it affects all of its text, not a span.
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText(true);
    }

    public static SpannableString relativeSizeSpannableString(String str1,String str2,float textsize){
        // isEmpty trims, so a whitespace-only part is dropped as well as null.
        if(StringUtil.isEmpty(str1)){
            str1 = "";
        }
        if(StringUtil.isEmpty(str2)){
            str2 = "";
        }
        String content = str1 + str2;
        SpannableString spannableString = new SpannableString(content);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(textsize);
        // Only str2 is scaled: ("12", "kg", 0.5f) gives "12kg" with "kg" at half size.
        spannableString.setSpan(relativeSizeSpan, str1.length(), content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return  spannableString;

    }

    public static SpannableString relativeSizeSpannableStrBefore(String str1,String str2,float textsize){
        if(StringUtil.isEmpty(str1)){
            str1 = "";
        }
        if(StringUtil.isEmpty(str2)){
            str2 = "";
        }
        String content = str2 + str1;
        SpannableString spannableString = new SpannableString(content);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(textsize);
        // Here str2 comes first and is the scaled part: ("12", "kg", 0.5f) gives "kg12".
        spannableString.setSpan(relativeSizeSpan, 0, str2.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return  spannableString;

    }
}
