package ddzx.com.three_lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 公用Toast
 */
public class XToast {
    /**
     * Holds the application context until an activity is created, started or resumed, then holds
     * that activity, or its parent when it has one, and the application context again once the
     * activity it holds is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getParent() != null) {
                    context = activity.getParent();
                } else {
                    context = activity;
                }
            }

            public void onActivityStarted(Activity activity) {
                if (activity.getParent() != null) {
                    context = activity.getParent();
                } else {
                    context = activity;
                }
            }

            public void onActivityResumed(Activity activity) {
                if (activity.getParent() != null) {
                    context = activity.getParent();
                } else {
                    context = activity;
                }
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (context == activity) {
                    context = activity.getApplicationContext();
                }
            }
        });
    }

    public static void toast(int stringResId) {
        // Requires init first; context is null until then.
        toast(context.getResources().getString(stringResId));
    }

    public static void toast(String text) {
        if (text == null || text.equals("")) {
            return;
        }
        // Any exception while showing the text is swallowed, so nothing is shown.
        try {
            showToast(text, Toast.LENGTH_SHORT);

        }catch (Exception e){}
    }

    public static void toastLong(String text) {
        if (text == null || text.equals("")) {
            return;
        }
        try {
            showToast(text, Toast.LENGTH_LONG);
        }catch (Exception e){
            // The failure path prepares a Looper on a calling thread that has none and retries
            // once; this retry is not caught. On a thread with a Looper the failure is dropped.
            if (Looper.myLooper() == null) {
                Looper.prepare();
                showToast(text, Toast.LENGTH_LONG);
            }
        }
    }

    private static void showToast(String text, int duration) {
        // Always uses the application context, so the tracked activity serves only to reach it.
        Context context = XToast.context.getApplicationContext();

        Toast toast = Toast.makeText(context, text, duration);
        // Looks up the platform's "message" TextView to centre the text; if it is not found, the
        // default gravity stays, as it does when the toast has no view.
        int resourceId = Resources.getSystem()
                .getIdentifier("message", "id", "android");
        TextView tv = toast.getView() == null ? null : toast.getView().findViewById(resourceId);
        if (tv != null) {
            tv.setGravity(Gravity.CENTER);
        }
        toast.show();
    }
}
