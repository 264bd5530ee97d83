/*
 * Checks the settings screen: each row starts its own screen, and a confirmed logout returns to
 * login, finishes both main and settings and clears the stored login. Main is launched first so
 * the test can see the logout finish it.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    @Test
    public void rowsOpenTheirScreensAndLogoutReturnsToLogin() throws Exception {
        MainActivity main = launch(signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER));
        SettingsActivity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        ViewGroup rows = settings.findViewById(R.id.layout_btn);
        // The order of the rows matters, because the rows are clicked below by child index.
        assertEquals("修改手机号\n修改密码\n问题反馈\n关于我们\n版本更新\n当前版本 1.0.2\n", texts(rows));
        click(rows.getChildAt(0));
        // The first two rows open the same phone screen and are told apart by the NimData_Type
        // extra.
        Intent phone = nextStarted();
        assertEquals(RegisterPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(RegisterPhoneActivity.MODIFY_PHONE, phone.getIntExtra("NimData_Type", 0));
        click(rows.getChildAt(1));
        assertEquals(RegisterPhoneActivity.MODIFY_PASSWORD, nextStarted().getIntExtra("NimData_Type", 0));
        click(rows.getChildAt(2));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(rows.getChildAt(3));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(rows.getChildAt(4)); // Bugly's upgrade check: only that it does not fail here

        click(settings.findViewById(R.id.btn_logout));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录?", dialog.getContentView().getText().toString());
        // Confirming starts login, finishes main and settings, and resets the IM config's login
        // flag and user name to empty.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertFalse(IMHelper.getInstance().getConfig().isLogin());
        assertEquals("", IMHelper.getInstance().getConfig().getUserName());
    }
}
