/*
 * Starts the remaining ThreeLibUtils launchers on top of the main screen: occupation rankings,
 * test scales and article detail. Each test checks what its screen shows; for the rankings it also
 * checks the occupation id a tap passes on, and an article id with no content must end in a toast.
 * The last test drags from the left edge and expects the screen to close only once swipe-back is
 * switched on.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ddzx.com.three_lib.activities.ArticalDetailActivity;
import ddzx.com.three_lib.activities.CarrerClassesActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.TestMySelfActivity;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The other launchers of ThreeLibUtils, from the screen on top. */
public class LaunchersTest extends LibTest {

    @Test
    public void occupationRankingsListTheOccupations() throws Exception {
        main();
        ThreeLibUtils.startCarrerClasses();
        Activity rankings = launch(started(nextStarted(), CarrerClassesActivity.class));
        row(rows(rankings, 5), 0).performClick();
        assertTrue(shows(rankings, "职业榜单", "软件工程师", "平均月薪 15000 元", "会计"));
        // The first occupation's id goes to OccupationDetailActivity as a string extra.
        assertEquals("301", started(nextStarted(), OccupationDetailActivity.class).getStringExtra(Constants.PASS_STRING));
    }

    @Test
    public void testScalesListTheScales() throws Exception {
        main();
        ThreeLibUtils.startTestLiangbiao();
        Activity scales = launch(started(nextStarted(), TestMySelfActivity.class));
        laidOut(rows(scales, 3));
        assertTrue(shows(scales, "测试量表", "霍兰德职业兴趣测试", "MBTI 性格测试", "学习风格测评"));
    }

    @Test
    public void articleDetailShowsTheArticle() throws Exception {
        ThreeLibUtils.startArticleActivity(main(), "1");
        Activity article = launch(started(nextStarted(), ArticalDetailActivity.class));
        assertTrue(waitFor(() -> shows(article, "资讯详情", "新高考选科指南", "2025-01-06 · 生涯规划", "新高考实行")));

        // Started from the article screen itself, with an id that has no article.
        ThreeLibUtils.startArticleActivity(article, "999");
        launch(started(nextStarted(), ArticalDetailActivity.class));
        assertTrue(waitFor(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aDragFromTheLeftEdgeClosesALibraryScreenWhenSwipeBackIsOn() throws Exception {
        main();
        try {
            ThreeLibUtils.startTestLiangbiao();
            Activity scales = launch(started(nextStarted(), TestMySelfActivity.class));
            drag(scales.getWindow().getDecorView());
            // Swipe-back is off at this point, so the drag leaves the screen open.
            assertFalse(scales.isFinishing());

            ThreeLibUtils.setSwiperBack(true);
            drag(scales.getWindow().getDecorView());
            assertTrue(scales.isFinishing());
        } finally {
            // Resets the static switch so that later tests start with swipe-back off.
            ThreeLibUtils.setSwiperBack(false);
        }
    }

    /** A finger put down at the left edge and lifted at two thirds of the width. */
    private static void drag(View window) {
        long time = SystemClock.uptimeMillis();
        float y = window.getHeight() / 2f;
        // Three points at mid height: for a width of 480 the finger passes through x 2, 160 and
        // 320.
        float[] xs = {2, window.getWidth() / 3f, window.getWidth() * 2 / 3f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Down, move and up come 50 ms apart, and all share the same down time.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, actions[i], xs[i], y, 0));
        }
    }
}
