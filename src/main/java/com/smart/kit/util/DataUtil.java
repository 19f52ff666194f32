package com.smart.kit.util;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 数据校验
 */
public class DataUtil {

    /**
     * http or https, a host (name, IPv4, or localhost) with an optional port, then an optional
     * path/query/fragment without whitespace. Schemes such as tel: or weixin:// do not match.
     */
    private static final Pattern URL_PATTERN =
            Pattern.compile("^https?://[\\w.-]+(:\\d{1,5})?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * 11 digits starting with 1, nothing else (no spaces, no +86).
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * The string is tested as given, untrimmed, so " http://a.cn" is not a URL.
     */
    public static boolean isURL(String url) {
        return url != null && URL_PATTERN.matcher(url).matches();
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }
}
