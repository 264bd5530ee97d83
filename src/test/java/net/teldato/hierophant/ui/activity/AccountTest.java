/*
 * Covers three account flows that all end on the phone screen: a password reset reached from login
 * through the role picker, and a phone change and a password change reached from settings. Each
 * flow fills the phone, requests a code through RegisterTest.sendCode, fills the remaining fields
 * and taps next, then checks the toast and which screens finish. The settings helper stores the
 * phone before signing in, and both modify tests depend on that stored number.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.LoginTest.assertToast;
import static net.teldato.hierophant.ui.activity.LoginTest.login;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static net.teldato.hierophant.ui.activity.RegisterTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teldato.nim.uikit.IM;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, modify phone, modify password. */
public class AccountTest extends AppTest {

    /** A signed-in school tutor whose phone was stored by an earlier login, on the settings screen. */
    private static SettingsActivity settings() throws Exception {
        // The modify screens read this stored number, and the masked form asserted below only
        // matches if SCHOOL_TUTOR begins with 138 and ends with 0001.
        ConfigHelper.instance().getConfig().setMobile(SCHOOL_TUTOR);
        signedIn(SCHOOL_TUTOR, IM.UType.SCHOOL_TEACHER);
        return launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    @Test
    public void forgotPasswordResetsItAndClosesBothScreens() throws Exception {
        click(login().btnForgotPwd);
        Intent intent = started(RegisterRoleActivity.class);
        // Login tags the role picker with the reset mode under the NimData_Type extra; 0 is only
        // the fallback if the extra is absent.
        assertEquals(RegisterPhoneActivity.FORGOT_PASSWORD, intent.getIntExtra("NimData_Type", 0));
        RegisterRoleActivity role = launch(intent);
        click(role.btnSchool);
        click(role.btnNext);
        RegisterPhoneActivity phone = launch(started(RegisterPhoneActivity.class));
        assertTrue(texts(phone.getWindow().getDecorView()).contains("忘记密码"));

        phone.etPhone.setText(SCHOOL_TUTOR);
        sendCode(phone, SCHOOL_TUTOR);
        phone.etPwd1.setText("654321");
        phone.etPwd2.setText("654321");
        click(phone.btnNext);
        assertToast("重置成功");
        assertTrue(phone.isFinishing());
        // A successful reset closes the role picker as well as the phone screen, so neither is
        // left on the back stack.
        assertTrue(role.isFinishing());
    }

    @Test
    public void modifyPhoneShowsTheMaskedPhoneAndStoresTheNewOne() throws Exception {
        // Child 0 of the settings button row is the modify-phone entry, and child 1, used in the
        // next test, is the modify-password entry.
        click(settings().layoutBtn.getChildAt(0));
        RegisterPhoneActivity phone = launch(started(RegisterPhoneActivity.class));
        assertEquals("当前手机号: 138****0001", phone.tvCurrentPhone.getText().toString());
        // A phone change asks for no password, so the whole password block is hidden.
        assertEquals(View.GONE, phone.layoutPwd.getVisibility());

        phone.etPhone.setText("13911112222");
        sendCode(phone, "13911112222");
        click(phone.btnNext);
        assertToast("修改成功");
        assertTrue(phone.isFinishing());
        assertEquals("13911112222", ConfigHelper.instance().getConfig().getMobile());
    }

    @Test
    public void modifyPasswordUsesTheStoredPhone() throws Exception {
        click(settings().layoutBtn.getChildAt(1));
        RegisterPhoneActivity phone = launch(started(RegisterPhoneActivity.class));
        // The password flow fills the phone field with the stored number in masked form and
        // disables it, while the code is still requested for the real SCHOOL_TUTOR number.
        assertEquals("138****0001", phone.etPhone.getText().toString());
        assertFalse(phone.etPhone.isEnabled());

        sendCode(phone, SCHOOL_TUTOR);
        phone.etPwd1.setText("654321");
        phone.etPwd2.setText("654321");
        click(phone.btnNext);
        assertToast("修改成功");
        assertTrue(phone.isFinishing());
    }
}
