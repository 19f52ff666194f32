/*
 * Holds an app id, server addresses and dictionary category ids, and turns bare image or message
 * names into full links by putting the matching server path in front.
 */
package com.smart.park;

import com.smart.kit.util.StringUtil;

public class AppConstants {

    public static String WX_APP_ID="YOUR_WX_APP_ID";

    //接口根路径（可改，测试时指向本机的服务）
    public static String URL_API="http://api.park.example/dmp-boot/";

    //我的 tab 中我的服务分类下的 id
    public static final String ID_COMPANY_MY_SERVICE ="1581296562366521346";

    //首页（消息）中的您需要的分类 id
    public static final String ID_COMPANY_YOUR_NEED  ="1581296697578299393";

    //图片的路径前缀（可改，与接口根路径同一服务）
    public static String URL_IMG_PRIFIX="http://api.park.example/dmp-boot/sys/common/static/";


    //消息中附加文件的 预览，附件预览路径（可改，与接口根路径同一服务）
    public static String URL_MESSAGE_PRIFIX ="http://api.park.example/dmp-boot/sys/annountCement/show/";

    //供求详情
    public static final String URL_SUPPLY_PRIFIX="http://w.park.example/index.html#/editArticle";

    /**
     * 将图片地址从  URL_IMG_PRIFIX 链接到其的前边
     *
     * @param path 图片的名称，不是完整的链接
     */
    public static String getImagePath(String path) {
        if (StringUtil.isEmpty(path, true)) {
            return "";
        } else {
            if (!path.toLowerCase().startsWith("http")) {
                return URL_IMG_PRIFIX + path;
            }
        }
        return path;

    }
    public static String getMessageLink(String id){
        // Same prefix rule as getImagePath but with no empty check, so id must not be null.
        if (!id.toLowerCase().startsWith("http")){
            return URL_MESSAGE_PRIFIX+id;
        }
        return id;
    }
}
