// Stand-in for the NetEase IM SDK (not served here): the options NIMClient.init takes (the notification config only).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
