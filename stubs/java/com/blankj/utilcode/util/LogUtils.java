// Stand-in for AndroidUtilCode (com.blankj.utilcode.util, not served here without AndroidX): warning log of the given values.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    public static void w(Object... contents) {
        Log.w("LogUtils", TextUtils.join(" ", contents));
    }
}
