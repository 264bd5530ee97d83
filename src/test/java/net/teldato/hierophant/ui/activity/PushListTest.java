/*
 * Checks the push notification list: loading page by page through drag gestures on the refresh
 * layout, the time format of each row, and the empty state for an account with no pushes. Drags
 * are made from down, move and up touch events. Rows are read after a fixed measure and layout so
 * that their text can be collected. An ActivityEvent carrying a screen's simple name closes only
 * that screen.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

public class PushListTest extends AppTest {

    private static MinePushListActivity pushList() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MinePushListActivity.class));
    }

    /** A finger drags over the view by dy pixels (up is negative). */
    private static void drag(View view, float dy) {
        // All three events share one down time; the move and the up come 50 and 60 ms later at the
        // same x, so the gesture is a purely vertical drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    private static String rows(RecyclerView list) {
        // A RecyclerView lays out no rows until it is measured; 480 by 2000 px is tall enough to
        // hold both rows here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }

    private static String time(long seconds, String pattern) {
        // Seconds are multiplied into milliseconds for Date, and the default locale is used so the
        // text matches what the screen shows.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    @Test
    public void pushesLoadPageByPageWithTheirTimes() throws Exception {
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        MinePushListActivity screen = pushList();
        assertEquals("消息通知\n", texts(screen.findViewById(R.id.toolbar)));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Page 1 holds one push; dragging up by 300 px loads more and brings the total to two.
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        View refresh = screen.findViewById(R.id.refreshLayout);
        drag(refresh, -300);
        assertTrue(waitFor(() -> adapter.getData().size() == 2));
        // Older pushes show month-day and time. The expected strings come from the same formatter,
        // so the check does not depend on the time zone.
        assertEquals("有学生向您发起了咨询,请及时回复\n" + time(1736899200, "MM-dd HH:mm")
                + "\n您报名的“新高考选科讲座”将于本周六开始\n" + time(1736294400, "MM-dd HH:mm") + "\n", rows(list));
        // Pulling down asks page 1 again and replaces the list.
        drag(refresh, 300);
        // Pulling down by 300 px asks for page 1 again and replaces the list rather than appending
        // to it, leaving one row.
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        // A push of today shows only its time.
        long now = Instant.now().getEpochSecond();
        // TimeUtils.getTime shows only HH:mm for a time from today.
        assertEquals(time(now, "HH:mm"), TimeUtils.getTime(now));
    }

    @Test
    public void noPushesShowTheEmptyViewAndItsEventClosesTheScreen() throws Exception {
        signedIn("13800000004", IM.UType.SCHOOL_TEACHER);
        MinePushListActivity screen = pushList();
        // The test waits until no HTTP calls are running on OkGo's client, then drains the main
        // looper so the empty response is applied before the rows are read.
        assertTrue(waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty view is the only row.
        assertEquals("暂无数据，点击刷新\n", rows(screen.findViewById(R.id.recyclerView)));

        // An event naming another activity leaves this screen open; only its own simple name
        // finishes it.
        EventBus.getDefault().post(new ActivityEvent(MineActivitiesActivity.class.getSimpleName()));
        assertFalse(screen.isFinishing());
        EventBus.getDefault().post(new ActivityEvent(MinePushListActivity.class.getSimpleName()));
        assertTrue(screen.isFinishing());
    }
}
