/*
 * Menu entry holding a label, an action key, an image resource id, a title color and a web link.
 * All five are set by the constructor and are exposed only through getters, with no setters.
 */
package com.smart.park.model;

/**
 * 首页菜单项：key 决定点击的动作，link 为网页地址
 */
public class CateItem {
    private String name;
    private String key;
    private int resId;
    private int titleColor;
    private String link;

    public CateItem(String name, String key, int resId, int titleColor, String link) {
        this.name = name;
        this.key = key;
        this.resId = resId;
        this.titleColor = titleColor;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getResId() {
        return resId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getLink() {
        return link;
    }
}
