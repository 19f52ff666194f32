/*
 * Every request overload here reduces its parameters to one string and funnels into doHttp, which
 * opens a single HttpURLConnection, sends the call synchronously, and returns an HttpResult
 * instead of throwing. Map parameters are form-encoded by getRequestData; GET and DELETE append
 * the string to the URL after '?', while POST and PUT write it as the request body. The two
 * closeIO helpers close streams, one printing failures and one ignoring them.
 */
package com.smart.kit.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络提交
 */
public class HttpUtil {
    public static HttpResult doGet(String reqUrl) {
        return doGet(reqUrl, null, "");
    }

    public static HttpResult doGet(String reqUrl, String params) {
        return doGet(reqUrl, null, params);
    }

    public static HttpResult doGet(String reqUrl, Map<String, String> mapParams) {
        String params = null;
        // A null or empty map leaves params null so no '?' is added; e.g. {"q": "a b"} becomes
        // "q=a+b" and the URL ends in "?q=a+b".
        if (mapParams != null && !mapParams.isEmpty()) {
            params = getRequestData(mapParams, "UTF-8");
        }
        return doGet(reqUrl, null, params);
    }

    public static HttpResult doGet(String reqUrl, Map<String, String> headers, Map<String, String> mapParams) {
        String params = null;
        if (mapParams != null && !mapParams.isEmpty()) {
            params = getRequestData(mapParams, "UTF-8");
        }
        return doGet(reqUrl, headers, params);
    }


    public static HttpResult doGet(String reqUrl, Map<String, String> headers, String params) {
        if (!TextUtils.isEmpty(params)) {
            reqUrl += "?" + params;
        }

        L.i("XX", "url reqUrl:" + reqUrl);

        return doHttp(1, reqUrl, headers, null);
    }

    public static HttpResult doDelete(String reqUrl, Map<String, String> headers, String params) {
        if (!TextUtils.isEmpty(params)) {
            reqUrl += "?" + params;
        }

        L.i("XX", "url reqUrl:" + reqUrl);

        return doHttp(4,reqUrl,headers,null);
    }

    public static HttpResult doPost(String reqUrl, Map<String, String> mapParams) {
        return doPost(reqUrl, getRequestData(mapParams, "UTF-8"));
    }

    public static HttpResult doPost(String reqUrl, String params) {
        return doPost(reqUrl, null, params);
    }

    public static HttpResult doPost(String reqUrl, Map<String, String> headers, Map<String, String> mapParams) {
        return doPost(reqUrl, headers, getRequestData(mapParams, "UTF-8"));
    }

    public static HttpResult doPost(String reqUrl, Map<String, String> headers, String params) {
        return doHttp(2, reqUrl, headers, params);
    }

    public static HttpResult doPut(String reqUrl, Map<String, String> headers, Map<String, String> mapParams) {
        return doPut(reqUrl, headers, getRequestData(mapParams, "UTF-8"));
    }

    public static HttpResult doPut(String reqUrl, Map<String, String> headers, String params) {
        return doHttp(3, reqUrl, headers, params);
    }

    /**
     * type is 1 GET, 2 POST, 3 PUT or 4 DELETE; any other value keeps HttpURLConnection's default
     * GET and sends no body. Failures are caught and reported through the result.
     */
    private static HttpResult doHttp(int type, String reqUrl, Map<String, String> headers, String dataStr) {
        HttpResult result = new HttpResult();
        HttpURLConnection conn = null;
        OutputStream connOut = null;
        InputStream connIn = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();

            // Connect and read each get 10 seconds; a connect timeout ends in the catch with code
            // still 0.
            conn.setConnectTimeout(10 * 1000);    // 10秒
            conn.setReadTimeout(10 * 1000);

            // Caller headers go on first, so the Content-Length set below for a body replaces any
            // value given here.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);

            if (1 == type || 4 == type) {
                conn.setRequestMethod((1 == type) ? "GET" : "DELETE");
            } else if (2 == type || 3 == type) {
                conn.setRequestMethod((2 == type) ? "POST" : "PUT");
                conn.setDoOutput(true);
                // An empty body skips the output stream entirely, so a POST with no parameters
                // writes nothing.
                if (!TextUtils.isEmpty(dataStr)) {
                    // getBytes uses the platform default charset, and Content-Length is the byte
                    // count, not the character count: "é" is 2 bytes in UTF-8.
                    byte[] data = dataStr.getBytes();
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                    connOut = conn.getOutputStream();
                    connOut.write(data);
                    connOut.flush();
                    closeIO(connOut);
                }
            }
            // Opening the output stream already connects and connect() then does nothing, so this
            // call opens the connection only when no body was written.
            conn.connect();

            
            // getResponseCode blocks until the status line arrives; it is stored before the body
            // is read so a later read failure keeps it.
            result.setCode(conn.getResponseCode());
            conn.getContentLength();
            // Only a 200 body is read, decoded with the platform default charset; any other
            // status, such as 201 or 404, leaves content null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                connIn = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[1024];
                while ((len = connIn.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                result.setContent(baos.toString());
            }
        } catch (Exception e) {
            // code keeps whatever was set before the failure: 0 if no response arrived, the status
            // if reading the body failed.
            result.setContent(e.getMessage());
        } finally {
            closeIOQuietly(baos, connIn);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * code is the HTTP status or 0; content is the 200 body, an exception message, or null.
     */
    public static class HttpResult implements Serializable {
        private int code;
        private String content;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "[ code: " + code + ", content: " + content + " ]";
        }
    }

    /**
     * Closes each non-null argument in order; an IOException on one is printed and the rest are
     * still closed.
     */
    public static void closeIO(final Closeable... closeables) {
        if (null == closeables) {
            return;
        }
        for (Closeable cb : closeables) {
            try {
                if (null == cb) {
                    continue;
                }
                cb.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeIOQuietly(final Closeable... closeables) {
        if (null == closeables) {
            return;
        }
        for (Closeable cb : closeables) {
            try {
                if (null == cb) {
                    continue;
                }
                cb.close();
            } catch (IOException ignored) {
                // Do nothing
            }
        }
    }

    /**
     * Builds "k1=v1&k2=v2". Values are encoded but keys are not, e.g. {"a": "x y"} gives "a=x+y";
     * a null value is sent empty ("k="). A null or empty map yields "" because the exception is swallowed.
     */
    private static String getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encode))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
        }
        return stringBuffer.toString();
    }
}
