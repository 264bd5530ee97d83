/*
 * Sets up the library once and opens its screens. init configures the helper libraries, the shared
 * HTTP client and the user session kept in Utils and Constants. A flag in Constants makes later
 * init calls do nothing until unRegister clears it. Each start method either packs an id into a
 * Bundle under Constants.PASS_STRING and opens the target through Utils.openActivity from the
 * given activity, or starts a screen through ActivityUtils without a caller activity.
 * GlideImageLoader lets NineGridView load its images through Glide.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.ArticalDetailActivity;
import ddzx.com.three_lib.activities.CarrerClassesActivity;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.MyCollectedActivity;
import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.OccupationSearchActivity;
import ddzx.com.three_lib.activities.TestMySelfActivity;
import ddzx.com.three_lib.enums.USER_TYPE;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ThreeLibUtils {
    /**
     * Starts as false and changes only through setSwiperBack or a direct assignment.
     */
    public static boolean isSwiperBack = false;
    public static void init(Application application, USER_TYPE user_type, String user_id, String user_token,
                            String province,boolean isNeedHttps,String baseName){
        // Guarded by Constants.IS_INIT, so a second init call, even with a different user or
        // token, changes nothing; to apply new session values, call unRegister first or use the
        // Utils setters directly.
        if (!Constants.IS_INIT) {
            // Runs first because later code such as SystemUtils.showShort(int) reads the
            // application through Utils.getApp.
            com.blankj.utilcode.util.Utils.init(application); //Utils工具类初始化
            initTextSize(application); //限制字体大小
            XToast.init(application); //toast初始化
            BGASwipeBackHelper.init(application,null); //初始化滑动返回
            // Builds the one shared OkGo client before any request can be sent; see initOkGo.
            initOkGo(application);
            Utils.setToken(user_token);
            Utils.setUserType(user_type);
            Utils.setProvinceName(province);
            Utils.setUserId(user_id);
            NineGridView.setImageLoader(new GlideImageLoader());
            Constants.IS_NEED_HTTPS = isNeedHttps;
            // Wraps the given name in a leading dot and a trailing slash, e.g. baseName "abc"
            // gives ".abc/".
            Constants.BASE_NAME = "."+baseName+"/";
            // Set last, so the flag is raised only after every step above has returned without
            // throwing.
            Constants.IS_INIT = true;
        }
    }

    public static void setSwiperBack(boolean isSwiper) {
        isSwiperBack = isSwiper;
    }


    /**
     * DebugUtils.DEBUG also decides whether Utils.getParams logs each signed parameter set.
     */
    public static void setDebug(boolean debug) {
        DebugUtils.DEBUG = debug;
    }

    /**
     * 反初始化，重置初始化标记
     */
    public static void unRegister() {
        // Clears only the flag; the session values, the OkGo client and the toast context keep
        // their values until the next init replaces them.
        Constants.IS_INIT = false;
    }

    /**
     * 学校详情
     *
     * @param activity
     * @param id
     */
    public static void startCollege(Activity activity, String id) {
        // The id goes under Constants.PASS_STRING, the same key used by startMajor,
        // startOccupation and startArticleActivity; no request code is passed, so the screen is
        // started without expecting a result.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, CollegeDetailActivity.class, bundle);
    }

    /**
     * 学校申报，学校搜索
     */
    public static void startCollegeApply() {
        ActivityUtils.startActivity(CollegeSearchActivity.class);
    }

    /**
     * 专业详情
     *
     * @param activity
     * @param id
     */
    public static void startMajor(Activity activity, String id) {
        // Passes an empty college id, so MajorDetailActivity receives an empty
        // Constants.COLLEGE_ID entry rather than no entry.
        startMajor(activity, "", id);
    }

    /**
     * 专业详情
     *
     * @param activity
     * @param collegeId
     * @param id
     */
    public static void startMajor(Activity activity, String collegeId, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.COLLEGE_ID, collegeId);
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, MajorDetailActivity.class, bundle);
    }

    /**
     * 专业申报，专业搜索
     */
    public static void startMajorApply() {
        ActivityUtils.startActivity(MajorSearchActivity.class);
    }

    /**
     * 职业申报，职业详情
     *
     * @param activity
     * @param id
     */
    public static void startOccupation(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, OccupationDetailActivity.class, bundle);
    }

    /**
     * 职业申报，职业搜索
     */
    public static void startOccupatinApply() {
        ActivityUtils.startActivity(OccupationSearchActivity.class);
    }

    /**
     * 我的关注
     */
    public static void startMyFocuseActivity() {
        ActivityUtils.startActivity(MyFocusActivity.class);
    }

    /**
     * 我的收藏
     */
    public static void startMyCollectedActivity() {
        // Routes only teachers and students; any other USER_TYPE, or a null type before init sets
        // it, opens nothing.
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_TEACHER) {
            ActivityUtils.startActivity(MyCollectedForTeacherActivity.class);
        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
            ActivityUtils.startActivity(MyCollectedActivity.class);
        }
    }

    /**
     * 职业榜单详情。
     */
    public static void startCarrerClasses() {
        ActivityUtils.startActivity(CarrerClassesActivity.class);
    }

    /**
     * 测试量表
     */
    public static void startTestLiangbiao() {
        ActivityUtils.startActivity(TestMySelfActivity.class);
    }

    /**
     * 资讯详情页。
     */
    public static void startArticleActivity(Activity activity, String id) {
        // Uses the same Bundle layout as startCollege, with only the id under
        // Constants.PASS_STRING.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, ArticalDetailActivity.class, bundle);
    }

    private static void initOkGo(Application application) {
        // Builds one OkHttpClient whose timeouts, cookie store and TLS settings every later OkGo
        // request shares.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //超时时间设置
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        // Each of the three limits is 10000 ms, i.e. 10 seconds per connect, read or write.
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //含数据库的Cookie
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));

        // 设置用于单向验证的证书
        try {
            // Reads the asset "ddzx.key" as the input for one-way verification; if opening it
            // throws an IOException, that exception is caught and the builder keeps OkHttp's
            // default TLS settings, so the client is still built.
            final HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(application.getAssets().open("ddzx.key"));
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // OkGo must be initialised here before any OkGo request; with NO_CACHE and a retry count
        // of 0, a failed request reports its exception at once, and the Utils toastInfo methods
        // turn that exception's message into a hint.
        OkGo.getInstance().init(application)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)      //全局统一缓存时间，永不过期
                .setRetryCount(0);   //全局统一超时重连次数，不重连
    }

    /**
     * Replaces the application resources' configuration with a default one, whose font scale is 1,
     * so the system font-size setting does not enlarge text. The other fields that setToDefaults
     * resets are applied as well.
     */
    private static void initTextSize(Application application) {
        Resources resources = application.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Loader that NineGridView calls for each image; a null view or context skips the load instead
     * of failing.
     */
    static class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            if (imageView != null && context != null) {
                // Shows default_list_icon until the image arrives, and DiskCacheStrategy.ALL keeps
                // both the source and the transformed images on disk.
                RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.default_list_icon).diskCacheStrategy(DiskCacheStrategy.ALL);
                // setDefaultRequestOptions changes the defaults of the RequestManager for this
                // context, not only this single load.
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(url).into(imageView);
            }
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Always returns null, so NineGridView gets no cached Bitmap from this loader.
            return null;
        }
    }
}
