/*
 * Checks two ways an IM login fails, and one way a live session ends. A backend session token
 * comes first, from the school tutor's plain login. IM.login is then called with a user id the
 * token does not belong to, and again with the gettoken backend handler swapped to return an empty
 * IM token; each failure reaches the callback as "code msg". Last, the main screen is launched
 * signed in and the same accid logs in from another client, which must end the session behind a
 * dialog that leads back to login.
 */
package com.teldato.nim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.MD5;
import com.teldato.nim.uikit.base.OnApiCallback;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.ui.activity.LoginActivity;
import net.teldato.hierophant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/** IM.login's failure paths, and the session ending when the account logs in to IM elsewhere. */
public class IMLoginTest extends AppTest {

    @Test
    public void loginFailsWithoutImTokenOrWhenImRefuses() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_name", SCHOOL_TUTOR);
        params.put("password", MD5.encode(PASSWORD));
        params.put("utype", "" + IM.UType.SCHOOL_TEACHER.getType());
        String[] token = new String[1];
        // This request only supplies the session token the IM.login calls below need. Its error
        // branch is empty, so a failure shows up as the wait timing out.
        Api.get("base/api/user/login", params, new OnApiCallback() {
            @Override
            public void onSuccess(String data) {
                token[0] = JSON.parseObject(data).getString("token");
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertTrue(waitFor(() -> token[0] != null));

        // The backend gives no IM token for a user id that is not the token's user.
        String[] answer = new String[1];
        IM.login(IM.UType.SCHOOL_TEACHER.getType(), 99, SCHOOL_TUTOR, "1", token[0], into(answer));
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("0 用户不匹配", answer[0]);
        // A refused user leaves no IM token stored in the kit's config.
        assertEquals("", IMHelper.getInstance().getConfig().getImToken());

        // The IM service refuses an empty IM token (the gettoken reply swapped for this case only).
        Field field = Class.forName("backend.Backend").getDeclaredField("HANDLERS");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Function<Map<String, String>, Object>> handlers = (Map<String, Function<Map<String, String>, Object>>) field.get(null);
        // put returns the real handler, which the finally block puts back so later tests get the
        // normal gettoken reply.
        Function<Map<String, String>, Object> real = handlers.put("expert/im/chat/gettoken", p -> JSON.parseObject("{\"accid\":\"expert_1\",\"token\":\"\"}"));
        try {
            answer[0] = null;
            IM.login(IM.UType.SCHOOL_TEACHER.getType(), 1, SCHOOL_TUTOR, "1", token[0], into(answer));
            assertTrue(waitFor(() -> answer[0] != null));
        } finally {
            handlers.put("expert/im/chat/gettoken", real);
        }
        assertEquals("302 IM登录失败", answer[0]);
        // After the IM service refuses, the kit's config must not count as logged in.
        assertFalse(IMHelper.getInstance().getConfig().isLogin());
    }

    @Test
    public void secondImLoginElsewhereEndsTheSession() throws Exception {
        MainActivity main = launch(signedIn(SCHOOL_TUTOR, IM.UType.SCHOOL_TEACHER));
        // A second client logging in as expert_1 is the login elsewhere; the running app is
        // expected to react with the expiry dialog.
        new NIMClient().service(AuthService.class).login(new LoginInfo("expert_1", "x"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号身份已失效，请重新登录", dialog.getContentView().getText().toString());
        assertFalse(IMHelper.getInstance().getConfig().isLogin());

        // Confirming the dialog must open LoginActivity, finish the main screen and close the
        // dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /**
     * Turns each LoginCallback outcome into one string in answer[0]: "ok", "code msg", or the
     * exception's toString. The tests wait for a non-null value and then compare it.
     */
    private static LoginCallback into(String[] answer) {
        return new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo info, int code) {
                answer[0] = "ok";
            }

            @Override
            public void onFailed(int code, String msg) {
                answer[0] = code + " " + msg;
            }

            @Override
            public void onException(Throwable exception) {
                answer[0] = "" + exception;
            }
        };
    }
}
