/*
 * Parses text into org.json values, returning empty containers rather than null or exceptions when
 * input is blank or malformed.
 */
package com.smart.kit.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static JSONObject from(String json) {
        // isJsonCorrect checks the untrimmed text, so " {}" yields an empty object; "[1]" passes
        // the check but fails here and also yields one.
        if (!StringUtil.isJsonCorrect(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static JSONArray toJSONArray(String json) {
        if (StringUtil.isEmpty(json)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public static List<JSONObject> toJSONList(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        final int len = array.length();
        List<JSONObject> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // optJSONObject gives null for non-object elements, so [1, {}] becomes a list of size
            // 2 whose first entry is null.
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
