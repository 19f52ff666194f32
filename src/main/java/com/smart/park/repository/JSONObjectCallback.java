/*
 * Turns an HTTP result into a success flag, a JSON object and a message, and hands them to
 * onJSONObjectResult through ThreadManager.postUI. A 401 status, or a 200 body whose own "code" is
 * 401, goes to tokenExpire instead, and the subclass hears nothing. Status 0 and every other
 * non-200 status become fixed messages, with success false and a null result.
 */
package com.smart.park.repository;

import com.smart.kit.manager.ThreadManager;
import com.smart.kit.util.HttpUtil;
import com.smart.kit.util.L;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 解析服务端返回 {"success":bool,"message":str,"code":int,"result":...}，结果在 UI 线程回调
 */
public abstract class JSONObjectCallback extends ResultCallback {

    /**
     * @param result the "result" object; when "result" is not an object, the whole envelope
     */
    public abstract void onJSONObjectResult(boolean success, JSONObject result, String message);

    @Override
    public void onHttpResult(HttpUtil.HttpResult httpResult) {
        L.i("XX", "onHttpResult: " + httpResult);
        int code = httpResult.getCode();
        boolean success = false;
        JSONObject result = null;
        String message;
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The user is cleared and sent to login; the caller gets no callback.
            tokenExpire();
            return;
        } else if (code == 0) {
            message = "网络异常，请检查网络后重试";
        } else if (code != HttpURLConnection.HTTP_OK) {
            // For example, a 500 status gives the message with "(500)" inside it.
            message = "请求异常(" + code + ")，请稍后重试";
        } else {
            try {
                JSONObject envelope = new JSONObject(httpResult.getContent());
                // The body's own code is checked before anything else, so a 200 response carrying
                // code 401 also expires the token.
                if (envelope.optInt("code") == 401) {
                    tokenExpire();
                    return;
                }
                // The opt getters return false or "" for missing keys instead of throwing.
                success = envelope.optBoolean("success");
                message = envelope.optString("message");
                result = envelope.optJSONObject("result");
                // When "result" is an array, a primitive or missing, the whole envelope is passed
                // on.
                if (result == null) {
                    result = envelope;
                }
            } catch (Exception e) {
                // Text that is not JSON leaves success false and result null.
                message = "数据解析异常";
            }
        }
        // success, result and message are assigned in several branches, so they are copied into
        // finals that the posted Runnable can capture.
        final boolean fSuccess = success;
        final JSONObject fResult = result;
        final String fMessage = message;
        ThreadManager.postUI(new Runnable() {
            @Override
            public void run() {
                onJSONObjectResult(fSuccess, fResult, fMessage);
            }
        });
    }
}
