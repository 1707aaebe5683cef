/*
 * Thin static wrappers that pass the tag, message and throwable straight to android.util.Log.
 */
package com.game.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
