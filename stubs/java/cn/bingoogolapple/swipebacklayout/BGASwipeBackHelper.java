// Stand-in for BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout, not served here): the global init, and per
// screen a layout around the window's content that closes the screen on a drag from its left edge, while the
// screen's delegate supports swipe-back. No shadow or slide animation.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class BGASwipeBackHelper {
    private static Application application;
    private final Activity activity;

    public static void init(Application app, List<Class<? extends View>> problemViewClassList) {
        application = app;
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutExecuted();
    }

    /** Called before the activity's super.onCreate: moves the window's content into the swipe layout. */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeBackLayout layout = new SwipeBackLayout(activity, delegate);
        layout.addView(content);
        decor.addView(layout, 0);
    }

    public void swipeBackward() {
        activity.finish();
    }

    /** Takes over a drag that starts within the left edge; a release past a third of the width closes. */
    private static class SwipeBackLayout extends FrameLayout {
        private final Delegate delegate;
        private final int edge;
        private float startX;
        private boolean tracking;

        SwipeBackLayout(Activity activity, Delegate delegate) {
            super(activity);
            this.delegate = delegate;
            edge = (int) (20 * activity.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                tracking = startX < edge && delegate.isSupportSwipeBack();
            }
            return tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() > startX;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!tracking) {
                return false;
            }
            View content = getChildAt(0);
            float dx = Math.max(0, event.getX() - startX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    content.setTranslationX(0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                        delegate.onSwipeBackLayoutExecuted();
                    }
                    break;
            }
            return true;
        }
    }
}
