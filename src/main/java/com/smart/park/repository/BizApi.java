/*
 * Maps each server endpoint to a short call that passes request an HTTP method, a path below
 * AppConstants.URL_API and alternating parameter names and values. request submits a Runnable to
 * ThreadManager. The Runnable turns the pairs into an ordered map and adds the access token header
 * when one is stored. It then calls the matching HttpUtil method and hands the HttpResult to the
 * callback. The paged supply, demand and announcement lists use the fixed PAGE_SIZE.
 */
package com.smart.park.repository;

import com.smart.kit.manager.ThreadManager;
import com.smart.kit.util.HttpUtil;
import com.smart.park.AppConfig;
import com.smart.park.AppConstants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务端接口，请求在子线程中执行，结果交给 callback（可为 null）
 */
public class BizApi {

    /**
     * Method codes are compared inside request; any code that is not POST, PUT or DELETE is sent
     * as GET.
     */
    private static final int GET = 1;
    private static final int POST = 2;
    private static final int PUT = 3;
    private static final int DELETE = 4;

    //列表每页条数
    private static final int PAGE_SIZE = 10;

    //获取短信验证码
    public static void smsCode(String mobile, ResultCallback callback) {
        // This call always sends smsmode as "0".
        request(POST, "sys/sms", callback, "mobile", mobile, "smsmode", "0");
    }

    //手机号+验证码登录
    public static void login(String mobile, String code, ResultCallback callback) {
        request(POST, "sys/phoneLogin", callback, "mobile", mobile, "captcha", code);
    }

    //园区配置
    public static void dmpSysConfig(String parkId, ResultCallback callback) {
        request(GET, "dmp/dmpSysConfig/queryByParkId", callback, "parkId", parkId);
    }

    //首页轮播
    public static void dmpNewsBanner(String parkId, String pageNo, String pageSize, ResultCallback callback) {
        // Uses the same endpoint as dmpNews with isBanner "1" added; the page values arrive here
        // as strings and are passed on unchanged.
        request(GET, "dmp/dmpNews/list", callback, "parkId", parkId, "isBanner", "1", "pageNo", pageNo, "pageSize", pageSize);
    }

    //园区新闻
    public static void dmpNews(String parkId, int pageNo, int pageSize, ResultCallback callback) {
        // Unlike the other list calls, the caller picks the page size here.
        request(GET, "dmp/dmpNews/list", callback, "parkId", parkId, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize));
    }

    //字典项
    public static void dictItemList(String dictId, ResultCallback callback) {
        request(GET, "sys/dictItem/list", callback, "dictId", dictId);
    }

    //企业供应（服务）
    public static void dmpCompSupply(String parkId, String supType, int pageNo, ResultCallback callback) {
        request(GET, "dmp/dmpCompSupply/list", callback, "parkId", parkId, "supType", supType, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(PAGE_SIZE));
    }

    //企业需求
    public static void dmpCompDemand(String parkId, String demandType, int pageNo, ResultCallback callback) {
        request(GET, "dmp/dmpCompDemand/list", callback, "parkId", parkId, "demandType", demandType, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(PAGE_SIZE));
    }

    //我的需求
    public static void myNeed(String username, int pageNo, ResultCallback callback) {
        // Reuses the demand list endpoint but filters by createBy instead of by park and demand
        // type.
        request(GET, "dmp/dmpCompDemand/list", callback, "createBy", username, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(PAGE_SIZE));
    }

    //删除我的需求
    public static void myNeedDelete(String id, ResultCallback callback) {
        // For DELETE, id travels in the query string built by query, not as body parameters.
        request(DELETE, "dmp/dmpCompDemand/delete", callback, "id", id);
    }

    //我收到的公告、消息
    public static void getMyAnnouncementSend(int pageNo, ResultCallback callback) {
        request(GET, "sys/sysAnnouncementSend/getMyAnnouncementSend", callback, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(PAGE_SIZE));
    }

    //公告标记为已读
    public static void editAnnountCement(String anntId, ResultCallback callback) {
        request(PUT, "sys/sysAnnouncementSend/editByAnntIdAndUserId", callback, "anntId", anntId);
    }

    //业主通行码
    public static void getOwnerQrCode(ResultCallback callback) {
        // Sends no parameters, only the token header when one is present.
        request(GET, "dmp/dmpOwner/getQrCode", callback);
    }

    //最新版本信息
    public static void updateApkUrl(String apkId, ResultCallback callback) {
        request(GET, "sys/appVersion/queryById", callback, "id", apkId);
    }

    /**
     * @param keyValues name, value, name, value ...; a null value is sent as ""
     */
    private static void request(final int method, final String path, final ResultCallback callback, final String... keyValues) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps the parameters in call order, so the encoded request lists
                // them as they are written at the call site.
                Map<String, String> params = new LinkedHashMap<>();
                // Stepping by two reads name and value pairs. A trailing name with no value is
                // dropped, so ("a","1","b") yields {a=1}. When a name repeats, the later value
                // wins.
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
                }
                Map<String, String> headers = new HashMap<>();
                // When no token is stored, the headers map stays empty.
                if (AppConfig.hasToken()) {
                    headers.put("X-Access-Token", AppConfig.getToken());
                }
                // Joined by plain concatenation, so a base plus "sys/sms" forms the login SMS URL.
                String url = AppConstants.URL_API + path;
                HttpUtil.HttpResult result;
                if (method == POST) {
                    result = HttpUtil.doPost(url, headers, params);
                } else if (method == PUT) {
                    result = HttpUtil.doPut(url, headers, params);
                } else if (method == DELETE) {
                    // Only DELETE gets a prepared query string; the other HttpUtil calls receive
                    // the map itself.
                    result = HttpUtil.doDelete(url, headers, query(params));
                } else {
                    result = HttpUtil.doGet(url, headers, params);
                }
                // With a null callback the result is dropped. Otherwise the callback runs on
                // whatever thread ran this Runnable, which need not be the main thread.
                if (callback != null) {
                    callback.onHttpResult(result);
                }
            }
        });
    }

    /**
     * Builds name=value pairs joined by "&", with values URL-encoded as UTF-8 and names left as
     * given; {id=a b} becomes "id=a+b".
     */
    private static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Values are never null here, because request has already mapped null to "".
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
