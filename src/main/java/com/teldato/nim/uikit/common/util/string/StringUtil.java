/*
 * Treats null and the zero-length string as empty; a string of spaces is not.
 */
package com.teldato.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
