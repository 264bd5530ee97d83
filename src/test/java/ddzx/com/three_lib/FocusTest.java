/*
 * Checks the followed-colleges screen: its rows, and the college id a tap passes on. Then, with an
 * expired token, a failed load must show the empty view, and a pull on the swipe layout must
 * reload the rows once the real token is back.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import org.junit.Test;

/** 我的关注: the followed colleges, the empty view and pull to refresh. */
public class FocusTest extends LibTest {

    @Test
    public void myFocusListsTheFollowedCollegesAndOpensOne() throws Exception {
        Activity main = main();
        Activity focus = launch(tapOpens(clickable(main.getWindow().getDecorView(), "我的关注"), MyFocusActivity.class));
        RecyclerView list = rows(focus, 2);
        laidOut(list);
        assertTrue(shows(focus, "厦门大学", "厦门", "985 211 双一流", "清华大学", "北京"));

        row(list, 1).performClick();
        Intent detail = started(nextStarted(), CollegeDetailActivity.class);
        // The second row's college id is passed on as a string extra.
        assertEquals("103", detail.getStringExtra(Constants.PASS_STRING));
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndAPullReloads() throws Exception {
        main();
        // A token the backend does not accept makes the first load fail.
        Utils.setToken("expired");
        ThreeLibUtils.startMyFocuseActivity();
        Activity focus = launch(started(nextStarted(), MyFocusActivity.class));
        assertTrue(waitFor(() -> shows(focus, "小π提醒：您还没有关注的院校哟~")));

        // Restores the session token from the kit's config, so the reload after the pull succeeds.
        Utils.setToken(IMHelper.getInstance().getConfig().getToken());
        pull(focus.findViewById(R.id.swipeLayout));
        // Passes only if the pull has loaded the two rows again.
        rows(focus, 2);
    }

    /** A finger drags down 100 dp from the top of the list. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // 100 dp in pixels: at a density of 2 the finger moves 200 px.
        float y = 100 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10 + y, 0));
    }
}
