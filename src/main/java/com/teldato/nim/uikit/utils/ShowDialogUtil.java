/*
 * Posts ShowDialogEvent on the default EventBus. show() uses an empty title and a default loading
 * text, and dismiss() posts show=false.
 */
package com.teldato.nim.uikit.utils;

import org.greenrobot.eventbus.EventBus;

public class ShowDialogUtil {

    public static void show() {
        show("", "正在请求数据...");
    }

    public static void show(String title, String content) {
        EventBus.getDefault().post(new ShowDialogEvent(true, title, content));
    }

    public static void dismiss() {
        EventBus.getDefault().post(new ShowDialogEvent(false, "", ""));
    }
}
