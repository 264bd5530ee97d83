/*
 * Drives the login screen under Robolectric through a successful school-tutor login and through
 * each validation toast in turn. Each test opens LoginActivity with login(), chooses an account
 * type through the dialog that pickType lays out by hand, fills the fields, then waits for toasts
 * or started activities. assertToast, started and login are shared helpers that other test classes
 * import. A successful login is checked in both config stores: the IM config holds the MD5 of the
 * password, the account type and the login flag, and the app config holds the phone.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.MD5;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, and its validations. */
public class LoginTest extends AppTest {

    /** Waits until the latest toast shows this text; fails after 15 s. */
    static void assertToast(String text) {
        assertTrue(text, waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits for the app to start that activity, and returns the intent. */
    static Intent started(Class<?> screen) {
        // The one-element array lets the lambda record the match, because a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName(), waitFor(() -> {
            // Each poll takes one started intent and keeps it only when its component names this
            // class; a null intent, or one without a component, is passed over.
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Launches a fresh LoginActivity from the application context; RegisterTest starts from here
     * too.
     */
    static LoginActivity login() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Opens the type picker and picks a row (0 学校导师, 1 平台导师). */
    private static void pickType(LoginActivity login, int which) {
        click(login.btnTypeLayout);
        // The latest dialog is the type picker that the click just opened. Its list is measured at
        // 480 px wide and laid out, because a RecyclerView that has not been laid out has no child
        // rows for getChildAt to return.
        RecyclerView rows = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        // which is a child index among the laid-out rows, so it must be below the number of rows
        // that fit.
        rows.getChildAt(which).performClick();
    }

    @Test
    public void schoolTutorLogsInAndReachesMain() throws Exception {
        LoginActivity login = login();
        pickType(login, 0);
        assertEquals("学校导师", login.tvType.getText().toString());
        login.etUsername.setText(SCHOOL_TUTOR);
        login.etPassword.setText(PASSWORD);
        click(login.btnLogin);

        // The test waits for MainActivity to start first, so the toast, the finishing state and
        // the stored credentials are read only after the asynchronous login has completed.
        started(MainActivity.class);
        assertToast("登录成功");
        assertTrue(login.isFinishing());
        // The IM config stores the MD5 of the typed password, not the password itself.
        assertEquals(MD5.encode(PASSWORD), IMHelper.getInstance().getConfig().getUserPwd());
        assertEquals(IM.UType.SCHOOL_TEACHER.getType(), IMHelper.getInstance().getConfig().getUtype());
        assertTrue(IMHelper.getInstance().getConfig().isLogin());
        assertEquals(SCHOOL_TUTOR, ConfigHelper.instance().getConfig().getMobile());
    }

    @Test
    public void loginValidations() throws Exception {
        LoginActivity login = login();
        // The checks run in a fixed order: the account type first, then the account, then the
        // password, and only after those does the server answer.
        click(login.btnLogin);
        assertToast("请选择账户类型");

        pickType(login, 1);
        // Reopening the picker shows that the dialog keeps the earlier choice, index 1, as
        // selected; it is dismissed so the next click reaches the login button.
        click(login.btnTypeLayout);
        assertEquals(1, ((MaterialDialog) ShadowDialog.getLatestDialog()).getSelectedIndex());
        ShadowDialog.getLatestDialog().dismiss();
        click(login.btnLogin);
        assertToast("手机号/账号不能为空");

        login.etUsername.setText(PLATFORM_TUTOR);
        click(login.btnLogin);
        assertToast("密码不能为空");

        // 654321 is not the account's password, so the server refuses it and the screen stays
        // open.
        login.etPassword.setText("654321");
        click(login.btnLogin);
        assertToast("密码错误");
        assertFalse(login.isFinishing());

        // The eye button toggles between the visible-password and password input types; a second
        // click returns to the hidden state.
        click(login.btnPwdEye1);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.etPassword.getInputType());
        click(login.btnPwdEye1);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.etPassword.getInputType());

        // Back on the login screen starts the home launcher instead of finishing the activity.
        login.onBackPressed();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(login.isFinishing());
    }
}
