/*
 * Drives the about screen under Robolectric: it launches the screen, reads all its visible text,
 * taps the user-agreement button and checks the intent that was started, then taps the toolbar's
 * up button and expects the screen to finish. A second test turns on the global debug flag so the
 * debug-only label appears, and it restores the flag afterwards.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.web.WebActivity;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class AboutTest extends AppTest {

    private static AboutActivity about() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    @Test
    public void aboutShowsTheVersionOpensTheAgreementAndGoesBack() throws Exception {
        AboutActivity about = about();
        String shown = texts(about.getWindow().getDecorView());
        // The text dump must begin with the toolbar title line and contain the version line; the
        // dump is passed as the message so a failure prints everything that was shown.
        assertTrue(shown, shown.startsWith("关于我们\n") && shown.contains("1.0.2\n"));
        assertFalse(shown, shown.contains("正式版看不到"));

        about.findViewById(R.id.btn_user_agreement).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户服务协议", web.getStringExtra(WebActivity.EXTRA_TITLE));
        assertTrue(web.getStringExtra(WebActivity.EXTRA_URL).startsWith("https://weex.service.example/dist/userAgreement.js?"));

        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // The up button is found as the toolbar's ImageButton child rather than by id, and
        // clicking it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void debugBuildsShowTheDebugLabel() throws Exception {
        // Sys.DEBUG is static and shared by every later test in the same JVM, so the finally block
        // resets it even when the assertion fails.
        Sys.DEBUG = true;
        try {
            assertTrue(texts(about().getWindow().getDecorView()).contains("放心,正式版看不到"));
        } finally {
            Sys.DEBUG = false;
        }
    }
}
