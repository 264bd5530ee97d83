package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.activities.MyCollectedActivity;
import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.beas.CollectItem;
import ddzx.com.three_lib.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The collection fragments' paging: one row a page here. */
public class PagingTest extends LibTest {

    @After
    public void pageSize() {
        Constants.PAGE_SIZE = "20";
    }

    @Test
    public void collectedVideosAndQuestionsPage() throws Exception {
        main();
        Constants.PAGE_SIZE = "1";
        pages(MyCollectedForTeacherActivity.class, "走进厦门大学", "如何做好生涯规划");
        pages(MyCollectedActivity.class, "选科时物理和历史怎么选?", "高三压力大怎么调整?");
    }

    /**
     * A failed first page shows the empty view; then a page replaces it, the footer asks for the next one,
     * which is appended, and an empty page ends loading; a failed page keeps the rows and shows the retry footer.
     */
    private static void pages(Class<? extends FragmentActivity> screen, String first, String second) throws Exception {
        String token = Utils.getToken();
        Utils.setToken("expired");
        FragmentActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        BaseQuickAdapter.RequestLoadMoreListener pager = (BaseQuickAdapter.RequestLoadMoreListener) fragment;
        RecyclerView list = list(fragment.getView());
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertTrue(waitFor(() -> shows(list, "暂无数据")));

        Utils.setToken(token);
        pager.onLoadMoreRequested();
        assertTrue(waitFor(() -> shows(list, "没有更多了")));
        assertEquals(Arrays.asList(first, second), titles(adapter));

        Utils.setToken("expired");
        pager.onLoadMoreRequested();
        assertTrue(waitFor(() -> shows(list, "加载失败，点击重试")));
        assertEquals(Arrays.asList(first, second), titles(adapter));
        Utils.setToken(token);
    }

    private static boolean shows(RecyclerView list, String text) {
        return texts(laidOut(list)).contains(text);
    }

    private static List<String> titles(BaseQuickAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.getData()) {
            titles.add(((CollectItem) item).title);
        }
        return titles;
    }
}
