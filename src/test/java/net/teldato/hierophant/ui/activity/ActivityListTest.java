/*
 * Opens the career activity list as a platform tutor and checks the toolbar and tab titles. It
 * then reaches the two tab fragments through the pager adapter and inspects each one's
 * RecyclerView and CareerActivitiesAdapter. The checks cover paging on the recommended tab, a zero
 * fee on every free row, a free row's enrolment count updated by an ActivityEvent, and the row
 * button opening the activity page for the right id.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.CareerActivityListPojo;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;
import net.teldato.hierophant.ui.fragment.HomeTabTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class ActivityListTest extends AppTest {

    @Test
    public void recommendedAndFreeTabsPageAndOpenTheActivityPage() throws Exception {
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        CareerActivityListActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), CareerActivityListActivity.class));
        assertEquals("生涯活动\n", texts(screen.findViewById(R.id.toolbar)));
        assertEquals("推荐活动\n免费活动\n", texts(screen.findViewById(R.id.viewTab)));
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        // The pager may not have created both tab fragments yet, so waitFor polls until getPage
        // returns each of them before their lists are looked up.
        assertTrue(waitFor(() -> tabs.getPage(0) != null && tabs.getPage(1) != null));
        RecyclerView recommended = tabs.getPage(0).getView().findViewById(R.id.recyclerView);
        RecyclerView free = tabs.getPage(1).getView().findViewById(R.id.recyclerView);
        CareerActivitiesAdapter recommendedRows = (CareerActivitiesAdapter) recommended.getAdapter();
        CareerActivitiesAdapter freeRows = (CareerActivitiesAdapter) free.getAdapter();
        // 11 recommended activities come as a page of 10 and, scrolled to the end, a page of 1; 6 are free.
        assertTrue(waitFor(() -> recommendedRows.getData().size() == 10 && freeRows.getData().size() == 6
                && free.findViewHolderForAdapterPosition(1) != null));
        // Scrolling far past the end of the first page triggers the next load, and 10 + 1 gives
        // the 11 rows awaited next.
        recommended.scrollBy(0, 100000);
        assertTrue(waitFor(() -> recommendedRows.getData().size() == 11));
        assertEquals("高校开放日", recommendedRows.getData().get(10).getTitle());
        // Every row on the free tab must carry a fee of 0.
        for (CareerActivityListPojo row : freeRows.getData()) assertEquals(0, row.getFee());

        // The activity page reports an enrolment: the row follows it.
        EventBus.getDefault().post(new ActivityEvent("expert/api/ActivityDetail/activityDetailList", 3, 2, 13));
        assertTrue(waitFor(() -> texts(free.findViewHolderForAdapterPosition(1).itemView).contains("已有13人参加")));

        // Position 1 of the free list is the row for activity 3, the same row that the event
        // updated.
        click(free.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_item));
        HomeTabTest.assertActivityPage(nextStarted(), "3");
    }
}
