/*
 * Opens three screens one on top of another and checks that AppManager's finishAllActivity, given
 * LoginActivity's simple name, finishes the other two and leaves the login screen running.
 */
package com.teldato.nim.uikit.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.ui.activity.AboutActivity;
import net.teldato.hierophant.ui.activity.LoginActivity;
import net.teldato.hierophant.ui.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppManagerTest extends AppTest {

    @Test
    public void finishAllActivityFinishesAllButTheNamedOne() throws Exception {
        Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        Activity about = launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // This test expects the simple name, not the full class name, to be what spares the login
        // screen.
        AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
        assertTrue(settings.isFinishing());
        assertTrue(about.isFinishing());
        assertFalse(login.isFinishing());
    }
}
