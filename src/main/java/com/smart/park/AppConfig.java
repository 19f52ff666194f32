/*
 * Keeps app-wide settings and the logged-in session in static fields, each held in memory and also
 * in SpCache under a fixed key so it survives a restart. Init reads the version name and code from
 * the package manager and then calls LoadUser, which restores token, user, config, extended user
 * info and dictionary from SpCache. The save methods write both places and ExitUser clears the
 * session keys. The park list is built from the dictionary's "dmp_park_list" array and cached
 * until new dictionary data is saved or the user exits. The selected park comes from SpCache with
 * a fallback to the user info, and the role comes from the extended user info.
 */
package com.smart.park;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.StringUtil;
import com.smart.park.repository.SpCache;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用通用配置变量
 */
public class AppConfig {

    public static final String TAG="XX";

    public static String APP_ID = "1592366249539989506";// 应用的id
    public static String APP_DEVICE = "1";// 应用设备

    public static String APP_UNAME = "samrt-park-android";// 应用的用户名
    public static String APK_ID = "1594266269713375233";// apk 的 id

    public static int APP_VERSIONCODE = 1;// 应用版本
    public static String APP_VERSION = "";// 应用版本（显示给人阅读）
    public static String APP_NAME = "示例园区";//app 名字
    public static String APP_CHANNEL = "";//app 的渠道

    //机型
    public static String DEVICE_MODEL= android.os.Build.MODEL;
    //android 系统版本号
    public static String OS_VERSION= Integer.toString(android.os.Build.VERSION.SDK_INT);
    //公司园区的 id 保存在这里
    public static String PARK_ID="0";

    /**
     * Saved under "X-T"; hasToken treats null or an empty string as logged out.
     */
    private static String xtoken;
    private static JSONObject userInfo;

    //用户的扩展 info
    private static JSONObject userInfoExt;
    /**
     * Saved under "X-C" plus APP_ID, so a different APP_ID reads a different saved config.
     */
    private static JSONObject configJson;
    private static JSONObject mSysAllDictItems;

    /**
     * Set to null whenever the dictionary is replaced or cleared, so getParkList rebuilds it.
     */
    private static List<JSONObject> parkList;

    /**
     * Call at startup: if the package lookup throws, the version fields keep their defaults (code
     * 1, empty name) and LoadUser still runs.
     */
    public static void Init(Context ctx) {
        try {
            PackageManager pkm = ctx.getPackageManager();
            PackageInfo packageinfo = pkm.getPackageInfo(ctx.getPackageName(), 0);
            AppConfig.APP_VERSIONCODE = packageinfo.versionCode;
            AppConfig.APP_VERSION = packageinfo.versionName;

        } catch (Exception e) {

        }
        LoadUser();
    }

    /**
     * 保存最基础的用户信息，和 token
     */
    public static void saveUserInfo(JSONObject user, String token) {
        // user must not be null, since its toString is written to SpCache. Memory and SpCache
        // are kept in step so LoadUser can restore both after a restart.
        userInfo = user;
        xtoken = token;
        SpCache.getInstance().put("X-T", token);
        SpCache.getInstance().put("X-A", user.toString());
    }

    public static JSONObject getUserInfo() {
        if (userInfo == null) {
            // A new empty object is returned on each call, so keys put into it are not kept.
            return new JSONObject();
        }
        return userInfo;
    }
/**
     * 用户的扩展 info
     */
    public static JSONObject getUserInfoExt() {
        if (userInfoExt == null) {
            return new JSONObject();
        }
        return userInfoExt;
    }

    public static void saveUserInfoExt(JSONObject uinfo) {
        userInfoExt = uinfo;
        // A null argument clears memory but saves "{}", so after a restart LoadUser restores an
        // empty object rather than null.
        SpCache.getInstance().put("X-A-E", uinfo == null ? "{}" : uinfo.toString());
    }

    /**
     * 保存所有的字典数据
     *
     * @param all 包含所有的字典信息，
     */
    public static void saveSysAllDictItems(JSONObject all) {
        // Null input leaves both the memory copy and the saved copy unchanged.
        if (all == null) {
            return;
        }
        mSysAllDictItems = all;
        SpCache.getInstance().put("sysAllDictItems", all.toString());
        // The next getParkList then rebuilds the list from the new dictionary.
        parkList= null;
    }

    public static JSONObject getAllDictItems() {
        if (mSysAllDictItems == null) {
            // After ExitUser clears memory, the dictionary is read back from SpCache on first use.
            mSysAllDictItems=JSONUtil.from(SpCache.getInstance().getString("sysAllDictItems"));
        }
        return mSysAllDictItems;
    }

