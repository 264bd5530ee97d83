/*
 * Checks the main screen after a signed-in start: its three tabs and the toolbar title they set,
 * and the incomplete-profile dialog with both of its answers. tab() is shared with other tests and
 * returns a tab fragment once the pager has created it and its view exists. The profile test
 * reuses one dialog instance, which an EventBus event shows again after the first answer.
 */
package net.teldato.hierophant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class MainTest extends AppTest {

    /** One of Main's tab fragments, once the pager has made it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Holder array for the lambda; when more than one fragment matches, the last one with a
        // view wins.
        Object[] found = new Object[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped, because callers read views from the
                // returned fragment.
                if (type.isInstance(fragment) && fragment.getView() != null) found[0] = fragment;
            }
            return found[0] != null;
        }));
        return (T) found[0];
    }

    @Test
    public void tabsSwitchTheTitle() throws Exception {
        MainActivity main = launch(signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER));
        SmartTabLayout viewTab = main.findViewById(R.id.viewTab);
        // The tab labels are listed in order, and the pager starts on index 1, the middle 首页 tab.
        assertEquals("消息\n首页\n我的\n", texts(viewTab));
        assertNotNull(viewTab.getTabAt(2).findViewById(R.id.tab_icon).getBackground());
        TextView title = main.findViewById(R.id.tv_title);
        assertEquals(1, main.viewPager.getCurrentItem());

        // Clicking a tab moves the pager and sets the title to that tab's label: tab 2 gives 我的,
        // and tab 0 gives 消息 with the current item back at 0.
        click(viewTab.getTabAt(2));
        assertEquals("我的", title.getText().toString());
        click(viewTab.getTabAt(0));
        assertEquals("消息", title.getText().toString());
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void incompleteProfileAsksToCompleteItOrLogsOut() throws Exception {
        // This account's profile is incomplete, so the dialog appears some time after launch; the
        // wait requires it to be showing, not just created.
        MainActivity main = launch(signedIn("13800000003", IM.UType.PLATFORM_TEACHER));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的导师信息尚不完整,请完善!", dialog.getContentView().getText().toString());

        // The positive button opens the expert profile in add mode, which is passed as the
        // NimData_Type extra.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        Intent profile = nextStarted();
        assertEquals(ExpertProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ExpertProfileActivity.TYPE_ADD, profile.getIntExtra("NimData_Type", 0));

        // The auth badge asks again; this time the tutor leaves.
        EventBus.getDefault().post(new ActivityEvent("expert/api/Expert/checkExpert"));
        // The event makes main show the same dialog again; this time the negative button logs out,
        // starting login, finishing main and clearing the IM login flag.
        assertTrue(waitFor(dialog::isShowing));
        click(dialog.getActionButton(DialogAction.NEGATIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(IMHelper.getInstance().getConfig().isLogin());
    }
}
