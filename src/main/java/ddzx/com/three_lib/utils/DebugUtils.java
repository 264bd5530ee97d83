/*
 * Writes messages to the Android log under the tag three_lib, but only while DEBUG is true.
 */
package ddzx.com.three_lib.utils;

import android.util.Log;

/**
 * 调试日志，DEBUG 由 ThreeLibUtils.setDebug 设置
 */
public class DebugUtils {
    public static boolean DEBUG = false;

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d("three_lib", msg);
        }
    }
}
