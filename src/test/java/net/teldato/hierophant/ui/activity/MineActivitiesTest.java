/*
 * Checks the tutor's own activity orders: the list pages by 10, an order opens its web page, and
 * the row follows an enrolment change that the page reports through its JavaScript interface.
 * Orders are appended to the shared server data before sign-in, so the first request already
 * returns them.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.web.WebActivity;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.adapter.CareerActivitiesAdapter;
import net.teldato.hierophant.ui.fragment.MineTabTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class MineActivitiesTest extends AppTest {

    @Test
    public void pagedOrdersOpenTheirPageAndFollowEnrolment() throws Exception {
        // The platform tutor has orders 1 and 2 (activities 1 and 3); ten more make two pages of 10.
        JSONArray orders = MineTabTest.serverData().getJSONArray("orders");
        // Detail ids 3 to 12 add ten orders for user 2, with ids 103 to 112. Together with the two
        // existing orders that makes 12: a full first page of 10 and a second page of 2.
        for (int detail = 3; detail <= 12; detail++) {
            orders.add(new JSONObject().fluentPut("id", 100 + detail).fluentPut("user_id", 2).fluentPut("activity_detail_id", detail));
        }
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        MineActivitiesActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), MineActivitiesActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        CareerActivitiesAdapter rows = (CareerActivitiesAdapter) list.getAdapter();
        assertTrue(waitFor(() -> rows.getData().size() == 10 && list.findViewHolderForAdapterPosition(0) != null));
        // Scrolling far past the end triggers loading of the next page, which brings the total to
        // 12.
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rows.getData().size() == 12));
        // The list scrolls back to the top so that row 0 has a view holder to click.
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_item));
        Intent page = nextStarted();
        String url = page.getStringExtra(WebActivity.EXTRA_URL);
        // Row 0 is order 1 for activity 1, so its page URL carries both ids and type=2.
        assertTrue(url, url.contains("activity_detail_id=1&") && url.contains("order_id=1&") && url.contains("type=2"));

        // The page reports taking the enrolment back: the row follows.
        WebActivity web = launch(page);
        // The web view's "app" JavaScript interface is fetched through its Robolectric shadow and
        // then called directly, the way the page would call it.
        Object app = shadowOf((WebView) web.findViewById(R.id.nim_web_view)).getJavascriptInterface("app");
        ((WebActivity.AppInterface) app).onEnroll(1, 0, 5);
        // After onEnroll(1, 0, 5) for activity 1, row 0 shows a count of 5 and its is_reg flag is
        // false.
        assertTrue(waitFor(() -> texts(list.findViewHolderForAdapterPosition(0).itemView).contains("已有5人参加")));
        assertFalse(rows.getData().get(0).isIs_reg());
    }
}