    /**
     * 获取所有的园区列表
     */
    public static List<JSONObject> getParkList(){
        // An empty cached list counts as not cached, so it is rebuilt on every call; the
        // dictionary is reread from SpCache only when memory holds none.
        if (parkList!=null&&parkList.size()>0){
            return parkList;
        }else if (mSysAllDictItems==null){
            mSysAllDictItems=JSONUtil.from(SpCache.getInstance().getString("sysAllDictItems"));
        }
        parkList= JSONUtil.toJSONList(mSysAllDictItems.optJSONArray("dmp_park_list") );
        return parkList;
    }

    /**
     * 获取园区信息
     */
    public static JSONObject getParkById(String parkId){
        // A park matches when its "value" string equals parkId; the first match wins and null
        // means none. parkId must not be null, since equals is called on it.
        List<JSONObject> parkList= getParkList();
        if (parkList!=null){
            for (int i = 0,length=parkList.size(); i < length; i++) {
                JSONObject temp = parkList.get(i);
                if (parkId.equals(temp.optString("value"))){
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 是否为工程师
     */
    public static boolean isEngineer(){
       // The match ignores case, so "Engineer" and "ENGINEER" both count.
       return  "engineer".equalsIgnoreCase(getAppRole());
    }

    /**
     * 保存当前选中的园区
     */
    public static void saveSelectedPark(String parkId,String parkTxt){
        // Empty values are skipped, so the previously saved id or name stays.
        if (StringUtil.isNotEmpty(parkId)){
            SpCache.getInstance().put("parkId",parkId);
        }
        if (StringUtil.isNotEmpty(parkTxt)){
            SpCache.getInstance().put("parkTxt",parkTxt);
        }
    }

    /**
     * 获取当前选中的园区名字
     */
    public static String getParkTxt(){
        String name=SpCache.getInstance().getString("parkTxt");
        // With no saved name this falls back to the user info's "parkTxt", and gives "" when
        // neither has one.
        if (StringUtil.isEmpty(name)){
            name=getUserInfo().optString("parkTxt");
        }
        return name;
    }

    /**
     * 获取当前选中的园区 id
     */
    public static String getParkId(){
        String id=SpCache.getInstance().getString("parkId");
        // Same fallback as getParkTxt, using the user info's "parkId".
        if (StringUtil.isEmpty(id)){
            id=getUserInfo().optString("parkId");
        }
        return id;
    }

    /**
     * 获取用户在返回中的角色，如果角色为 “engineer” 则为工程师
     */
    public static String getAppRole() {
        return getUserInfoExt().optString("appRole", "");
    }

    /**
     * 获取角色描述
     */
    public static String getAppRoleDesc(){
        return getUserInfoExt().optString("roleDesc", "");
    }

    // 系统config
    public static void saveConfigJson(JSONObject config) {
        configJson = config;
        // Same "{}" rule for null as saveUserInfoExt.
        SpCache.getInstance().put("X-C" + AppConfig.APP_ID, config == null ? "{}" : config.toString());
    }

    public static JSONObject getConfigJson() {
        if (configJson == null) {
            return new JSONObject();
        }
        return configJson;
    }

    // 获取用户信息
    public static void LoadUser() {
        try {
            // "X-T" and "X-A" default to null, the other keys to "{}". If a read throws, the
            // fields after it keep their earlier values.
            xtoken = SpCache.getInstance().getString("X-T", null);
            userInfo = JSONUtil.from(SpCache.getInstance().getString("X-A", null));
            configJson=JSONUtil.from(SpCache.getInstance().getString("X-C" + AppConfig.APP_ID,"{}"));
            userInfoExt = JSONUtil.from(SpCache.getInstance().getString("X-A-E", "{}"));
            //系统所有的字典数据
            mSysAllDictItems=JSONUtil.from(SpCache.getInstance().getString("sysAllDictItems","{}"));
        } catch (Exception e) {
        }
    }

    /**
     * 是否同意隐私政策
     */
    public static boolean isAgreeProxy(){
        // The agreement is an int flag: 0 by default, 1 once agreeProxy has run.
        return SpCache.getInstance().getInt("AGREE_TAG",0)==1;
    }
    public static void agreeProxy(){
        SpCache.getInstance().put("AGREE_TAG",1);
    }
    /**
     * 是否有用户token
     */
    public static boolean hasToken() {
        return !TextUtils.isEmpty(xtoken);
    }

    public static String getToken() {
        return xtoken;
    }

    // 删除用户信息
    public static void ExitUser() {
        // Only session data goes; the saved config, the agreement flag and the selected park stay,
        // and configJson stays in memory.
        SpCache.getInstance().deleteByKey("X-A");
        SpCache.getInstance().deleteByKey("X-T");
        SpCache.getInstance().deleteByKey("X-R");
        SpCache.getInstance().deleteByKey("X-A-E");
        SpCache.getInstance().deleteByKey("sysAllDictItems");
        SpCache.getInstance().deleteByKey("sysAllDictItems");

        userInfoExt = null;
        mSysAllDictItems=null;
        xtoken=null ;
        userInfo = null;
        parkList=null;
    }

}
