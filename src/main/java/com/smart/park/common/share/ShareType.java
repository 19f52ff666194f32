/*
 * Lists share targets as pairs of package and class name, the two strings
 * Share2.Builder.setShareToComponent takes; the single constant names a WeChat share activity.
 */
package com.smart.park.common.share;

/**
 * 系统分享的目标应用
 */
public enum ShareType {

    WEIXIN("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

    private final String pkgname;
    private final String clzname;

    ShareType(String pkgname, String clzname) {
        this.pkgname = pkgname;
        this.clzname = clzname;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getClzname() {
        return clzname;
    }
}
