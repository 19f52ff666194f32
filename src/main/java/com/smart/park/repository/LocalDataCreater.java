/*
 * Builds fixed, in-memory data for the park screens: placeholder news entries, the category grid,
 * page URLs and QR bitmaps. Every URL is formed by appending a path or query string to the single
 * base address PAGE_LINK_SERVER. Each call builds a new list or string, so the category list
 * reflects AppConfig.isEngineer() at the moment it is requested.
 */
package com.smart.park.repository;

import android.graphics.Bitmap;

import com.smart.kit.manager.QrCodeManager;
import com.smart.park.AppConfig;
import com.smart.park.R;
import com.smart.park.model.CateItem;
import com.smart.park.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class LocalDataCreater {

    public static final String PAGE_LINK_SERVER = "http://pages.example/index.html#/";

    /**
     * Returns 15 entries titled "hello: 0" through "hello: 14", with the list sized up front to
     * match.
     */
    public static List<NewsItem> getNewsItems() {
        List<NewsItem> list = new ArrayList<>(15);
        for (int i = 0; i < 15; i++) {
            list.add(new NewsItem("hello: " + i));
        }
        return list;
    }


    /**
     * Insertion order is the display order. The third entry switches label and link ("maintenance"
     * or "repair") on the engineer flag, and entries passing "" carry no page link.
     */
    public static List<CateItem> getCateItems() {
        List<CateItem> list = new ArrayList<>();
        list.add(new CateItem("通行码", "code", R.mipmap.icon_module_scan, -1, ""));
        list.add(new CateItem("邀请访客", "wap", R.mipmap.icon_module_see, -1, getLink("invite")));
        if (AppConfig.isEngineer()) {
            list.add(new CateItem("维修", "wap", R.mipmap.icon_module_fix, R.color.blue_409EFF, getLink("maintenance")));
        } else {
            list.add(new CateItem("报修", "wap", R.mipmap.icon_module_fix, R.color.blue_409EFF, getLink("repair")));
        }
        list.add(new CateItem("供求", "shop", R.mipmap.icon_module_company, -1, ""));
        list.add(new CateItem("定制会务", "meeting", R.mipmap.icon_module_meeting, -1, getLink("meetingRoom")));
        list.add(new CateItem("投诉建议", "wap", R.mipmap.icon_module_complain, R.color.blue_409EFF, getLink("complaint")));
        list.add(new CateItem("了解园区", "wap_info", R.mipmap.icon_module_info, -1, ""));
        list.add(new CateItem("常见问题", "wap", R.mipmap.icon_module_problem, -1, getLink("problems")));

        return list;

    }

    /**
     * Plain concatenation with no encoding, so getLink("invite") yields the base address followed
     * by "invite".
     */
    public static String getLink(String key) {
        return PAGE_LINK_SERVER + key;
    }

    /**
     * Both values go into the query unescaped, so characters such as & or # in them would change
     * the URL.
     */
    public static String getCompanyDetail(String dictId, String id) {
        return PAGE_LINK_SERVER + "cloudDetail?dictId=" + dictId + "&id=" + id;
    }

    public static String getCompanyDetailById(String id) {
        return PAGE_LINK_SERVER + "cloudDetail?id=" + id;
    }

    /**
     * Requests a code at size 300. Any exception is printed and turned into null, so callers must
     * handle a null bitmap.
     */
    public static Bitmap getQrCode(String code) {
        try {
            return QrCodeManager.createQRCode(code, 300);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
