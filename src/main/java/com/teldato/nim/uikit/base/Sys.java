/*
 * Static helpers shared across the UI kit: one-time setup of the debug flag, HTTPS flag, server
 * address and OkGo HTTP client, a tracked current Context, toasts, debug logging, role checks
 * against the configured user type, EditText input filters, and small string and click-timing
 * utilities. init must run before anything that reads context, because toasts and string resources
 * dereference it. All static state here (context, DEBUG, TAG, lastClickTime) is shared by every
 * caller in the process.
 */
package com.teldato.nim.uikit.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

public class Sys {

    /**
     * Gates out, log and the HTTP logging interceptor; init and setDebug overwrite it.
     */
    public static boolean DEBUG = true;
    public static boolean NEED_HTTPS = true;//是否需要https 的请求
    public static String SERVER = "api.example";//服务器地址
    public static final String CHANNEL_ID = "核心服务";
    public static final String CHANNEL_NAME = "核心服务";

    private static String TAG = "opop ";
    /**
     * Minimum gap in milliseconds between two accepted clicks in isFastClick; lastClickTime holds
     * the time of the last accepted click and is shared by all callers.
     */
    private static final int MIN_CLICK_DELAY_TIME = 666;
    private static long lastClickTime = 0;

    /**
     * Holds the application context until an activity is created, then the activity (or its
     * parent) most recently created, started or resumed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static void setDebugTag(String tag) {
        TAG = "opop " + tag;
    }

    /**
     * 初始化项目配置参数
     *
     * @param application Application
     * @param debug       是否打印
     * @param needHttps   是否使用https
     * @param server      服务器地址
     */
    public static void init(Application application, boolean debug, boolean needHttps, String server) {
        // The fields are set before the client is built so the DEBUG check below sees the passed
        // value, and before initContext so toasts work as soon as init returns.
        Sys.DEBUG = debug;
        Sys.NEED_HTTPS = needHttps;
        Sys.SERVER = server;
        initContext(application);

        // A new client with a 10 second connect timeout replaces OkGo's default one. Logging is
        // added only in debug mode and takes TAG as it is at this moment, so a later setDebugTag
        // does not change the interceptor's tag.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        if (DEBUG)
            builder.addInterceptor(new HttpLoggingInterceptor(Sys.TAG));
        OkGo.getInstance().init(application).setOkHttpClient(builder.build());
    }

    /**
     * 获取正确的Context 用，始终指向当前的 Activity
     * @param application
     */

