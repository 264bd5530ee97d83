// Stand-in for AndroidUtilCode (com.blankj.utilcode.util, not served here without AndroidX): string checks.
package com.blankj.utilcode.util;

public final class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
