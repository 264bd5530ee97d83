/*
 * Checks that the Tank screen's three buttons start the three search screens. It also checks that
 * each search, given a keyword, lists matching rows from the server replacement and opens the
 * first row's detail screen with its id in Constants.PASS_STRING. search() has to run before
 * detail(), because detail() taps row 0 of the search screen's list. Each test calls main() first
 * so that the library holds the tutor's token.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.OccupationSearchActivity;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import net.teldato.hierophant.ui.activity.TankActivity;

import org.junit.Test;

/** 生涯智库 and the college, major and occupation searches it opens, each to its detail. */
public class TankAndSearchTest extends LibTest {

    @Test
    public void tankButtonsOpenTheThreeSearches() throws Exception {
        Activity main = main();
        // The Tank intent is launched so that its buttons exist; the three search intents are only
        // checked, never launched.
        Activity tank = launch(tapOpens(main.findViewById(net.teldato.hierophant.R.id.btn_tank), TankActivity.class));
        tapOpens(tank.findViewById(net.teldato.hierophant.R.id.btn_college), CollegeSearchActivity.class);
        tapOpens(tank.findViewById(net.teldato.hierophant.R.id.btn_major), MajorSearchActivity.class);
        tapOpens(tank.findViewById(net.teldato.hierophant.R.id.btn_job), OccupationSearchActivity.class);
    }

    /** Opens the search through its launcher, searches the keyword and waits for that many rows. */
    private static Activity search(Runnable launcher, Class<?> screen, String keyword, int count) throws Exception {
        // The launcher only records a start, so nextStarted picks it up and launch builds the
        // search screen from it.
        launcher.run();
        Activity search = launch(started(nextStarted(), screen));
        ((EditText) search.findViewById(R.id.three_et_keyword)).setText(keyword);
        search.findViewById(R.id.three_btn_search).performClick();
        // rows() fails the test unless the adapter reaches exactly count rows within 15 s.
        rows(search, count);
        return search;
    }

    /** Taps the first row and returns the detail screen once it shows its texts. */
    private static Activity detail(Activity search, Class<?> screen, String id, String... texts) throws Exception {
        // row() lays the list out first; without a layout pass, the holder at position 0 would not
        // exist.
        row(list(search), 0).performClick();
        Intent intent = started(nextStarted(), screen);
        // The detail screen receives the id of the first row as a string extra.
        assertEquals(id, intent.getStringExtra(Constants.PASS_STRING));
        Activity detail = launch(intent);
        // The detail screen's texts arrive from a request, so the test waits for them.
        assertTrue(waitFor(() -> shows(detail, texts)));
        return detail;
    }

    @Test
    public void collegeSearchOpensTheCollege() throws Exception {
        main();
        Activity search = search(ThreeLibUtils::startCollegeApply, CollegeSearchActivity.class, "厦门", 1);
        assertTrue(shows(search, "厦门大学", "福建 厦门 · 985 211"));
        detail(search, CollegeDetailActivity.class, "101", "厦门大学", "厦门大学创办于1921年");
    }

    @Test
    public void majorSearchOpensTheMajorWithOrWithoutACollege() throws Exception {
        main();
        Activity search = search(ThreeLibUtils::startMajorApply, MajorSearchActivity.class, "软件", 1);
        Activity major = detail(search, MajorDetailActivity.class, "080902", "软件工程", "工学 · 本科 四年");
        // Opened from the search, the major detail names no college.
        assertFalse(shows(major, "厦门大学"));

        // Passing college 101 with the same major id makes the detail line start with that
        // college's name.
        ThreeLibUtils.startMajor(major, "101", "080902");
        Activity atCollege = launch(started(nextStarted(), MajorDetailActivity.class));
        assertTrue(waitFor(() -> shows(atCollege, "软件工程", "厦门大学 · 工学 · 本科 四年")));
    }

    @Test
    public void occupationSearchOpensTheOccupation() throws Exception {
        main();
        Activity search = search(ThreeLibUtils::startOccupatinApply, OccupationSearchActivity.class, "医", 1);
        detail(search, OccupationDetailActivity.class, "302", "医生", "诊断和治疗疾病");
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyView() throws Exception {
        main();
        Activity search = search(ThreeLibUtils::startCollegeApply, CollegeSearchActivity.class, "哈佛", 0);
        // texts() writes one line for each visible text, so the exact match means the empty view
        // is the only text shown in the list.
        assertTrue(waitFor(() -> texts(laidOut(list(search))).equals("暂无数据\n")));
    }
}
