/*
 * Walks through registration from the login screen: the role screen, then the phone screen with
 * its SMS code, countdown and password checks. phoneScreen returns the phone screen and hands back
 * the role screen through a one-element array, so the test can check that it finishes too. Codes
 * come from the test backend through Backend.smsCode, which returns null for a number that was
 * never sent a code.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.LoginTest.assertToast;
import static net.teldato.hierophant.ui.activity.LoginTest.login;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.teldato.hierophant.AppTest;

import org.junit.Test;

import java.time.Duration;

import backend.Backend;

/** Register from the login screen, and the register validations. */
public class RegisterTest extends AppTest {

    /**
     * Registration with this number succeeds, so the backend has no account for it.
     */
    private static final String NEW_PHONE = "13912345678";

    /** Login -> 注册 -> a role -> 下一步: the phone screen, with the role screen returned in roles[0]. */
    private static RegisterPhoneActivity phoneScreen(RegisterRoleActivity[] roles) throws Exception {
        // Pressing next with no role selected shows a toast first; after that the platform role is
        // picked.
        click(login().btnRegister);
        RegisterRoleActivity role = launch(started(RegisterRoleActivity.class));
        roles[0] = role;
        click(role.btnNext);
        assertToast("请选择一种角色");
        click(role.btnPlatform);
        click(role.btnNext);
        return launch(started(RegisterPhoneActivity.class));
    }

    /** Asks for the SMS code and types it in. */
    static void sendCode(RegisterPhoneActivity screen, String phone) {
        click(screen.btnCode);
        assertToast("验证码已发送");
        // The code to type is the one the backend generated for this phone, so the code must be
        // requested before it can be read.
        screen.etCode.setText(Backend.smsCode(phone));
    }

    @Test
    public void registerWithSmsCodeClosesBothScreens() throws Exception {
        RegisterRoleActivity[] role = new RegisterRoleActivity[1];
        RegisterPhoneActivity phone = phoneScreen(role);
        assertEquals("提交注册", phone.btnNext.getText().toString());
        phone.etPhone.setText(NEW_PHONE);
        sendCode(phone, NEW_PHONE);
        // During the countdown the code button is disabled and shows seconds; after 61 s of
        // main-looper time it reads 重新发送 and is enabled again.
        assertFalse(phone.btnCode.isEnabled());
        assertTrue(phone.btnCode.getText().toString().endsWith("秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", phone.btnCode.getText().toString());
        assertTrue(phone.btnCode.isEnabled());

        phone.etPwd1.setText("abc123");
        phone.etPwd2.setText("abc123");
        // A successful registration closes both the phone screen and the role screen that started
        // it.
        click(phone.btnNext);
        assertToast("注册成功");
        assertTrue(phone.isFinishing());
        assertTrue(role[0].isFinishing());
    }

    @Test
    public void registerValidations() throws Exception {
        RegisterPhoneActivity phone = phoneScreen(new RegisterRoleActivity[1]);
        // A number that fails the phone check is refused both when asking for a code, with no code
        // recorded, and on submit.
        phone.etPhone.setText("15412345678");
        click(phone.btnCode);
        assertToast("请输入正确的手机号码");
        assertNull(Backend.smsCode("15412345678"));
        click(phone.btnNext);
        assertToast("请输入正确的手机号码");

        phone.etPhone.setText(PLATFORM_TUTOR);
        // With a valid phone, a code that does not match produces the code toast.
        phone.etCode.setText("123");
        click(phone.btnNext);
        assertToast("请输入正确的验证码");

        // The password checks run in order: empty, then a length outside 6 to 12 (5 characters
        // here), then two fields that differ.
        sendCode(phone, PLATFORM_TUTOR);
        click(phone.btnNext);
        assertToast("密码不能为空");
        phone.etPwd1.setText("12345");
        phone.etPwd2.setText("12345");
        click(phone.btnNext);
        assertToast("请输入6-12位的密码");
        phone.etPwd2.setText("654321");
        phone.etPwd1.setText("123456");
        click(phone.btnNext);
        assertToast("请输入两次一致的密码");

        phone.etPwd2.setText("123456");
        click(phone.btnNext);
        // Every field is valid but the phone already belongs to an account, so the screen stays
        // open.
        assertToast("该手机号已注册");
        assertFalse(phone.isFinishing());
    }
}