    private static void initContext(Application application) {
        context = application.getApplicationContext();
        // Created, started and resumed all repoint context, and an activity hosted inside another
        // (getParent non-null) is replaced by its host. Pause, stop, save and destroy leave
        // context unchanged.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getParent() != null)
                    context = activity.getParent();
                else context = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getParent() != null)
                    context = activity.getParent();
                else context = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getParent() != null)
                    context = activity.getParent();
                else context = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public static void toast(int resId) {
        // Needs init to have run, since it resolves the string through context.
        toast(Sys.context.getResources().getString(resId));
    }

    public static void toast(String msg) {
        if (StringUtil.isEmpty(msg) || msg.equals("")) return;
        try {
            showToast(msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            // Toast creation throws on a thread without a Looper. This gives the current thread
            // one and retries once. On a thread that already has a Looper the failure is dropped.
            if (Looper.myLooper() == null) {
                Looper.prepare();
                showToast(msg, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Uses the same Looper retry as toast, but with the long duration.
     */
    public static void toastLong(String msg) {
        if (StringUtil.isEmpty(msg) || msg.equals("")) return;
        try {
            showToast(msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
                showToast(msg, Toast.LENGTH_LONG);
            }
        }
    }

    private static void showToast(String msg, int duration) {
        Toast toast = Toast.makeText(Sys.context.getApplicationContext(), msg, duration);
        // Looks up the platform's own id for the toast's text view so the text can be centred.
        // When the toast has no default view or the id is not found, the toast shows with default
        // alignment.
        int id = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(id);
        if (message != null) {
            message.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void out(String out) {
        if (DEBUG) System.out.println(TAG + out);
    }

    public static void out(String key, String out) {
        if (DEBUG) System.out.println(TAG + key + " = " + out);
    }

    public static void log(String text) {
        if (DEBUG) Log.d(TAG, "log: " + text);
    }

    public static void log(String tag, String text) {
        if (DEBUG) Log.d(tag, "log: " + text);
    }

    /**
     * Returns true when there is an active network that is connected or connecting. A missing
     * ConnectivityManager counts as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (network != null && network.isConnectedOrConnecting()) {
            return true;
        }
        // toast drops an empty message, so this call shows nothing.
        toast("");
        return false;
    }

    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * ROMA_CAREER users count as students here, so student-only logic also applies to them.
     */
    public static boolean isStudent() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.STUDENT.getType() ||
                IMHelper.getInstance().getConfig().getUtype() == IM.UType.ROMA_CAREER.getType();
    }

    public static boolean isPlatformTeacher() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.PLATFORM_TEACHER.getType();
    }

    public static boolean isSchoolTeacher() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.SCHOOL_TEACHER.getType();
    }

    public static boolean isRomaCareer() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.ROMA_CAREER.getType();
    }

    /**
     * ROMA_CAREER is tested first because isStudent is also true for it. The result is a color
     * resource id, not a resolved color.
     */
    public static int colorPrimary() {
        return isRomaCareer() ? R.color.nim_ddzx_lmsy_blue_dark
                : isStudent() ? R.color.nim_ddzx_student_blue_dark : R.color.nim_ddzx_teacher_blue_dark;
    }

    /**
     * 根据长度限制输入内容
     *
     * @param et
     * @param length
     */
    public static void setEtFilter(EditText et, int length) {
        if (et == null) {
            return;
        }
        // Replaces any filters already set on the field.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }


    /**
     * 根据长度限制输入内容,并且过滤 表情、特殊字符
     *
     * @param et
     * @param length
     */
    public static void setEtEmojiFilter(EditText et, int length) {
        if (et == null) {
            return;
        }
        // Filters run in order: emoji, then special symbol, then length. Returning an empty string
        // discards the whole inserted text; returning null keeps it.
        et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // find rejects the insertion if any character in it falls in the
                        // supplementary range of the first class or in U+2600–U+27FF, so pasting
                        // text that contains one such symbol discards all of it.
                        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83F\uDFFF]|[\u2600-\u27FF]",
                                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                        Matcher emojiMatcher = emoji.matcher(source);
                        if (emojiMatcher.find()) {
                            toast("暂不支持表情");
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // 过滤单个输入的特殊字符
                        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]");
                        // matches needs the whole inserted text to be one listed symbol: typing
                        // "!" is rejected, while pasting "a!" passes through.
                        Matcher matcher = pattern.matcher(source.toString());
                        if (matcher.matches()) {
                            toast("暂不支持特殊符号");
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(length)
        });
    }


    /**
     * Removes every occurrence of the four substrings, which replaceAll treats as regex patterns;
     * for example, "testuser1" becomes "user1".
     */
    public static String filterAccount(String account) {
        String s = account.replaceAll("test", "");
        s = s.replaceAll("demo", "");
        s = s.replaceAll("ddzx", "");
        s = s.replaceAll("ttaa", "");
        return s;
    }


    /**
     * Trims before checking, so whitespace-only text counts as empty; str must not be null.
     */
    public static boolean isStrEmpty(String str) {
        return StringUtil.isEmpty(str.trim()) || str.trim().equals("");
    }


    /**
     * Splits a comma-separated tag string and keeps at most the first three parts, so "a,b,c,d"
     * gives [a, b, c]. Only the whole string is trimmed, so " a, b " gives ["a", " b"]. split
     * drops trailing empty parts, and null or empty input gives an empty list.
     */
    public static List<String> filedTags(String tags) {
        List<String> listTags = new ArrayList<>();
        if (tags == null || tags.equals("")) return listTags;
        String[] split = {};
        try {
            split = tags.trim().split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 最多取前三个标签
        for (int i = 0; i < split.length; i++) {
            listTags.add(split[i]);
            if (i >= 2) break;
        }
        return listTags;
    }

    /**
     * 判断是否为快速点击
     *
     * @return true快速点击，false非快速点击
     */
    public static boolean isFastClick() {
        // Example: with lastClickTime at 1000, a click at 1500 is 500 ms later, not over 666, so
        // it is fast and lastClickTime stays 1000; a click at 1700 is 700 ms later, so it is
        // accepted and becomes the new reference. Only accepted clicks move the reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            out(" isFastClick can");
            return false;
        } else {
            out(" isFastClick nonono");
            return true;
        }
    }

}
