/*
 * Drives the load-more paging of the collection fragments against the server replacement, with a
 * page size small enough that the seeded collections span several pages. Switching Utils' token
 * between the real one and "expired" makes each request succeed or fail. After each request the
 * tests check the adapter's rows and the empty, end or retry text in the list. Constants.PAGE_SIZE
 * is static and outlives a test, so the @After hook puts it back.
 */
package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.activities.MyCollectedActivity;
import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.beas.CollectItem;
import ddzx.com.three_lib.fragments.FragmentCollectVideo;
import ddzx.com.three_lib.utils.Utils;

import net.teldato.hierophant.ui.fragment.MineTabTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The collection fragments' paging: one row a page here. */
public class PagingTest extends LibTest {

    /**
     * PAGE_SIZE stays set between tests in the same run, so each test leaves it at "20" for the
     * next one.
     */
    @After
    public void pageSize() {
        Constants.PAGE_SIZE = "20";
    }

    @Test
    public void collectedVideosAndQuestionsPage() throws Exception {
        // Signing in runs ThreeLibUtils.init, so Utils holds a valid token that pages() saves and
        // restores.
        main();
        // With one row a page, each screen's two seeded collections take two requests, and a third
        // request, whose page is empty, ends loading.
        Constants.PAGE_SIZE = "1";
        // Each pair of titles is the order in which the rows must be appended: the teacher screen
        // lists videos, the student screen lists questions.
        pages(MyCollectedForTeacherActivity.class, "走进厦门大学", "如何做好生涯规划");
        pages(MyCollectedActivity.class, "选科时物理和历史怎么选?", "高三压力大怎么调整?");
    }

    @Test
    public void studentCollectionsKeepTheirRowsWhenTheTabsSwitchBackAndForth() throws Exception {
        main();
        // A copy of the third collection with its own relevant_id makes the videos tab hold three
        // rows, one more than a page of 2.
        JSONArray collections = MineTabTest.serverData().getJSONArray("collections");
        // The entry is cloned so that overwriting relevant_id leaves the original third entry
        // unchanged.
        JSONObject third = (JSONObject) collections.getJSONObject(2).clone();
        third.put("relevant_id", "503");
        collections.add(third);
        Constants.PAGE_SIZE = "2";
        FragmentActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), MyCollectedActivity.class));
        ViewPager tabs = activity.findViewById(R.id.three_view_pager);
        // FragmentCollectVideo is looked up only after the switch to the second tab, and the
        // one-slot array lets the lambda hand it out.
        tabs.setCurrentItem(1);
        Fragment[] videos = new Fragment[1];
        assertTrue(waitFor(() -> (videos[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentCollectVideo).findFirst().orElse(null)) != null));
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(videos[0].getView()).getAdapter();
        // A page of 2, then the footer asks for the second page, of 1.
        assertTrue(waitFor(() -> adapter.getData().size() == 3));

        // Leaving the tab and coming back must neither reload nor append. For 2 s the size must
        // never leave 3, and waitFor returning false means the condition never held.
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        assertFalse(waitFor(() -> adapter.getData().size() != 3, 2000));
    }

    /**
     * A failed first page shows the empty view; then a page replaces it, the footer asks for the next one,
     * which is appended, and an empty page ends loading; a failed page keeps the rows and shows the retry footer.
     */
    private static void pages(Class<? extends FragmentActivity> screen, String first, String second) throws Exception {
        // The real token is kept so that it can be put back between steps and before the next
        // call.
        String token = Utils.getToken();
        Utils.setToken("expired");
        FragmentActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment is cast to the load-more listener, so the test can request pages directly
        // instead of scrolling to the footer.
        BaseQuickAdapter.RequestLoadMoreListener pager = (BaseQuickAdapter.RequestLoadMoreListener) fragment;
        RecyclerView list = list(fragment.getView());
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // With the expired token the first request fails and the list shows only its empty view.
        assertTrue(waitFor(() -> shows(list, "暂无数据")));

        Utils.setToken(token);
        // One request with the valid token replaces the empty view. The footer then asks for each
        // following page until an empty page shows the end text; with PAGE_SIZE 1 that takes three
        // requests.
        pager.onLoadMoreRequested();
        assertTrue(waitFor(() -> shows(list, "没有更多了")));
        assertEquals(Arrays.asList(first, second), titles(adapter));

        Utils.setToken("expired");
        // A failed request after the last page keeps both rows and only switches the footer to
        // retry.
        pager.onLoadMoreRequested();
        assertTrue(waitFor(() -> shows(list, "加载失败，点击重试")));
        assertEquals(Arrays.asList(first, second), titles(adapter));
        // The valid token is put back so that the next pages() call starts signed in.
        Utils.setToken(token);
    }

    private static boolean shows(RecyclerView list, String text) {
        // The list is laid out first so that the footer row is bound before its text is read.
        return texts(laidOut(list)).contains(text);
    }

    /**
     * Titles are read in adapter order, and every item must be a CollectItem or the cast throws.
     */
    private static List<String> titles(BaseQuickAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.getData()) {
            titles.add(((CollectItem) item).title);
        }
        return titles;
    }
}
