/*
 * Builds signed GET requests to the API server and turns their JSON replies into callbacks. Each
 * request method adds global parameters (addGlobalParam) and headers (addGlobalHeader).
 * getVerifyParams then copies the map, stamps time, signs it and adds the token before OkGo sends
 * it to getUrl(action, module). A wait dialog is shown before sending and dismissed in both OkGo
 * callbacks. Replies are parsed with fastjson into ApiBaseObj, ApiBaseList or ApiBaseCountList;
 * only code 1 with data reaches the success callback, and codes -99998 and -99999 also fire
 * IM.onTokenExpireListener. Scheme and host come from Sys.NEED_HTTPS and Sys.SERVER, read anew on
 * every call.
 */
package com.teldato.nim.uikit.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Api {

    /**
     * Key names for paging values that callers can put into a request map.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pagesize";
    private static final String HTTPS_BASE = "https://";
    private static final String HTTP_BASE = "http://";
    /**
     * Appended to the joined parameter string before it is hashed into the sign value.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * Module path of the QR code endpoint, read only by getQrUrl.
     */
    private static final String QR_BASE = "base/api/Qrcode/getQR";

    /**
     * Joins scheme, the api host base and module, with action as an extra path segment followed by
     * a slash. An empty action adds nothing, so getUrl("", m) equals getUrl(m). A null action
     * throws, since equals is called on it.
     */
    public static String getUrl(String action, String module) {
        return getHttps() + getServerBase() + (action.equals("") ? "" : (action + "/")) + module;
    }

    public static String getUrl(String module) {
        return getHttps() + getServerBase() + module;
    }

    /**
     * Root of the weex host: scheme plus the weex subdomain of Sys.SERVER, with a trailing slash.
     */
    public static String getWeex() {
        return getHttps() + getWeexBase();
    }

    private static String getServerBase() {
        return "api." + Sys.SERVER + "/";
    }

    private static String getWeexBase() {
        return "weex." + Sys.SERVER + "/";
    }

    /**
     * Strips the slash, the api. prefix and any .com or .net from the api base, so a server value
     * of the form name.com gives name. Each replace removes every occurrence, not only the first
     * or last.
     */
    public static String getBase() {
        return getServerBase().replaceAll("/", "").replace("api.", "").replace(".com", "").replace(".net", "");
    }

    /**
     * The scheme is chosen from Sys.NEED_HTTPS on each call, so changing the flag affects every
     * later URL.
     */
    private static String getHttps() {
        return Sys.NEED_HTTPS ? HTTPS_BASE : HTTP_BASE;
    }

    /**
     * Parses a bare query string, with no leading path or '?', into a key-sorted map. Pieces that
     * do not split into exactly one key and one value are dropped: "a", "a=" and "a=b=c" are all
     * skipped. Input that StringUtil.isEmpty reports as empty gives an empty map.
     */
    public static TreeMap<String, String> getUrlParams(String url) {
        TreeMap<String, String> map = new TreeMap<>();
        try {
            if (StringUtil.isEmpty(url))
                return map;
            for (String s : url.split("&")) {
                String[] a = s.split("=");
                if (a != null && a.length == 2)
                    map.put(a[0], a[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns a new sorted map holding param plus time and sign, and token when the config has
     * one; param itself is not changed. A null param is caught, which yields a map with only these
     * added keys.
     */
    public static TreeMap<String, String> getVerifyParams(String url, TreeMap<String, String> param) {
        TreeMap<String, String> map = new TreeMap<>();
        try {
            map.putAll(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // time goes in before signing, so it is part of the signed string.
        map.put("time", "" + System.currentTimeMillis());
        // sign is MD5.encode of the sorted k=v pairs joined by '&' with SIGN_KEY appended. For
        // {page=1, time=T} the hashed input is "page=1&time=T" followed by the key. The token put
        // below is covered only when param already carried it, as addGlobalParam arranges for the
        // request methods; in getQrUrl it is added after the sign is computed.
        map.put("sign", MD5.encode(getSign(map) + SIGN_KEY));

        // For the request methods addGlobalParam has already put this same token, so this
        // overwrites it with an equal string.
        if (IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().isEmpty() &&
                !IMHelper.getInstance().getConfig().getToken().equals("")) {
            map.put("token", IMHelper.getInstance().getConfig().getToken());
        }

        // Logs the full request as url?query only when Sys.DEBUG is set; the returned map is
        // unaffected.
        if (Sys.DEBUG)
            Sys.out("REQUEST = " + url + "?" + getParamsUrl(map));
        return map;
    }

    /**
     * Joins entries in key order as k=v with '&' and drops the final '&'; a null or empty map
     * gives "". Keys and values pass through getSignUTF8 unchanged, so nothing is percent-encoded
     * here.
     */
    public static String getParamsUrl(TreeMap<String, String> param) {
        if (param == null)
            return "";
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append(getSignUTF8(entry.getKey()));
            builder.append("=");
            builder.append(getSignUTF8(entry.getValue()));
            builder.append("&");
        }
        String res = builder.toString();
        if (res.endsWith("&")) {
            res = res.substring(0, res.length() - "&".length());
        }
        return res;
    }

    /**
     * Builds the same k=v&k=v text as getParamsUrl, putting '&' before every entry after the first
     * instead of trimming at the end. A null value becomes the text "null" through String.format.
     */
    private static String getSign(TreeMap<String, String> param) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(String.format("%s=%s", getSignUTF8(entry.getKey()), getSignUTF8(entry.getValue())));
        }
        return builder.toString();
    }

    /**
     * Raw request to getUrl("", module) whose data field is handed back as a string. It checks
     * connectivity first: when offline it toasts and returns without showing the dialog or calling
     * the callback at all.
     */
    public static void get(String module, TreeMap<String, String> param, OnApiCallback callback) {
        if (!Sys.isNetworkConnected(Sys.context)) {
            Sys.toast("没有网络,请确认网络设置!");
            return;
        }
        ShowDialogUtil.show();
        // addGlobalParam writes into the caller's map, so a map reused for a later call keeps
        // these keys.
        param = addGlobalParam(param);
        // The tag is the module path; OkGo can cancel requests that share a tag together.
        OkGo.<String>get(getUrl("", module)).headers(addGlobalHeader()).tag(module).params(getVerifyParams(getUrl("", module), param)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ShowDialogUtil.dismiss();
                // A missing or empty body counts as failure with code 0.
                if (response == null || response.body() == null || response.body().equals("")) {
                    Sys.out("AIO onError 请求错误");
                    callback.onError(0, "网络请求错误,请重试!");
                    return;
                }
                Sys.out("API RES = " + response.body());
                try {
                    // Parsed as raw ApiBaseObj, so data is whatever fastjson built from the JSON,
                    // passed on through toString.
                    ApiBaseObj obj = JSON.parseObject(response.body(), ApiBaseObj.class);
                    // Success needs both code 1 and non-null data; code 1 with null data falls
                    // into the else branch and reaches onError(1, msg).
                    if (obj.getCode() == 1 && obj.getData() != null)
                        callback.onSuccess(obj.getData().toString());
                    else {
                        // The two token codes notify the global listener if one is set, and the
                        // callback still gets onError with the server's code.
                        if ((obj.getCode() == -99998 || obj.getCode() == -99999) && IM.onTokenExpireListener != null) {
                            IM.onTokenExpireListener.onExpire();
                            Sys.out("AIO onError token 过期 = " + obj.getMsg());
                        } else
                            Sys.out("AIO onError 数据错误 = " + obj.getMsg());
                        callback.onError(obj.getCode(), obj.getMsg());
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown by the callback's own onSuccess,
                    // which are reported as a parse error with code 0.
                    e.printStackTrace();
                    Sys.out("AIO onError 解析错误");
                    callback.onError(0, "数据解析错误,请重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failure: when the device is offline the caller gets -2333 plus a
                // toast, otherwise the HTTP code and message from OkGo's response.
                super.onError(response);
                ShowDialogUtil.dismiss();
                if (!Sys.isNetworkConnected(Sys.context)) {
                    Sys.toast("网络无连接,似乎断网了...");
                    callback.onError(-2333, "网络无连接,似乎断网了...");
                } else {
                    callback.onError(response.code(), response.message());
                }
                Sys.out("AIO onError 链接错误");
            }
        });
    }

    public static <T> void getObj(Class<T> cla, String module, OnApiObjCallback<T> callback) {
        Api.getObj(cla, "", module, new TreeMap<String, String>(), callback);
    }

    public static <T> void getObj(Class<T> cla, String module, TreeMap<String, String> param, OnApiObjCallback<T> callback) {
        Api.getObj(cla, "", module, param, callback);
    }

    public static <T> void getObj(Class<T> cla, String action, String module, OnApiObjCallback<T> callback) {
        Api.getObj(cla, action, module, new TreeMap<String, String>(), callback);
    }

    /**
     * Typed variant: the TypeReference takes cla as the actual argument for T, since T is erased
     * at runtime, so fastjson can build ApiBaseObj<T>. Feature.AllowComment lets the reply contain
     * comments. The tag is cla's simple name, so requests for the same class share a tag. No
     * connectivity check is made before sending; being offline shows up in onError.
     */
    public static <T> void getObj(Class<T> cla, String action, String module, TreeMap<String, String> param, OnApiObjCallback<T> callback) {
        ShowDialogUtil.show();
        param = addGlobalParam(param);
        OkGo.<String>get(getUrl(action, module)).headers(addGlobalHeader()).tag(cla.getSimpleName()).params(getVerifyParams(getUrl(action, module), param)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ShowDialogUtil.dismiss();
                if (response == null || response.body() == null || response.body().equals("")) {
                    Sys.out("AIO onError 请求错误");
                    callback.onError(0, "网络请求错误,请重试!");
                    return;
                }
                Sys.out("API RES = " + response.body());
                try {
                    ApiBaseObj<T> obj = JSON.parseObject(response.body(), new TypeReference<ApiBaseObj<T>>(cla) {
                    }, Feature.AllowComment);
                    // Same rule as get: only code 1 with non-null data goes to onObj.
                    if (obj.getCode() == 1 && obj.getData() != null)
                        callback.onObj(obj.getData());
                    else {
                        if ((obj.getCode() == -99998 || obj.getCode() == -99999) && IM.onTokenExpireListener != null) {
                            IM.onTokenExpireListener.onExpire();
                            Sys.out("AIO onError token 过期 = " + obj.getMsg());
                        } else
                            Sys.out("AIO onError 数据错误 = " + obj.getMsg());
                        callback.onError(obj.getCode(), obj.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Sys.out("AIO onError 解析错误");
                    callback.onError(0, "数据解析错误,请重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ShowDialogUtil.dismiss();
                if (!Sys.isNetworkConnected(Sys.context)) {
                    Sys.toast("网络无连接,似乎断网了...");
                    callback.onError(-2333, "网络无连接,似乎断网了...");
                } else {
                    callback.onError(response.code(), response.message());
                }
                Sys.out("AIO onError 链接错误");
            }
        });
    }

    public static <T> void getList(Class<T> cla, String module, OnApiListCallback<T> callback) {
        Api.getList(cla, "", module, new TreeMap<String, String>(), callback);
    }

    public static <T> void getList(Class<T> cla, String action, String module, OnApiListCallback<T> callback) {
        Api.getList(cla, action, module, new TreeMap<String, String>(), callback);
    }

    public static <T> void getList(Class<T> cla, String module, TreeMap<String, String> param, OnApiListCallback<T> callback) {
        Api.getList(cla, "", module, param, callback);
    }

    /**
     * List variant: the reply is parsed as ApiBaseList<T>, whose data goes to onList. Empty-body,
     * token and transport handling match getObj.
     */
    public static <T> void getList(Class<T> cla, String action, String module, TreeMap<String, String> param, OnApiListCallback<T> callback) {
        ShowDialogUtil.show();
        param = addGlobalParam(param);
        OkGo.<String>get(getUrl(action, module)).headers(addGlobalHeader()).tag(cla.getSimpleName()).params(getVerifyParams(getUrl(action, module), param)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ShowDialogUtil.dismiss();
                if (response == null || response.body() == null || response.body().equals("")) {
                    Sys.out("AIO onError 请求错误");
                    callback.onError(0, "网络请求错误,请重试!");
                    return;
                }
                Sys.out("API RES = " + response.body());
                try {
                    ApiBaseList<T> list = JSON.parseObject(response.body(), new TypeReference<ApiBaseList<T>>(cla) {
                    }, Feature.AllowComment);
                    // Non-null data with code 1 is passed on even when it holds no items; only a
                    // null data field falls to onError.
                    if (list.getCode() == 1 && list.getData() != null) {
                        callback.onList(list.getData());
                    } else {
                        if ((list.getCode() == -99998 || list.getCode() == -99999) && IM.onTokenExpireListener != null) {
                            IM.onTokenExpireListener.onExpire();
                            Sys.out("AIO onError token 过期 = " + list.getMsg());
                        } else
                            Sys.out("AIO onError 数据错误 = " + list.getMsg());
                        callback.onError(list.getCode(), list.getMsg());
                    }
                } catch (Exception e) {
                    // Exceptions thrown by onList also land here and are reported as a parse error
                    // with code 0; no stack trace is printed.
                    Sys.out("AIO onError 解析错误");
                    callback.onError(0, "数据解析错误,请重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ShowDialogUtil.dismiss();
                if (!Sys.isNetworkConnected(Sys.context)) {
                    Sys.toast("网络无连接,似乎断网了...");
                    callback.onError(-2333, "网络无连接,似乎断网了...");
                } else {
                    callback.onError(response.code(), response.message());
                }
                Sys.out("AIO onError 链接错误");
            }
        });
    }

    public static <T> void getCountList(Class<T> cla, String module, OnApiCountListCallback<T> callback) {
        Api.getCountList(cla, "", module, new TreeMap<String, String>(), callback);
    }

    public static <T> void getCountList(Class<T> cla, String action, String module, OnApiCountListCallback<T> callback) {
        Api.getCountList(cla, action, module, new TreeMap<String, String>(), callback);
    }

    public static <T> void getCountList(Class<T> cla, String module, TreeMap<String, String> param, OnApiCountListCallback<T> callback) {
        Api.getCountList(cla, "", module, param, callback);
    }

    /**
     * Paged variant: the reply's data object carries the items under either list or data, plus
     * total and pagesize, and all three are handed to onList.
     */
    public static <T> void getCountList(Class<T> cla, String action, String module, TreeMap<String, String> param, OnApiCountListCallback<T> callback) {
        ShowDialogUtil.show();
        param = addGlobalParam(param);
        OkGo.<String>get(getUrl(action, module)).headers(addGlobalHeader()).tag(cla.getSimpleName()).params(getVerifyParams(getUrl(action, module), param)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ShowDialogUtil.dismiss();
                if (response == null || response.body() == null || response.body().equals("")) {
                    Sys.out("AIO onError 请求错误");
                    callback.onError(0, "网络请求错误,请重试!");
                    return;
                }
                Sys.out("API RES = " + response.body());
                try {
                    ApiBaseCountList<T> list = JSON.parseObject(response.body(), new TypeReference<ApiBaseCountList<T>>(cla) {
                    }, Feature.AllowComment);
                    // The list field takes priority, and data is read only when list is null. If
                    // both are null with code 1, the else branch reports onError(1, msg).
                    if (list.getCode() == 1 && list.getData() != null && list.getData().getList() != null) {
                        callback.onList(list.getData().getList(), list.getData().getTotal(), list.getData().getPagesize());
                    }
                    else if (list.getCode() == 1 && list.getData() != null && list.getData().getData() != null) {
                        callback.onList(list.getData().getData(), list.getData().getTotal(), list.getData().getPagesize());
                    }
                    else {
                        if ((list.getCode() == -99998 || list.getCode() == -99999) && IM.onTokenExpireListener != null) {
                            IM.onTokenExpireListener.onExpire();
                            Sys.out("AIO onError token 过期 = " + list.getMsg());
                        } else
                            Sys.out("AIO onError 数据错误 = " + list.getMsg());
                        callback.onError(list.getCode(), list.getMsg());
                    }
                } catch (Exception e) {
                    Sys.out("AIO onError 解析错误");
                    callback.onError(0, "数据解析错误,请重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ShowDialogUtil.dismiss();
                if (!Sys.isNetworkConnected(Sys.context)) {
                    Sys.toast("网络无连接,似乎断网了...");
                    callback.onError(-2333, "网络无连接,似乎断网了...");
                } else {
                    callback.onError(response.code(), response.message());
                }
                Sys.out("AIO onError 链接错误");
            }
        });
    }

    /**
     * platform is always android; applicationid is sent only when the config holds a non-zero id.
     */
    private static HttpHeaders addGlobalHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        if (IMHelper.getInstance().getConfig().getApplicationid() != 0)
            headers.put("applicationid", "" + IMHelper.getInstance().getConfig().getApplicationid());
        return headers;
    }

    /**
     * Puts ustype when the user type is non-zero, and token and school_id when each is non-null
     * and non-empty, straight into param, then returns that same map. param must not be null when
     * any of these is set, or put throws.
     */
    private static TreeMap<String, String> addGlobalParam(TreeMap<String, String> param) {
        if (IMHelper.getInstance().getConfig().getUtype() != 0) {
            param.put("ustype", "" + IMHelper.getInstance().getConfig().getUtype());
        }
        if (IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().equals("")) {
            param.put("token", IMHelper.getInstance().getConfig().getToken());
        }
        if (IMHelper.getInstance().getConfig().getSchoolId() != null && !IMHelper.getInstance().getConfig().getSchoolId().equals("")) {
            param.put("school_id", IMHelper.getInstance().getConfig().getSchoolId());
        }
        return param;
    }

    /**
     * Builds a ready-to-use GET link for the QR endpoint from url, w=12 and logo=true, plus time,
     * sign and token from getVerifyParams. No global params or headers are added, and url goes
     * into the query as given.
     */
    public static String getQrUrl(String url) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("url", url);
        param.put("w", "12");
        param.put("logo", "true");
        return getUrl(QR_BASE) + "?" + getParamsUrl(getVerifyParams(getUrl(QR_BASE), param));
    }

    /**
     * Returns its input unchanged; signing and query building both go through it, so the sign and
     * the query always see the same text.
     */
    private static String getSignUTF8(String str) {
        return str;
    }
}
