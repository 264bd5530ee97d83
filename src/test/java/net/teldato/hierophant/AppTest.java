package net.teldato.hierophant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.MD5;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.utils.ThreeLibUtils;

import net.teldato.hierophant.ui.activity.MainActivity;
import net.teldato.hierophant.ui.activity.SplashActivity;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the tests: the server replacement on this machine, a fresh EventBus, and looper helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seeded tutors (stubs/server-data/seed.json), all with this password. */
    public static final String PASSWORD = "123456";
    public static final String SCHOOL_TUTOR = "13800000001";
    public static final String PLATFORM_TUTOR = "13800000002";

    @Before
    public void startServer() throws Exception {
        backend.Server.start();
        // The person at the device grants what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Logs a seeded tutor in as a restart of the app does: stored credentials, then the splash's
     * auto-login (server login, IM login, columns). Returns the intent of the Main screen it opens.
     */
    public static Intent signedIn(String phone, IM.UType type) throws Exception {
        storeAccount(phone, type);
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent[] main = new Intent[1];
        waitFor(() -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main[0] = next;
            }
            return main[0] != null;
        });
        return main[0];
    }

    /** Stores a seeded tutor's credentials as an earlier login leaves them, the guide seen. */
    public static void storeAccount(String phone, IM.UType type) {
        ConfigHelper.instance().getConfig().setNeedGuide(false);
        ConfigHelper.instance().save();
        IMHelper.getInstance().getConfig().setUserName(phone);
        IMHelper.getInstance().getConfig().setUserPwd(MD5.encode(PASSWORD));
        IMHelper.getInstance().getConfig().setUtype(type.getType());
        IMHelper.getInstance().save();
    }

    /**
     * Each test gets a new App, but classes stay loaded between tests: the old App must not stay
     * subscribed to the default bus, and the configs must be read again from the new preferences.
     */
    @After
    public void resetSingletons() throws ReflectiveOperationException {
        reset(EventBus.class, "defaultInstance");
        reset(IMHelper.class, "instance");
        reset(ConfigHelper.class, "instance");
        ThreeLibUtils.unRegister();
        // The clock starts over in each test; a tap must not be taken for a second tap of the last test.
        Field lastClick = Sys.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -100000L);
    }

    private static void reset(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), at most 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 15000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits until the stored profile is the named tutor's: a reply to the last test may land first. */
    public static void awaitProfile(String name) {
        assertTrue(waitFor(() -> name.equals(ConfigHelper.instance().getConfig().getExpertInfo().getExperts_name())));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap that Sys.isFastClick does not take for a second tap of the last one. */
    public static void click(View view) {
        try {
            Field last = Sys.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, -100000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(view.performClick());
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The texts of the visible TextViews (buttons and inputs too) under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
