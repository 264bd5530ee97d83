// Stand-in for AndroidUtilCode (com.blankj.utilcode.util, not served here without AndroidX): starts an activity from the top activity, or from the application in a new task.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Class<? extends Activity> clz) {
        Context context = Utils.getTopActivity() != null ? Utils.getTopActivity() : Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
