/*
 * Tests the library's request signing, failure messages and toasts by calling Utils,
 * ThreeLibUtils, XToast and SystemUtils directly. Expected signatures are recomputed here: an MD5
 * over the params joined in key order, with time and token, then the server key. Only the first
 * test goes through main(), to check that init copied the IM account into Utils. The toast test
 * calls init itself and uses a Toast shadow that gives each toast a view.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.utils.XToast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** ThreeLibUtils' setup, the signed request params and the toast helpers. */
public class UtilsTest extends LibTest {

    @Test
    public void mainInitialisesTheLibraryForTheTutor() throws Exception {
        // Main passes the IM config's token and user id, the id as a string, and the tutor becomes
        // a teacher.
        main();
        assertEquals(IMHelper.getInstance().getConfig().getToken(), Utils.getToken());
        assertEquals("" + IMHelper.getInstance().getConfig().getUserId(), Utils.getUserId());
        assertEquals(USER_TYPE.USER_TYPE_TEACHER, Utils.getUserType());

        // Debug makes getParams log its params. The finally block turns debug off even on failure,
        // so later tests do not log.
        ThreeLibUtils.setDebug(true);
        try {
            Utils.getParams(params("page", "1"));
        } finally {
            ThreeLibUtils.setDebug(false);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("three_lib");
        String line = logs.get(logs.size() - 1).msg;
        // The last three_lib line must show the params with the token masked and must not contain
        // the real token.
        assertTrue(line, line.contains("page=1&") && line.contains("token=***&") && !line.contains(Utils.getToken()));
    }

    @Test
    public void paramsAreSignedWithTimeTokenAndTheServerKey() {
        // Without a token, only time and sign are added, and the sign covers
        // "page=1&time=T&key=K".
        Utils.setToken(null);
        HashMap<String, String> p = Utils.getParams(params("page", "1"));
        assertEquals(new HashSet<>(Arrays.asList("page", "time", "sign")), p.keySet());
        assertEquals(md5("page=1&time=" + p.get("time") + "&key=" + Constants.SERVER_KEY), p.get("sign"));

        Utils.setToken("tok");
        // The keys were inserted as pagesize then page, but the sign joins them sorted (page,
        // pagesize, time, token) with the key last.
        p = Utils.getParams(params("pagesize", "20", "page", "2"));
        assertEquals(md5("page=2&pagesize=20&time=" + p.get("time") + "&token=tok&key=" + Constants.SERVER_KEY), p.get("sign"));

        // getTypeParams writes time into q, which the test reads back, and returns the URL with
        // the sign appended after the signed params.
        HashMap<String, String> q = params("id", "7");
        String url = Utils.getTypeParams("https://api.service.example/a", q);
        assertTrue(url, url.startsWith("https://api.service.example/a?id=7&") && url.endsWith("&time=" + q.get("time")
                + "&token=tok&sign=" + md5("id=7&time=" + q.get("time") + "&token=tok&key=" + Constants.SERVER_KEY)));
    }

    @Test
    public void failuresMapToTheirMessages() {
        // The three helpers share the poor-network text, but each has its own offline text: load,
        // no connection and login, in that order.
        String poor = "当前网络环境较差，请检查您的网络";
        List<String> poorAll = Arrays.asList(poor, poor, poor);
        List<String> offline = Arrays.asList("加载失败，似乎断网了~", "网络无连接，似乎断网了~", "登录失败，似乎断网了~");
        // A success response with no body still maps to the poor-network text.
        assertEquals(poorAll, messages(Response.success(null, null, null)));
        // Null, empty and timeout messages all fall to the poor-network text.
        for (String message : new String[]{null, "", "connect timed out", "java.util.concurrent.TimeoutException"}) {
            assertEquals(message, poorAll, messages(Response.error(null, null, new Exception(message))));
        }
        // Unresolved hosts, refused connections, HTTP 500 and a parse error all map to the offline
        // texts.
        for (String message : new String[]{"Unable to resolve host \"api.service.example\"", "Failed to connect to /127.0.0.1:443",
                "failed to connect to api.service.example", "network error! http response code is 500",
                "java.lang.IllegalStateException: Expected BEGIN_OBJECT but was STRING"}) {
            assertEquals(message, offline, messages(Response.error(null, null, new Exception(message))));
        }
        // A message outside these cases is shown unchanged by all three helpers.
        assertEquals(Collections.nCopies(3, "内容不存在或已删除"), messages(Response.error(null, null, new Exception("内容不存在或已删除"))));
    }

    /** toastInfo, toastInfoAction, toastInfoActionLogin. */
    private static List<String> messages(Response<CollegeResponse<Object>> r) {
        // The order matches the poorAll and offline lists.
        return Arrays.asList(Utils.toastInfo(r), Utils.toastInfoAction(r), Utils.toastInfoActionLogin(r));
    }

    /** Robolectric's text toasts have no view (as from targetSdk 30); on the app's targetSdk 28 they have one, which XToast centres. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected View getView() {
            // Any TextView will do: XToast only needs a view to centre.
            return new TextView(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void toastsShowTheTextOrTheOfflineHint() {
        // init gives XToast its context: a teacher with user id "2" and token "tok".
        ThreeLibUtils.init(RuntimeEnvironment.getApplication(), USER_TYPE.USER_TYPE_TEACHER, "2", "tok", "福建", Sys.NEED_HTTPS, Sys.SERVER);
        // An empty text shows no toast at all.
        XToast.toast("");
        assertEquals(0, ShadowToast.shownToastCount());
        XToast.toast("已收藏");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        XToast.toastLong("已取消收藏");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Without a context (before setup) it fails on the main thread, which has a Looper: nothing shows.
        Context context = XToast.context;
        XToast.context = null;
        try {
            XToast.toastLong("已收藏");
        } finally {
            XToast.context = context;
        }
        // The latest toast is still the previous one, so the call without a context showed
        // nothing.
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The resource-id overloads resolve the string through the context.
        XToast.toast(R.string.three_search);
        assertEquals("搜索", ShadowToast.getTextOfLatestToast());
        SystemUtils.showShort(R.string.three_empty_tips);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // Without an active network, SystemUtils.showShort replaces any text with the offline
        // hint.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SystemUtils.showShort("加载完成");
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Arguments are read as key, value pairs, and an odd count throws on the last key.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads leading zeros, so a digest that starts with zero bits still gives the 32
            // lowercase hex digits the sign is compared with.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 is a required algorithm on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
