// Stand-in for the Umeng push SDK (not served by any registry): a pushed message with its extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    /** 推送附带的键值对，如 openUrl / messageId */
    public Map<String, String> extra;
    /** 自定义动作内容，非空时点击走 dealWithCustomAction */
    public String custom;

    public UMessage(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : extra;
    }
}
