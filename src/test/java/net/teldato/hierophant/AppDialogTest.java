/*
 * Checks two app-wide dialogs through Robolectric's dialog shadow. The loading dialog of
 * ShowDialogUtil is posted to the main looper and appears only after a second. The session-expired
 * dialog is shown once, however many requests fail with a stale token. The main looper is advanced
 * by hand with idleFor, so each delay is timed exactly.
 */
package net.teldato.hierophant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCallback;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import net.teldato.hierophant.ui.activity.AboutActivity;
import net.teldato.hierophant.ui.activity.LoginActivity;
import net.teldato.hierophant.ui.activity.MinePushListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class AppDialogTest extends AppTest {

    @Test
    public void loadingDialogShowsOnlyAfterOneSecondAndHidesAtOnce() throws Exception {
        // Any resumed activity can host the dialog.
        launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShowDialogUtil.show("登录", "正在登录,请稍候");
        // After 900 ms nothing has shown; another 200 ms crosses the one-second mark.
        looper.idleFor(Duration.ofMillis(900));
        assertNull(ShadowDialog.getLatestDialog());
        looper.idleFor(Duration.ofMillis(200));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在登录,请稍候", dialog.getContentView().getText().toString());
        // dismiss hides the dialog at once, without running the looper.
        ShowDialogUtil.dismiss();
        assertFalse(dialog.isShowing());

        // A request that ends within the second never shows it.
        ShowDialogUtil.show();
        // Dismissing at 500 ms cancels the pending show: after another full second, the count
        // still holds only the first dialog.
        looper.idleFor(Duration.ofMillis(500));
        ShowDialogUtil.dismiss();
        looper.idleFor(Duration.ofMillis(1000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Matching on the content text leaves out the loading dialog and any other dialog.
     */
    private static List<MaterialDialog> expiryDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getContentView().getText().toString().equals("账号身份已失效，请重新登录"))
                .map(d -> (MaterialDialog) d).collect(Collectors.toList());
    }

    @Test
    public void expiredSessionShowsOneDialogThatLeadsToLogin() throws Exception {
        // The second sign-in is given a new token, so writing back the first leaves the device
        // holding a stale one.
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        String first = IMHelper.getInstance().getConfig().getToken();
        // The account logs in again elsewhere: the server replaces the token this device holds.
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        IMHelper.getInstance().getConfig().setToken(first);

        MinePushListActivity pushes = launch(new Intent(RuntimeEnvironment.getApplication(), MinePushListActivity.class));
        // The push list's request with the stale token raises the dialog.
        assertTrue(waitFor(() -> expiryDialogs().size() == 1));
        int[] second = new int[1];
        // A second failing request only reports its error code and adds no second dialog.
        Api.get("expert/api/Expert/expertPushList", new TreeMap<>(), new OnApiCallback() {
            public void onSuccess(String data) { }
            public void onError(int code, String msg) { second[0] = code; }
        });
        assertTrue(waitFor(() -> second[0] != 0));
        assertEquals(1, expiryDialogs().size());

        // The positive button starts the login screen and finishes the screen below it.
        expiryDialogs().get(0).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pushes.isFinishing());
    }
}
