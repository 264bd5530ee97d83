// Stand-in for the NetEase IM SDK (not served here): the extra of the notification's intent that holds its messages.
package com.netease.nimlib.sdk;

public class NimIntent {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
