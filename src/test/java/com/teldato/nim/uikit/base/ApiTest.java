/*
 * Exercises the four Api request forms against the test backend and checks how each one reports
 * its answer. A code of 1 gives the data, as a string, an object, a list, or a list with its total
 * and page size. Any other code, a body that is not JSON, an unreachable host or a missing network
 * reaches onError as a code and message, and an expired session also fires IM's token-expiry
 * listener. The QR URL test checks how a request is signed.
 */
package com.teldato.nim.uikit.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class ApiTest extends AppTest {

    private static final String PUSHES = "expert/api/Expert/expertPushList";
    /**
     * Counts the calls of the token-expiry listener that the second test installs.
     */
    private int expired;

    /** What a request answered: its data (a count list as "size total pagesize") or "code msg". */
    static class Answer implements OnApiCallback, OnApiObjCallback<JSONObject>, OnApiListCallback<JSONObject>,
            OnApiCountListCallback<JSONObject> {
        String text;
        public void onSuccess(String data) { text = data; }
        public void onObj(JSONObject obj) { text = obj.toJSONString(); }
        public void onList(List<JSONObject> list) { text = list.toString(); }
        /**
         * For example, two rows out of a total of three, with a page size of two, give "2 3 2".
         */
        public void onList(List<JSONObject> list, int total, int pagesize) { text = list.size() + " " + total + " " + pagesize; }
        public void onError(int code, String msg) { text = code + " " + msg; }
    }

    /**
     * Builds a request map from alternating keys and values: params("a", "1", "b", "2") gives
     * {a=1, b=2}. An odd count fails with an index out of bounds.
     */
    private static TreeMap<String, String> params(String... keyValues) {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Asks the module by get, getObj, getList and getCountList; waits for that many answers. */
    private static String[] askAll(String module, int answers) {
        Answer[] out = {new Answer(), new Answer(), new Answer(), new Answer()};
        Api.get(module, params(), out[0]);
        Api.getObj(JSONObject.class, module, params(), out[1]);
        Api.getList(JSONObject.class, module, params(), out[2]);
        Api.getCountList(JSONObject.class, module, params(), out[3]);
        // Waits until exactly the expected number of answers have arrived; with no network get
        // never answers, so fewer than four are asked for.
        assertTrue(waitFor(() -> Arrays.stream(out).filter(a -> a.text != null).count() == answers));
        // Any slot that got no answer stays null in the result.
        return Arrays.stream(out).map(a -> a.text).toArray(String[]::new);
    }

    private static String[] four(String answer) {
        return new String[]{answer, answer, answer, answer};
    }

    @Test
    public void codeOneGivesTheData() {
        Answer login = new Answer();
        Api.getObj(JSONObject.class, IMApi.BASE_LOGIN, params("user_name", PLATFORM_TUTOR, "password", MD5.encode(PASSWORD), "utype", "3"), login);
        assertTrue(waitFor(() -> login.text != null));
        JSONObject user = JSON.parseObject(login.text);
        assertEquals(2, user.getIntValue("user_id"));
        // Stores the login's session token so that the following requests are made as this user.
        IMHelper.getInstance().getConfig().setToken(user.getString("token"));

        Answer columns = new Answer(), types = new Answer(), pushes = new Answer();
        Api.get(IMApi.COLUMN_MERGER, params(), columns);
        Api.getList(JSONObject.class, "ddzx/api/school.Feedback/getQuestionTermType", params("term_type", "9"), types);
        Api.getCountList(JSONObject.class, PUSHES, params(Api.PAGE, "1", Api.PAGE_SIZE, "2"), pushes);
        assertTrue(waitFor(() -> columns.text != null && types.text != null && pushes.text != null));
        assertEquals("学校导师", JSON.parseObject(columns.text).getJSONArray("expert_type").getJSONObject(0).getString("name"));
        assertEquals(4, JSON.parseArray(types.text).size());
        // Page 1 of size 2 over three pushes gives two rows, a total of 3 and a page size of 2.
        assertEquals("2 3 2", pushes.text);
    }

    @Test
    public void otherCodesAndTokenExpiryGiveTheServersCodeAndMessage() {
        IM.setOnTokenExpireListener(() -> expired++);
        // An unknown module answers 404 and is not an expired session, so the listener stays at
        // zero.
        assertArrayEquals(four("404 接口不存在: expert/api/Nothing/here"), askAll("expert/api/Nothing/here", 4));
        assertEquals(0, expired);
        // No token: every request of the user's data is an expired session.
        assertArrayEquals(four("-99998 登录已失效,请重新登录"), askAll(PUSHES, 4));
        // One expiry call per request, four in all.
        assertEquals(4, expired);
    }

    @Test
    public void unparsableBodyIsAParseError() {
        // A web page's HTML instead of the backend's JSON: the user-info part of the URL leads to the weex host.
        String server = Sys.SERVER;
        Sys.SERVER = "x@weex." + server;
        try {
            // All four forms report the same parse failure, with code 0.
            assertArrayEquals(four("0 数据解析错误,请重试!"), askAll("dist/userAgreement.js", 4));
        } finally {
            Sys.SERVER = server;
        }
    }

    @Test
    public void networkErrorGivesTheHttpCodeOrTheOfflineCode() {
        String server = Sys.SERVER;
        Sys.SERVER = "unknown.example";
        try {
            // An unresolvable host gives code -1 with a null message for every form.
            assertArrayEquals(four("-1 null"), askAll(PUSHES, 4));
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Robolectric's connectivity shadow now reports no active network.
            shadowOf(cm).setActiveNetworkInfo(null);
            // get asks nothing without a network; the others tell the offline code.
            String[] offline = askAll(PUSHES, 3);
            assertTrue(ShadowToast.showedToast("没有网络,请确认网络设置!"));
            assertTrue(ShadowToast.showedToast("网络无连接,似乎断网了..."));
            assertArrayEquals(new String[]{null, "-2333 网络无连接,似乎断网了...", "-2333 网络无连接,似乎断网了...",
                    "-2333 网络无连接,似乎断网了..."}, offline);
        } finally {
            Sys.SERVER = server;
        }
    }

    @Test
    public void qrUrlIsASignedRequestOfTheQrService() {
        String url = Api.getQrUrl("https://weex.service.example/dist/mypj.js");
        assertTrue(url, url.startsWith("https://api.service.example/base/api/Qrcode/getQR?"));
        TreeMap<String, String> query = Api.getUrlParams(url.substring(url.indexOf('?') + 1));
        assertEquals("https://weex.service.example/dist/mypj.js", query.get("url"));
        // The sign is the MD5 of the query in key order, joined as key=value pairs with &, with
        // the sign key appended. The time is read back from the URL itself.
        assertEquals(MD5.encode("logo=true&time=" + query.get("time") + "&url=https://weex.service.example/dist/mypj.js&w=12"
                + "YOUR_SIGN_KEY"), query.get("sign"));
    }
}
