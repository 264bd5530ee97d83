/*
 * Checks the career tags picker in its two modes. The test instance registers on the EventBus and
 * records the value of an ActivityEvent posted under the picker's profile-change name, so a
 * confirmed selection can be read back as a comma-separated id list. In select mode, taps toggle
 * tags and confirming posts the choice and finishes. In show mode, taps change nothing and
 * confirming posts nothing.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.ExpertProfileTest.byText;
import static net.teldato.hierophant.ui.activity.ExpertProfileTest.laidOut;
import static net.teldato.hierophant.ui.activity.LoginTest.assertToast;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Choosing career tags, and showing them read-only. */
public class CareerTagsTest extends AppTest {

    /**
     * The value from the last choice the picker posted; null means nothing has been posted since
     * the field was last reset.
     */
    private String posted;

    @Subscribe
    public void onChoice(ActivityEvent event) {
        // Other ActivityEvents travel on the same bus, so only events under the picker's class
        // name are recorded.
        if (event.getClassName().equals(CareerTagsSelectActivity.change_field_by_profile)) posted = event.getValue();
    }

    private static CareerTagsSelectActivity open(int type, String data) throws Exception {
        CareerTagsSelectActivity.start(type, data);
        return launch(started(CareerTagsSelectActivity.class));
    }

    @Test
    public void selectPostsTheChosenTagsAndShowOnlyShows() throws Exception {
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        EventBus.getDefault().register(this);
        CareerTagsSelectActivity select = open(CareerTagsSelectActivity.SELECT, "1,2");
        // Rows have no size until they are measured, so the list is laid out before any row is
        // looked up or clicked.
        RecyclerView tags = laidOut(select.findViewById(R.id.recycler_view));
        assertTrue(byText(tags, "志愿填报").getWidth() > 0);
        assertTrue(byText(tags, "选课问题").isSelected());
        // Both preselected tags are tapped off, leaving none chosen, which is why confirming below
        // is refused with a toast.
        click(byText(tags, "选课问题"));
        click(byText(tags, "性格分析"));
        // Rows bound again keep the taps.
        tags.getAdapter().notifyDataSetChanged();
        laidOut(tags);
        click(select.btnNext);
        assertToast("请至少选择一个标签");
        click(byText(tags, "志愿填报"));
        click(byText(tags, "人际沟通"));
        click(select.btnNext);
        // The two tags chosen afterwards come back as their ids, joined by a comma.
        assertEquals("4,8", posted);
        assertTrue(select.isFinishing());

        posted = null;
        CareerTagsSelectActivity show = open(CareerTagsSelectActivity.SHOW, "6");
        tags = laidOut(show.findViewById(R.id.recycler_view));
        assertEquals("您当前的导师标签", show.tvTitle.getText().toString());
        assertTrue(byText(tags, "升学规划").isSelected());
        // Here performClick is called directly instead of click, and in show mode the tap must
        // leave the tag unselected.
        byText(tags, "人际沟通").performClick();
        assertFalse(byText(tags, "人际沟通").isSelected());
        assertEquals("好的", show.btnNext.getText().toString());
        click(show.btnNext);
        assertTrue(show.isFinishing());
        // Show mode finishes without posting a choice, so the field cleared above is still null.
        assertNull(posted);
    }
}
