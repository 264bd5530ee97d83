// Stand-in for BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout, not served here): only the global init; no swipe-back gesture.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private static Application application;

    public static void init(Application app, List<Class<? extends View>> problemViewClassList) {
        application = app;
    }
}
