/*
 * Gathers app-wide helpers around the signed-in session and the expert profile. Session state
 * lives in two singleton stores, IMHelper's config and ConfigHelper's config. isLogin reads that
 * state, logout clears and saves it, and addGlobalParam copies it into request parameters. The
 * field and tag helpers split the expert's comma-separated field ids and match them against the
 * column tag list. Image upload is a two-step chain: an OkGo request fetches an upload token and
 * host, then the shared UploadManager sends the file and the callback receives a sized image URL.
 */
package net.teldato.hierophant.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.data.AP;
import net.teldato.hierophant.data.pojo.ColumnData;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.data.pojo.QiniuFilePojo;
import net.teldato.hierophant.data.pojo.QiniuTokenPojo;
import net.teldato.hierophant.data.pojo.SignPojo;
import net.teldato.hierophant.utils.config.ConfigHelper;
import net.teldato.hierophant.utils.qiniu.OnUploadCallback;

import org.json.JSONObject;

public class SysUtil {

    public static final int EMPTY_ID = -99;


    /**
     * Prefixes the name with the android_asset file URI root; the name is appended unchanged, so
     * any subfolder must already be part of it.
     */
    public static String getAssetsUri(String fileName){
        return "file:///android_asset/" + fileName;
    }

    public static boolean isLogin(){
        // The log shows only the flag; the result also needs a token that is neither null nor
        // empty, so a set flag with a cleared token still counts as logged out.
        Sys.out(" is login = " + IMHelper.getInstance().getConfig().isLogin());
        return IMHelper.getInstance().getConfig().isLogin() && IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().equals("");
    }

    /**
     * Unregisters the third-party library and logs out of IM first, then resets each session field
     * to empty, zero or a fresh ExpertInfo; both stores are saved only after every reset, so each
     * save writes the fully cleared state.
     */
    public static void logout(){
        ThreeLibUtils.unRegister();
        IM.logout();
        IMHelper.getInstance().getConfig().setLogin(false);
        IMHelper.getInstance().getConfig().setSchoolId("");
        IMHelper.getInstance().getConfig().setUserId(0);
        IMHelper.getInstance().getConfig().setUserName("");
        IMHelper.getInstance().getConfig().setToken("");
        IMHelper.getInstance().getConfig().setImToken("");
        IMHelper.getInstance().getConfig().setLastChatAccount("");
        IMHelper.getInstance().getConfig().setAvatar("");
        IMHelper.getInstance().getConfig().setUserPwd("");
        IMHelper.getInstance().getConfig().setUtype(0);
        ConfigHelper.instance().getConfig().setExpertInfo(new ExpertInfo());
        ConfigHelper.instance().getConfig().setMobile("");
        IMHelper.getInstance().save();
        ConfigHelper.instance().save();
    }


    public static boolean isStrEmpty(String str) {
        return Sys.isStrEmpty(str);
    }

    public static boolean isMobilePhone(String mobile) {
        // Null or empty input fails; otherwise the whole string must be a three-character prefix
        // from the listed groups followed by exactly eight digits, eleven characters in all, so
        // spaces, dashes or a leading plus fail the match.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
    }

    /**
     * Shared upload manager, null until the first upload builds it through QiNiu; later uploads
     * reuse it.
     */
    private static UploadManager qiniu;

    private static UploadManager initQiniu(){
        // With these settings a file over 1 MiB is sent in 512 KiB chunks, so a 3 MiB file goes up
        // as six chunks, while smaller files go in a single put.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(AutoZone.autoZone)
                .build();
        // 全局复用同一个uploadManager
        qiniu = new UploadManager(configuration);
        return qiniu;
    }

    /**
     * Returns the cached manager, building it on the first call.
     */
    private static UploadManager QiNiu(){
        if(qiniu == null)
            return initQiniu();
        else return qiniu;
    }



