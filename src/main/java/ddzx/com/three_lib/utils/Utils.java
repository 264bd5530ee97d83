/*
 * Holds the session that the library shares: token, user id, user type and province. Also sizes
 * layout parameters from the screen width and opens activities. getParams and getTypeParams add a
 * timestamp and the token to request parameters and sign them through DataConvertUtils with
 * Constants.SERVER_KEY, so the token must be set, as ThreeLibUtils.init does, before signed
 * requests carry it. The three toastInfo methods map an OkGo failure's exception message to a
 * user-facing hint, and checkNet and checkOnePlus react to a lost connection.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.enums.USER_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Null until setToken; while it is null or empty, signed parameters carry no token.
     */
    private static String userToken;
    private static String userId;
    /**
     * Null until setUserType; in that state ThreeLibUtils.startMyCollectedActivity opens nothing.
     */
    private static USER_TYPE userType ;
    /**
     * Default value used until setProvinceName replaces it; init passes the caller's value through
     * unchanged, which can be null.
     */
    private static String provinceName = "福建";
    public static String getToken ()
    {
        return userToken;
    }

    public static String getUserId()
    {
        return userId;
    }

    public static void setUserId(String userId)
    {
        Utils.userId = userId;
    }

    public static USER_TYPE getUserType()
    {
        return userType;
    }

    public static void setUserType(USER_TYPE userType)
    {
        Utils.userType = userType;
    }

    public static String getProvinceName()
    {
        return provinceName;
    }

    public static void setProvinceName(String provinceName)
    {
        Utils.provinceName = provinceName;
    }

    public static LinearLayout.LayoutParams getLayoutParams()
    {
        // Full screen width, with 60% of it as the height, e.g. 1080 px wide gives 1080 x 648; the
        // cast drops any fraction.
        return  new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),(int)(ScreenUtils.getScreenWidth()*0.6));
    }
    public static RelativeLayout.LayoutParams getRelateParams()
    {
        // The height is the width times Constants.IMG_SCALE, truncated to an int.
        return  new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(),(int)(Constants.IMG_SCALE*ScreenUtils.getScreenWidth()));
    }
    public static LinearLayout.LayoutParams getRelateParamsSplash ()
    {
        // A square whose side is the screen width less 16 dp converted to pixels.
        return  new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16),ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16));
    }

    public static LinearLayout.LayoutParams getLayoutParams(float radio)
    {
        // The width is radio times the screen width and the height is half of that, but the
        // halving is integer division done before the multiply, e.g. a width of 1081 with radio
        // 0.5 gives 540 x 270 (1081/2 = 540, times 0.5 = 270).
        return  new LinearLayout.LayoutParams((int)(radio*ScreenUtils.getScreenWidth()),(int)(ScreenUtils.getScreenWidth()/2*radio));
    }
    public static LinearLayout.LayoutParams getLayoutParamsAD()
    {
        // The width leaves 32 dp off the screen width while the height is still scaled from the
        // full width, so the ratio is not exactly IMG_SCALE.
        return  new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(32),(int)(Constants.IMG_SCALE*ScreenUtils.getScreenWidth()));
    }
    public static CollapsingToolbarLayout.LayoutParams getFragmetnParamsAD()
    {
        return  new CollapsingToolbarLayout.LayoutParams(ScreenUtils.getScreenWidth(),(int)(Constants.IMG_SCALE*ScreenUtils.getScreenWidth()));
    }

    public static FrameLayout.LayoutParams getFramParams ()
    {
        // Same sizes as getLayoutParamsAD, but for a FrameLayout parent.
        return  new  FrameLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(32),(int)(Constants.IMG_SCALE*ScreenUtils.getScreenWidth()));
    }
    public static FrameLayout.LayoutParams getFramParams (float radio)
    {
        // Full width, with a height of radio times the width, e.g. radio 0.5 on 1080 px gives 540.
        return  new  FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(),(int)(radio*ScreenUtils.getScreenWidth()));
    }
    /**
     * 页面跳转，reqCode不为0时带回传值<br>
     *
     */
    public static void openActivity(Activity from, Class<?> to) {
        openActivity(from, to, null, 0);
    }

    public static void openActivity(Activity from, Class<?> to, Bundle bundle) {
        openActivity(from, to, bundle, 0);
    }

    public static void openActivity(Activity from, Class<?> to, int reqCode) {
        openActivity(from, to, null, reqCode);
    }

    /**
     * A reqCode of 0 means no result is expected; the overloads without a code pass 0, so the
     * caller's onActivityResult is not called for these starts.
     */
    public static void openActivity(Activity from, Class<?> to, Bundle bundle,
                                    int reqCode) {
        Intent i = new Intent(from, to);
        // A null bundle leaves the Intent without extras.
        if (bundle != null) {
            i.putExtras(bundle);
        }

        startActivity(from, i, reqCode);
    }


    public static void startActivity(Activity from, Intent data, int reqCode) {
        // Any non-zero code goes to startActivityForResult, including a negative one, for which
        // Android returns no result.
        if (reqCode == 0) {
            from.startActivity(data);
        } else {
            from.startActivityForResult(data, reqCode);
        }
    }


    /**
     * Pulls every src value out of an HTML string in two passes over the same pattern, and returns
     * them in document order.
     */
    public static List<String> getImgStr(String htmlStr) {
        String img = "";
        List<String> list = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;
        // Matches src=, an optional quote, then the shortest run up to a quote, a '>' or
        // whitespace; group 1 is the value. For example, src="a.png" and src=a.png> both give
        // a.png, and SRC= matches too because the pattern is case-insensitive.
        String regEx_img = "src=\"?(.*?)(\"|>|\\s+)"; // 图片链接地址
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 得到<img />数据
            img = img + "," + m_image.group();
        }
        // 匹配<img>中的src数据
        Matcher m = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE).matcher(img);
        while (m.find()) {
            // group(1) is the bare value without the quote or terminator; duplicate values are
            // kept.
            list.add(m.group(1));
        }
        return list;
    }

    /**
     * Mutates and returns the caller's map, which must not be null.
     */
    public static HashMap<String, String> getParams(HashMap<String, String> params) {
        long currentTime = System.currentTimeMillis();
        // time and token go in before signing so the signature covers them; sign is added
        // afterwards, so it is not part of its own input.
        params.put("time", String.valueOf(currentTime));
        if (!TextUtils.isEmpty(Utils.getToken())) {
            params.put("token", Utils.getToken());
        }
        params.put("sign", DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY));
        if (DebugUtils.DEBUG) {
            // Debug output only: the parameters are written as a query string in HashMap iteration
            // order, with the token masked as ***.
            StringBuffer sb = new StringBuffer();
            sb.append("?");
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append("=");
                // token不输出到日志
                sb.append("token".equals(key) ? "***" : params.get(key));
                sb.append("&");
            }
            DebugUtils.debug(sb.toString());
        }
        return params;
    }

    /**
     * 拼接类型参数
     *
     * @param baseUrl
     * @param params
     * @return
     */
    public static String getTypeParams(String baseUrl, HashMap<String, String> params) {
        // A null map is replaced so the method works without extra parameters; a non-null map is
        // changed in place by the time and token entries added below.
        if (params == null) {
            params = new HashMap<>();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl + "?");
        // Each entry is written as key=value& in HashMap iteration order, without encoding, and
        // the time part then adds its own '&'. For example, base "u" with {id=5} and no token
        // gives "u?id=5&&time=T&sign=S".
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
                sb.append("&");
            }
        }
        long currentTime = System.currentTimeMillis();
        sb.append("&time=");
        sb.append(currentTime);

        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            sb.append("&token=");
            sb.append(token);
        }
        // time and token enter the map after the caller's entries were written, so the signature
        // covers the same values the URL carries.
        params.put("time", String.valueOf(currentTime));
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        String sign = DataConvertUtils.convertParamsData(params, Constants.SERVER_KEY);
        sb.append("&sign=");
        sb.append(sign);
        return sb.toString();
    }

    /**
     * 注册提示
     * 登录，注册区域
     *
     * @param response
     */
    public static String toastInfoActionLogin(Response<CollegeResponse<Object>> response) {
        String toastInfo = "";

        // A missing exception or a blank message falls back to the weak-network hint.
        if (response.getException() == null || TextUtils.isEmpty(response.getException().getMessage())) {
            toastInfo = "当前网络环境较差，请检查您的网络";
        } else {
            toastInfo = response.getException().getMessage();

            // Branches are checked in order and the first match wins; contains is case-sensitive,
            // so a message with "TimeoutException" but no lowercase "time" reaches the last
            // branch. A message that matches no branch is returned unchanged.
            if (toastInfo.startsWith("Unable to resolve host") || toastInfo.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")) {
                toastInfo = "登录失败，似乎断网了~";
            } else if (toastInfo.startsWith("Failed to connect") || toastInfo.startsWith("failed to connect") || toastInfo.startsWith("network")) {
                toastInfo = "登录失败，似乎断网了~";
            } else if (toastInfo.contains("time")) {
                toastInfo = "当前网络环境较差，请检查您的网络";
            } else if (toastInfo.contains("TimeoutException")) {
                toastInfo = "当前网络环境较差，请检查您的网络";
            }
        }
        return toastInfo;
    }

    /**
     * 暂无网络
     * @param response
     * @return
     */
    public static String toastInfoAction(Response<CollegeResponse<Object>> response) {
        String toastInfo = "";

        if (response.getException() == null || TextUtils.isEmpty(response.getException().getMessage())) {
            toastInfo = "当前网络环境较差，请检查您的网络";
        } else {
            toastInfo = response.getException().getMessage();

            // The same message tests as toastInfoActionLogin, grouped differently, with the 网络无连接
            // wording; unmatched messages are returned as they are.
            if (toastInfo.startsWith("Unable to resolve host") || toastInfo.startsWith("Failed to connect") || toastInfo.startsWith("failed to connect") || toastInfo.startsWith("network")) {
                toastInfo = "网络无连接，似乎断网了~";
            }else if(toastInfo.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")){
                toastInfo = "网络无连接，似乎断网了~";
            } else if (toastInfo.contains("time")) {
                toastInfo = "当前网络环境较差，请检查您的网络";
            } else if (toastInfo.contains("TimeoutException")) {
                toastInfo = "当前网络环境较差，请检查您的网络";
            }
        }

        return toastInfo;
    }


    /**
     * 加载失败
     * @param response
     * @return
     */
    public static String toastInfo (Response<CollegeResponse<Object>> response)
    {
        String toastInfo = "";
        // The same branches as toastInfoActionLogin with the 加载失败 wording; unknown messages pass
        // through unchanged.
        if (response.getException()==null || TextUtils.isEmpty(response.getException().getMessage())) {
            toastInfo = "当前网络环境较差，请检查您的网络";
        }else {
            toastInfo = response.getException().getMessage();

            if (toastInfo.startsWith("Unable to resolve host")||toastInfo.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")) {
                toastInfo = "加载失败，似乎断网了~";
            }else if(toastInfo.startsWith("Failed to connect")||toastInfo.startsWith("failed to connect")||toastInfo.startsWith("network")){
                toastInfo = "加载失败，似乎断网了~";
            }else if(toastInfo.contains("time")){
                toastInfo = "当前网络环境较差，请检查您的网络";
            }else if(toastInfo.contains("TimeoutException")){
                toastInfo = "当前网络环境较差，请检查您的网络";
            }
        }
        return toastInfo;
    }
    /**
     * 返回两个数中大的一个
     */
    public static int max(int a, int b) {
        // A tie returns b, which equals a.
        if (Integer.compare(a, b) > 0) {
            return a;
        } else {
            return b;
        }
    }

    /**
     * 返回两个数中小的一个
     */
    public static int min(int a, int b) {
        // A tie returns a.
        if (Integer.compare(a, b) > 0) {
            return b;
        } else {
            return a;
        }
    }

    /**
     * A null or empty token makes getParams and getTypeParams leave the token out.
     */
    public static void setToken(String userToken) {
        Utils.userToken =userToken;
    }


    /**
     * 检查网络
     */
    public static void checkNet ()
    {
        // SystemUtils.showShort checks the connection again and, while offline, replaces any text
        // with the same hint, so the user sees exactly 请检查网络.
        if (!NetworkUtils.isConnected()) {
            SystemUtils.showShort("请检查网络");
        }
    }

    /**
     * 如果是oneplus手机，并且网络不存在，则关闭页面
     * @param activity
     */
    public static void checkOnePlus (Activity activity)
    {
        // Logs the product and model at warn level on every call, whether or not the activity is
        // closed.
        LogUtils.w("checkOnePlus",Build.PRODUCT  +"---"+Build.MODEL );

        // All of these must hold: no connection, a Build.MODEL that begins with upper-case
        // "ONEPLUS" (startsWith is case-sensitive), and a non-null activity; otherwise nothing
        // happens.
        if (!NetworkUtils.isConnected()&&Build.MODEL.startsWith("ONEPLUS")&&activity!=null&&activity instanceof Activity) {
            activity.finish();
        }
    }
}
