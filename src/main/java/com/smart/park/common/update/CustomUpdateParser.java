/*
 * Turns the update-check response into an XUpdate UpdateEntity, and both parseJson overloads share
 * getParseResult for this. As a side effect it stores the server's versionCode in SpCache under
 * "APP_NEW_CODE". It flags an update only when that code is above AppConfig.APP_VERSIONCODE.
 * Malformed JSON or an empty download URL gives null instead of an entity.
 */
package com.smart.park.common.update;

import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.StringUtil;
import com.smart.park.AppConfig;
import com.smart.park.repository.SpCache;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

/**
 * 自定义更新解析器
 */
public class CustomUpdateParser implements IUpdateParser {
    /**
     * 是否是异步的json解析
     * @return true:可以解析大json,在子线程做解析
     */
    @Override
    public boolean isAsyncParser() {
        // With false, the library uses the synchronous parseJson below instead of parsing on a
        // worker thread.
        return false;
    }

    /**
     * 这个字符串类型跟接口所返回数据是对应的
     *
     * @param json 接口返回的数据
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }


    private UpdateEntity getParseResult(String json){
        if (StringUtil.isJsonCorrect(json)) {
            JSONObject obj =  JSONUtil.from(json);
            boolean hasUpdate = false;
            // A missing versionCode defaults to 1. It is cached before any other check, so a
            // response later rejected for an empty downloadUrl still overwrites "APP_NEW_CODE".
            int versionCode = obj.optInt("versionCode",1);
            SpCache.getInstance().put("APP_NEW_CODE",versionCode);
            String versionName = obj.optString("versionName","1.0");
            String modifyContent = obj.optString("modifyContent","");
            String downloadUrl = obj.optString("downloadUrl","");

            // The comparison is strict: with server code 5 and app code 5, hasUpdate stays false,
            // but an entity is still returned.
            if (versionCode > AppConfig.APP_VERSIONCODE ){
                hasUpdate = true;
            }
            // An empty URL returns null even when hasUpdate is true.
            if(StringUtil.isEmpty(downloadUrl)){
                return null;
            }
            return  new UpdateEntity()
                    .setHasUpdate(hasUpdate)
                    .setVersionCode(versionCode)
                    .setVersionName(versionName)
                    .setUpdateContent(modifyContent)
                    .setDownloadUrl(downloadUrl);

        }
        return null;
    }
    /**
     * 解析json,异步解析
     *
     * @param json
     * @param callback 解析结果返回,该方法需要在主线程回调
     */
    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(getParseResult(json));
    }
}
