/*
 * Null-tolerant string helpers for plain strings, CharSequences, TextViews and arbitrary objects:
 * each overload family converts its input with get, which maps null to "", and then applies one
 * String version. isEmpty is the core test, and as a side effect it stores the last non-empty
 * string it saw in the shared static currentString, so every helper that calls it, including
 * isNull, isNotEmpty, isJsonCorrect and firstNoBlankString, changes what getCurrentString returns.
 */
package com.smart.kit.util;

import android.widget.TextView;

public class StringUtil {

    private static final String TAG = "StringUtil";

    /**
     * Written only by isEmpty on a non-empty result, trimmed when trim was requested; starts as ""
     * and is shared by all callers.
     */
    private static String currentString = "";

    public static String getCurrentString() {
        return currentString == null ? "" : currentString;
    }

    public static String get(TextView str) {
        if (str == null || str.getText() == null) {
            return "";
        }
        return str.getText().toString();
    }

    /**
     * Chosen for arguments that are not String, CharSequence or TextView; those resolve to the
     * more specific overloads.
     */
    public static String get(Object str) {
        return str == null ? "" : str.toString();
    }

    public static String get(CharSequence str) {
        return str == null ? "" : str.toString();
    }

    public static String get(String str) {
        return str == null ? "" : str;
    }

    public static String getString(TextView str) {
        return get(str);
    }

    public static String getString(Object str) {
        return get(str);
    }

    public static String getString(CharSequence str) {
        return get(str);
    }

    public static String getString(String str) {
        return get(str);
    }


    public static String trim(TextView str) {
        return trim(get(str));
    }

    public static String trim(Object str) {
        return trim(get(str));
    }

    public static String trim(CharSequence str) {
        return trim(get(str));
    }

    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public static String noBlank(TextView str) {
        return noBlank(get(str));
    }

    public static String noBlank(Object str) {
        return noBlank(get(str));
    }

    public static String noBlank(CharSequence str) {
        return noBlank(get(str));
    }

    public static String noBlank(String str) {
        // Only the space character is removed: "a b\tc" becomes "ab\tc".
        return get(str).replaceAll(" ", "");
    }

    public static String firstNoBlankString(String... ss) {

        if (ss == null) {
            return "";
        }

        // Returns the first argument that is not blank, trimmed: ("", "  ", " a ") gives "a"; all
        // blank or null gives "".
        for (String s : ss) {
            if (!isEmpty(s, true)) {
                return trim(s);
            }
        }

        return "";
    }

    public static int length(TextView str) {
        return length(get(str));
    }

    public static int length(Object str) {
        return length(get(str));
    }

    public static int length(CharSequence str) {
        return length(get(str));
    }

    public static int length(String str) {
        return get(str).length();
    }

    public static int getLength(TextView str, boolean trim) {
        return getLength(get(str), trim);
    }

    public static int getLength(Object str, boolean trim) {
        return getLength(get(str), trim);
    }

    public static int getLength(CharSequence str, boolean trim) {
        return getLength(get(str), trim);
    }

    public static int getLength(String str, boolean trim) {
        // With trim, " ab " counts 2; without, 4.
        if (trim) {
            str = trim(str);
        }
        return length(str);
    }

    public static boolean isEmpty(String str) {
        return isEmpty(str, true);
    }



    public static boolean isNull(String str) {
      // isEmpty runs first, so str.trim() is reached only for non-null input; " NULL " counts as
      // null.
      return   isEmpty(str, true) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmpty(TextView str, boolean trim) {
        return isEmpty(get(str), trim);
    }

    public static boolean isEmpty(Object str, boolean trim) {
        return isEmpty(get(str), trim);
    }

    public static boolean isEmpty(CharSequence str, boolean trim) {
        return isEmpty(get(str), trim);
    }

    /**
     * null is always empty; otherwise the optionally trimmed length decides, so "  " is empty with
     * trim and not without.
     */
    public static boolean isEmpty(String str, boolean trim) {
        if (str == null) {
            return true;
        }
        if (trim) {
            str = trim(str);
        }
        if (str.length() <= 0) {
            return true;
        } else {
            currentString = str;
            return false;
        }
    }

    public static boolean isNotEmpty(TextView str, boolean trim) {
        return isNotEmpty(get(str), trim);
    }

    public static boolean isNotEmpty(Object str, boolean trim) {
        return isNotEmpty(get(str), trim);
    }

    public static boolean isNotEmpty(CharSequence str, boolean trim) {
        return isNotEmpty(get(str), trim);
    }

    public static boolean isNotEmpty(String str, boolean trim) {
        return !isEmpty(str, trim);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str, true);
    }

    public static boolean isJsonCorrect(String json) {
        // Tests the untrimmed first character after a trimmed blank check: " {}" is rejected, and
        // "{oops" passes since no parsing happens.
        return !isNotEmpty(json, true) ? false : (json.startsWith("{") || json.startsWith("["));
    }

}
