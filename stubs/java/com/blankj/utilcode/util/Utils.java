// Stand-in for AndroidUtilCode (com.blankj.utilcode.util, not served here without AndroidX): keeps the application and the activity on top.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class Utils {
    private static Application app;
    private static Activity topActivity;

    public static void init(Application application) {
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Clearing on destroy leaves no top activity even while others live. AndroidUtilCode
            // differs: it keeps a list of activities and returns the one beneath.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    static Activity getTopActivity() {
        return topActivity;
    }
}
