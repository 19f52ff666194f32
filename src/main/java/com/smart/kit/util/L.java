/*
 * Logging hooks taking a tag and a message, called by HttpUtil to log request URLs; each method
 * body here is empty, so nothing is output.
 */
package com.smart.kit.util;

public class L {

    public static void v(String tag, String info) {
    }

    public static void w(String tag, String info) {
    }

    public static void e(String tag, String info, Throwable throwable) {
    }

    public static void d(String tag, String info) {
    }

    public static void iXX( String info) {
    }

    public static void i(String tag, String info) {
    }
}
