/*
 * Checks the auth status screen in both modes it is started with. In the waiting mode the content
 * line is hidden and the button only closes the screen. In the refused mode the reason passed to
 * start is shown, and the button opens the profile in modify mode while this screen stays open.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldato.nim.uikit.IM;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The auth status screen, waiting for approval or refused. */
public class AuthTest extends AppTest {

    @Test
    public void waitGoesBackAndRefusalLeadsToTheProfile() throws Exception {
        signedIn("13800000005", IM.UType.PLATFORM_TEACHER);
        AuthActivity.start(AuthActivity.AUTH_WAIT, "");
        AuthActivity wait = launch(started(AuthActivity.class));
        // The title is compared with the string resource rather than with literal text, so the
        // check follows any change to the resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_is_auth_wait), wait.tvTitle.getText().toString());
        assertEquals(View.GONE, wait.tvContent.getVisibility());
        assertEquals("前往首页", wait.btnNext.getText().toString());
        click(wait.btnNext);
        assertTrue(wait.isFinishing());

        AuthActivity.start(AuthActivity.AUTH_ERROR, "资质证书不清晰,请重新上传");
        AuthActivity refused = launch(started(AuthActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_is_auth_error), refused.tvTitle.getText().toString());
        assertEquals("资质证书不清晰,请重新上传", refused.tvContent.getText().toString());
        click(refused.btnNext);
        // The NimData_Type extra tells the profile to open for editing; 0 is the fallback if the
        // extra is missing.
        assertEquals(ExpertProfileActivity.TYPE_MODIFY, started(ExpertProfileActivity.class).getIntExtra("NimData_Type", 0));
        assertFalse(refused.isFinishing());
    }
}
