/*
 * Holds a single title string set once in the constructor.
 */
package com.smart.park.model;

/**
 * 本地占位的新闻条目
 */
public class NewsItem {
    private String title;

    public NewsItem(String title) {
        this.title = title;
    }
}
