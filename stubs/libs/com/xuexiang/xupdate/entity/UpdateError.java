// Stand-in for the XUpdate library (not served by any registry): why a check or update stopped.
package com.xuexiang.xupdate.entity;

public class UpdateError {

    /** 检查请求失败 */
    public static final int CHECK_NET_REQUEST = 2000;
    /** 已是最新版本 */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** 版本信息解析失败 */
    public static final int CHECK_PARSE = 2006;
    /** 下载失败 */
    public static final int DOWNLOAD_FAILED = 4000;
    /** 无法启动安装 */
    public static final int INSTALL_FAILED = 5000;

    private final int code;
    private final String detailMsg;

    public UpdateError(int code, String detailMsg) {
        this.code = code;
        this.detailMsg = detailMsg == null ? "" : detailMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    @Override
    public String toString() {
        return detailMsg + " (" + code + ")";
    }
}
