// Stand-in for the NetEase IM SDK (not served here): the message notification's entrance activity and small icon.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
