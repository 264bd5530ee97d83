/*
 * Checks where the splash screen goes next: the guide on first run, login when no account is
 * stored or the stored password is refused, and an automatic login with the stored account. The
 * guide tests cover its three pages, a button shown only on the last page, and that leaving the
 * guide saves needGuide as false in shared preferences. Which screen opens after the guide depends
 * on the IM config's login flag.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.MD5;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash's three ways on, and the first-run guide. */
public class StartAndGuideTest extends AppTest {

    private static SplashActivity splash() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void splashOpensGuideOnFirstRunThenLoginWhenNothingIsStored() throws Exception {
        // A fresh config needs the guide, so the splash starts the guide and finishes.
        SplashActivity first = splash();
        started(GuideActivity.class);
        assertTrue(first.isFinishing());

        // With the guide turned off and no account stored, the splash opens login.
        ConfigHelper.instance().getConfig().setNeedGuide(false);
        splash();
        started(LoginActivity.class);
    }

    @Test
    public void splashLogsTheStoredAccountIn() throws Exception {
        // After signedIn, the IM config holds a non-empty token and user id 2.
        assertNotNull(signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER));
        assertFalse(IMHelper.getInstance().getConfig().getToken().isEmpty());
        assertEquals(2, IMHelper.getInstance().getConfig().getUserId());
    }

    @Test
    public void splashFallsBackToLoginWhenTheStoredPasswordIsRefused() throws Exception {
        ConfigHelper.instance().getConfig().setNeedGuide(false);
        IMHelper.getInstance().getConfig().setUserName(SCHOOL_TUTOR);
        // The stored password is not the account's, so the automatic login is refused and the
        // splash falls back to login.
        IMHelper.getInstance().getConfig().setUserPwd(MD5.encode("654321"));
        IMHelper.getInstance().getConfig().setUtype(IM.UType.SCHOOL_TEACHER.getType());
        splash();
        started(LoginActivity.class);
    }

    @Test
    public void guideShowsThreePagesAndItsButtonOnTheLastOnly() throws Exception {
        GuideActivity guide = launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) guide.rxBanner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 1; i <= 3; i++) {
            // The test fails if any of the three guide images cannot be opened from assets.
            guide.getAssets().open("splash/" + i + ".webp").close();
        }
        // The button is hidden on pages 0 and 1, visible only on the last page (index 2), and
        // hidden again after going back.
        assertEquals(View.GONE, guide.btnSplash.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.btnSplash.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, guide.btnSplash.getVisibility());
        pager.setCurrentItem(2);

        click(guide.btnSplash);
        started(LoginActivity.class);
        assertTrue(guide.isFinishing());
        // The config is saved as JSON under the key "config" in the hierophant_config preferences,
        // so a plain text match finds the flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("hierophant_config", Context.MODE_PRIVATE)
                .getString("config", "").contains("\"needGuide\":false"));
    }

    @Test
    public void guideOpensMainWhenLoggedIn() throws Exception {
        // With the login flag and a token set, the guide's button opens main instead of login.
        IMHelper.getInstance().getConfig().setLogin(true);
        IMHelper.getInstance().getConfig().setToken("token");
        GuideActivity guide = launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ((ViewPager) guide.rxBanner.getChildAt(0)).setCurrentItem(2);
        click(guide.btnSplash);
        started(MainActivity.class);
    }
}
