/*
 * Checks the home tab inside main: its banner and its activity list both open the activity web
 * page, an enrolment reported by that page updates the list row, and two buttons open their
 * screens. assertActivityPage is shared with other tests; it checks the page title and the detail
 * id in the page URL.
 */
package net.teldato.hierophant.ui.fragment;

import static net.teldato.hierophant.ui.activity.MainTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.web.WebActivity;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.activity.CareerActivityListActivity;
import net.teldato.hierophant.ui.activity.MainActivity;
import net.teldato.hierophant.ui.activity.TankActivity;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;

import org.junit.Test;

public class HomeTabTest extends AppTest {

    /** The activity page a tap opened: its title and the detail id it was opened for. */
    public static void assertActivityPage(Intent page, String detailId) {
        // The trailing & in the URL check stops detail id 1 from matching ids such as 10 or 12.
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("生涯活动", page.getStringExtra(WebActivity.EXTRA_TITLE));
        String url = page.getStringExtra(WebActivity.EXTRA_URL);
        assertTrue(url, url.contains("dist/myEvedetails.js?") && url.contains("activity_detail_id=" + detailId + "&"));
    }

    @Test
    public void bannerAndActivitiesOpenTheActivityPage() throws Exception {
        MainActivity main = launch(signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER));
        ViewGroup root = (ViewGroup) tab(main, TabHomeFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        CareerActivitiesAdapter adapter = (CareerActivitiesAdapter) list.getAdapter();
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.rx_banner)).getChildAt(0);
        // The test waits for the first page of 10 activities, at least one banner page and a
        // laid-out row 1 before it touches any of them.
        assertTrue(waitFor(() -> adapter.getData().size() == 10 && bannerPager.getChildCount() > 0
                && list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("生涯规划工作坊", adapter.getData().get(1).getTitle());

        // Row 1 is the activity with detail id 2.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_item));
        Intent page = nextStarted();
        assertActivityPage(page, "2");
        // Enrolling on the activity page updates the row's count and flag.
        WebActivity web = launch(page);
        // An instance of the page's inner interface class is created directly. onEnroll(2, 2, 10)
        // sets row 1's count to 10 and its flag drawable, which the test reads from the view's
        // tag.
        web.new AppInterface().onEnroll(2, 2, 10);
        assertTrue(waitFor(() -> texts(list.findViewHolderForAdapterPosition(1).itemView).contains("已有10人参加")));
        assertEquals(R.drawable.activity_enroll, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_flag).getTag());
        // The first banner page opens detail id 1.
        click(bannerPager.getChildAt(0));
        assertActivityPage(nextStarted(), "1");

        click(root.findViewById(R.id.btn_tank));
        assertEquals(TankActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(root.findViewById(R.id.btn_activities));
        assertEquals(CareerActivityListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
