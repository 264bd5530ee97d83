/*
 * Walks the library's collection screens. A teacher reaches MyCollectedForTeacherActivity from the
 * main screen's "我的收藏" entry, and a tapped video opens VideoDetailActivity with that item. A
 * student, once the library is re-initialised with that user type, gets MyCollectedActivity
 * instead, whose taps go to the host's ThreeLib.getCollectDataLisener rather than to a screen of
 * the library.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.teldato.nim.uikit.base.Sys;

import ddzx.com.three_lib.activities.MyCollectedActivity;
import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import org.junit.After;
import org.junit.Test;

/** 我的收藏: the teacher's videos, the student's questions, and the video screen. */
public class CollectionsTest extends LibTest {

    /**
     * Clears the static listener after each test, so a later test never hands its taps to a lambda
     * left over from here.
     */
    @After
    public void noHost() {
        ThreeLib.getCollectDataLisener = null;
    }

    @Test
    public void teacherCollectionsListTheVideosAndOpenOne() throws Exception {
        Activity main = main();
        Activity collected = launch(tapOpens(clickable(main.getWindow().getDecorView(), "我的收藏"), MyCollectedForTeacherActivity.class));
        RecyclerView list = rows(collected, 2);
        laidOut(list);
        assertTrue(shows(collected, "走进厦门大学", "厦大校园介绍视频", "如何做好生涯规划", "没有更多了"));

        row(list, 0).performClick();
        // The tapped row's item travels in the intent as a serializable extra under
        // Constants.PASS_OBJECT.
        ThemeCourseItem item = (ThemeCourseItem) started(nextStarted(), VideoDetailActivity.class).getSerializableExtra(Constants.PASS_OBJECT);
        assertEquals("501", item.id);
        assertEquals("https://up.qiniu.service.example/seed/video501.mp4", item.url);
        // A teacher's video of catalogue 201 is an eight-minute speech.
        assertEquals(COMMEND_TYPE.COMMEND_TYPE_EIGTH_SPEECH.getType(), item.commend_type);
    }

    @Test
    public void studentCollectionsHandTheTappedQuestionToTheHost() throws Exception {
        main();
        // Drops the teacher set-up made by main() and re-initialises the library with the student
        // user type, keeping the same user id, token and server.
        ThreeLibUtils.unRegister();
        ThreeLibUtils.init(org.robolectric.RuntimeEnvironment.getApplication(), USER_TYPE.USER_TYPE_STUDENT,
                Utils.getUserId(), Utils.getToken(), "福建", Sys.NEED_HTTPS, Sys.SERVER);
        ThemeCourseItem[] tapped = new ThemeCourseItem[1];
        ThreeLib.getCollectDataLisener = item -> tapped[0] = item;
        ThreeLibUtils.startMyCollectedActivity();
        Activity collected = launch(started(nextStarted(), MyCollectedActivity.class));
        RecyclerView list = rows(collected, 2);
        // Row 1 is the second collection, the question with id 602.
        row(list, 1).performClick();
        assertTrue(shows(collected, "问答", "视频", "选科时物理和历史怎么选?", "高三压力大怎么调整?"));

        assertEquals("602", tapped[0].id);
        assertEquals(COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType(), tapped[0].collect_type);
        assertEquals("学生提问:最近总是失眠,该怎么办?", tapped[0].content);
    }

    @Test
    public void theVideoScreenShowsTheCollectedVideo() throws Exception {
        main();
        // Started without a tap: with the teacher set-up from main(), the launcher opens the
        // teacher's list.
        ThreeLibUtils.startMyCollectedActivity();
        Activity collected = launch(started(nextStarted(), MyCollectedForTeacherActivity.class));
        // Row 1 is the second video, whose title the video screen then shows.
        row(rows(collected, 2), 1).performClick();
        Activity video = launch(started(nextStarted(), VideoDetailActivity.class));
        assertTrue(shows(video, "视频详情", "如何做好生涯规划", "生涯规划公开课"));
    }
}
