package net.teldato.hierophant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teldato.nim.uikit.IM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start (mvn -Pstart test): Robolectric hosts the app as a device would. It starts the
 * launcher activity from the manifest, lets each screen the app opens run against the server
 * replacement, and prints every screen reached with its texts and a PNG under target/screens.
 * With start.user set, a seeded tutor's credentials are stored first, so the splash logs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // -Dstart.user=<seeded phone> [-Dstart.type=<IM.UType>]: the app as an earlier login left it.
        if (System.getProperty("start.user") != null) {
            storeAccount(System.getProperty("start.user"), IM.UType.valueOf(System.getProperty("start.type", "PLATFORM_TEACHER")));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = launch(intent);
            waitFor(() -> false, 3000);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName() + "\n" + texts(root));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            intent = nextStarted();
        }
    }
}
