// Stand-in for AndroidUtilCode (com.blankj.utilcode.util, not served here without AndroidX): screen size.
package com.blankj.utilcode.util;

public final class ScreenUtils {
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