    /**
     * Passes 400 as the size, which becomes both width and height in the returned URL.
     */
    public static void uploadImage(String filePath, OnUploadCallback callback){
        uploadImage(filePath, 400, callback);
    }

    /**
     * Fetches an upload token, then uploads the file and reports the final URL. Callback code -1
     * marks a missing token, -3 a missing host and -2 a missing key in the upload reply; other
     * failures pass on the HTTP or upload status code.
     */
    public static void uploadImage(String filePath, int size, OnUploadCallback callback){

        TreeMap<String, String> params = new TreeMap<>();
        // Session parameters go in first, then is_key and type are added to the same sorted map
        // before it is passed with the token URL to Api.getVerifyParams.
        params = addGlobalParam(params);
        params.put("is_key", "1");
        params.put("type", "image");
        OkGo.<String>get(Api.getUrl(AP.GET_QINIU_TOKEN)).headers(addGlobalHeader()).params(Api.getVerifyParams(Api.getUrl("", AP.GET_QINIU_TOKEN), params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                QiniuTokenPojo pojo = null;
                try {
                    Sys.out(" RS received");
                    // A body that fails to parse leaves pojo null, which the next check reports as
                    // -1 instead of throwing.
                    pojo = JSON.parseObject(response.body(), QiniuTokenPojo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pojo == null || pojo.getUptoken() == null || pojo.getUptoken().equals("")) {
                    callback.onError(-1, "上传服务异常");
                    return;
                }
                if (pojo.getUrl() == null || pojo.getUrl().equals("")) {
                    callback.onError(-3, "服务器异常");
                    return;
                }
                final String host = pojo.getUrl();
                // No key is passed, so the stored name is taken from the upload reply, read below.
                QiNiu().put(new File(filePath), null, pojo.getUptoken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            QiniuFilePojo filePojo = null;
                            try {
                                filePojo = JSON.parseObject(response.toString(), QiniuFilePojo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (filePojo == null || filePojo.getKey() == null || filePojo.getKey().equals("")) {
                                callback.onError(-2, "图片地址异常");
                                return;
                            }
                            // The host from the token reply gets a scheme and trailing slash, the
                            // returned key is appended, and getImageUrl adds the size query.
                            callback.onSuccess(getImageUrl(getImageHost(host) + filePojo.getKey(), size));
                        } else {
                            // Upload failures pass on the service status code and error text
                            // unchanged.
                            callback.onError(info.statusCode, info.error);
                        }
                    }
                }, null);
            }

            @Override
            public void onError(Response<String> response) {
                // Forwards the HTTP status code and message of the failed token request.
                super.onError(response);
                callback.onError(response.code(), response.message());
            }
        });
    }

    /**
     * Mutates and returns the given map: ustype only when the user type is not 0, token and
     * school_id only when non-null and non-empty, so after logout nothing is added.
     */
    private static TreeMap<String, String> addGlobalParam(TreeMap<String, String> params) {
        if (IMHelper.getInstance().getConfig().getUtype() != 0)
            params.put("ustype", IMHelper.getInstance().getConfig().getUtype() + "");

        if (IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().equals(""))
            params.put("token", IMHelper.getInstance().getConfig().getToken());

        if (IMHelper.getInstance().getConfig().getSchoolId() != null && !IMHelper.getInstance().getConfig().getSchoolId().equals(""))
            params.put("school_id", IMHelper.getInstance().getConfig().getSchoolId());

        return params;
    }

    /**
     * Fresh headers per request, carrying only the platform marker.
     */
    private static HttpHeaders addGlobalHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        return headers;
    }

    /**
     * Size fills both width and height, e.g. 400 gives the query "?imageView2/0/w/400/h/400".
     */
    private static String getImageUrl(String host, int size){
        String url = host + "?imageView2/0/w/" + size + "/h/" + size;
        Sys.out("QINIU URL = " + url);
        return url;
    }

    /**
     * The scheme comes from Sys.NEED_HTTPS, and the trailing slash lets the file key be appended
     * directly.
     */
    private static String getImageHost(String host){
        return getHttps() + host + "/";
    }

    private static String getHttps(){
        return Sys.NEED_HTTPS ? "https://" : "http://";
    }

    /**
     * Compares the decimal text of id with each stored entry; only the whole string is trimmed, so
     * with "3, 5" the entry " 5" does not match 5.
     */
    public static boolean hasField(int id){
        for(String sid : fieldIds()){
            if(sid.equals(id + ""))
                return true;
        }
        return false;
    }

    public static List<String> fieldIds(){
        return fieldIds(ConfigHelper.instance().getConfig().getExpertInfo().getField());
    }

    /**
     * Null or empty input gives an empty list; otherwise "3,5,8" gives ["3","5","8"], with
     * trailing empty entries dropped by split and empty entries between commas kept.
     */
    public static List<String> fieldIds(String ids){
        List<String> fields = new ArrayList<>();
        if(ids != null && !ids.equals("")){
            String[] sids = new String[0];
            try {
                sids = ids.trim().split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            fields.addAll(Arrays.asList(sids));
        }
        return fields;
    }

    public static String fieldStrs(){
        return fieldStrs(ConfigHelper.instance().getConfig().getExpertInfo().getField());
    }

    /**
     * Maps ids to tag names through the column tag list, at most one name per id; ids with no tag
     * add nothing but still count toward the three examined, so "1,99,2,3" with no tag 99 yields
     * names for 1 and 2 only.
     */
    public static List<String> filedTags(String ids){
        List<String> fields = new ArrayList<>();
        if(ids != null && !ids.equals("")){
            String[] sids = new String[0];
            try {
                sids = ids.trim().split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 只看前三个id
            for(int i = 0; i < sids.length; i++){
                String sid = sids[i];
                for(ColumnData.TagsBean bean : ConfigHelper.instance().getConfig().getColumnData().tags){
                    if(sid.equals(bean.id + "")){
                        fields.add(bean.tag_name);
                        break;
                    }
                }
                // The check runs after the lookup, so indexes 0, 1 and 2 are all looked up before
                // the loop stops.
                if(i >= 2)
                    break;
            }
        }
        return fields;
    }


    /**
     * Same lookup without the three-id limit; names follow the order of the ids, and a repeated id
     * repeats its name.
     */
    public static List<String> filedAllTags(String ids){
        List<String> fields = new ArrayList<>();
        if(ids != null && !ids.equals("")){
            String[] sids = new String[0];
            try {
                sids = ids.trim().split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for(String sid : sids){
                for(ColumnData.TagsBean bean : ConfigHelper.instance().getConfig().getColumnData().tags){
                    if(sid.equals(bean.id + "")){
                        fields.add(bean.tag_name);
                        break;
                    }
                }
            }
        }
        return fields;
    }

    public static String fieldStrs(String ids){
        // The list text "[A, B]" loses its brackets to give "A, B"; brackets inside a tag name are
        // removed as well.
        return filedTags(ids).toString().replaceAll("\\[", "").replaceAll("]", "");
    }
    public static String getStrFromList(List<?> list){
        // Strips the same brackets from any list, so [1, 2] becomes "1, 2" and an empty list gives
        // an empty string.
        return list.toString().replaceAll("\\[", "").replaceAll("]", "");
    }


    /**
     * Sends the current user id as expert_id; both the parsed reply and any error are dropped, so
     * callers get no result.
     */
    public static void autoSign(){

        TreeMap<String,String> params = new TreeMap<>();
        params.put("expert_id", "" + IMHelper.getInstance().getConfig().getUserId());
        Api.getObj(SignPojo.class,AP.EXPERT_SIGN, params, new OnApiObjCallback<SignPojo>() {
            @Override
            public void onObj(SignPojo pojo) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
