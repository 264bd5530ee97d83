/*
 * Robolectric tests of the 我的 tab (TabMineFragment) inside MainActivity. Each test signs a user
 * in, waits until the tab shows the stored profile, then checks its labels, clicks and the screens
 * they start. Replies come from backend.Backend, whose static db JSONObject serverData reaches by
 * reflection. The tests edit a user's entry there (sign records, profile fields) to change what
 * the next request returns. Checks poll with waitFor because the shown values change only once
 * replies are handled. Several checks wait for 125 points, the total after MainActivity's own
 * sign-in on opening.
 */
package net.teldato.hierophant.ui.fragment;

import static net.teldato.hierophant.ui.activity.MainTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.web.WebActivity;

import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.activity.ExpertProfileActivity;
import net.teldato.hierophant.ui.activity.MainActivity;
import net.teldato.hierophant.ui.activity.MineActivitiesActivity;
import net.teldato.hierophant.ui.activity.MinePushListActivity;
import net.teldato.hierophant.ui.activity.SettingsActivity;
import net.teldato.hierophant.ui.custom.FieldTagsDialog;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MineTabTest extends AppTest {

    /** The server replacement's data, to change what the server answers next. */
    public static JSONObject serverData() throws ReflectiveOperationException {
        // The field is static, so get takes null. The object returned is the backend's own
        // JSONObject reference, not a copy, so edits made through it show in later replies.
        Field db = backend.Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JSONObject) db.get(null);
    }

    private static JSONObject serverUser(String phone) throws ReflectiveOperationException {
        // Each users element is cast to JSONObject and matched on user_name. findFirst().get()
        // throws NoSuchElementException when no user has that phone, which fails the test.
        return serverData().getJSONArray("users").stream().map(u -> (JSONObject) u)
                .filter(u -> u.getString("user_name").equals(phone)).findFirst().get();
    }

    /** Main's 我的 tab once the stored profile has filled it. */
    private static View mineTab(String phone, IM.UType type, String name) throws Exception {
        // Waiting for tv_username to equal the expected name means the returned root already shows
        // the stored profile. If the name never appears, waitFor gives false and the assertion
        // fails.
        MainActivity main = launch(signedIn(phone, type));
        View root = tab(main, TabMineFragment.class).getView();
        TextView username = root.findViewById(R.id.tv_username);
        assertTrue(waitFor(() -> username.getText().toString().equals(name)));
        return root;
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root; otherwise the cast, or a null from
        // findViewById, makes this throw.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileSummaryAndAllTags() throws Exception {
        View root = mineTab(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER, "陈导师");
        assertEquals("平台导师", text(root, R.id.tv_type_name));
        assertEquals("36", text(root, R.id.tv_help));
        // Six tags: three shown and the "more" marker, which opens all of them.
        View tags = root.findViewById(R.id.layout_tags);
        assertEquals("选课问题\n性格分析\n学习压力\n更多\n", texts(tags));
        // Clicking the tag row opens a FieldTagsDialog, the latest dialog shown. It lists all six
        // field tags, starting with the three the row already shows.
        click(tags);
        FieldTagsDialog dialog = (FieldTagsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("选课问题\n性格分析\n学习压力\n升学规划\n职业探索\n志愿填报\n", texts(dialog.findViewById(R.id.layout_field_tags)));
    }

    @Test
    public void signInOncePerDay() throws Exception {
        View root = mineTab(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER, "陈导师");
        // Main signed in on opening (120 + 5 points): a second sign-in today gets the server's message.
        assertTrue(waitFor(() -> text(root, R.id.tv_fee).equals("125")));
        // Main signed in when it opened, so this second click gets only the server's refusal,
        // shown as a toast.
        click(root.findViewById(R.id.btn_sign));
        assertTrue(waitFor(() -> "今天已经签到过了,明天再来吧".equals(ShadowToast.getTextOfLatestToast())));

        serverUser(PLATFORM_TUTOR).getJSONArray("signs").clear(); // the next day
        // With no sign records left, the server accepts the click: a MaterialDialog reports one
        // day, and the points go from 125 to 130 (+5).
        click(root.findViewById(R.id.btn_sign));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("1天", dialog.getTitleView().getText().toString());
        assertEquals("签到成功,积分+5,已连续签到1天", dialog.getContentView().getText().toString());
        assertTrue(waitFor(() -> text(root, R.id.tv_fee).equals("130")));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        View root = mineTab(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER, "陈导师");
        ViewGroup rows = root.findViewById(R.id.layout_btn);
        String[] titles = {"消息通知", "我的活动", "学生评价", "我的关注", "我的收藏", "系统设置"};
        Class<?>[] screens = {MinePushListActivity.class, MineActivitiesActivity.class, WebActivity.class,
                MyFocusActivity.class, MyCollectedForTeacherActivity.class, SettingsActivity.class};
        // Row i of layout_btn must hold only titles[i] and start screens[i]. The title is the
        // assertion message, so a failure names the row.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i] + "\n", texts(rows.getChildAt(i)));
            click(rows.getChildAt(i));
            assertEquals(titles[i], screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        click(root.findViewById(R.id.btn_profile));
        Intent profile = nextStarted();
        assertEquals(ExpertProfileActivity.class.getName(), profile.getComponent().getClassName());
        // getIntExtra's 0 is only the value used when the NimData_Type extra is missing; the
        // profile screen must be opened with TYPE_MODIFY.
        assertEquals(ExpertProfileActivity.TYPE_MODIFY, profile.getIntExtra("NimData_Type", 0));
        assertTrue(waitFor(() -> text(root, R.id.tv_fee).equals("125"))); // after Main's sign-in
        click(root.findViewById(R.id.btn_fee));
        Intent points = nextStarted();
        assertEquals("我的积分", points.getStringExtra(WebActivity.EXTRA_TITLE));
        // The points page is a WebActivity whose URL carries the current points as the fee query
        // parameter: 125 after Main's sign-in.
        assertTrue(points.getStringExtra(WebActivity.EXTRA_URL).contains("dist/myIntegral.js?fee=125&"));
    }

    @Test
    public void authBadgeAndPullToRefreshReloadTheProfile() throws Exception {
        View root = mineTab("13800000004", IM.UType.SCHOOL_TEACHER, "黄老师");
        assertEquals("厦门双十中学", text(root, R.id.tv_school));
        TextView badge = root.findViewById(R.id.tv_auth);
        assertEquals("待审核", badge.getText().toString());

        serverUser("13800000004").getJSONObject("profile").put("is_authentication", 2);
        // After is_authentication is set to 2 on the server, a pull to refresh must fetch the
        // profile again, turning the 待审核 badge into 审核失败.
        root.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh();
        assertTrue(waitFor(() -> badge.getText().toString().equals("审核失败")));

        serverUser("13800000004").getJSONObject("profile").put("is_authentication", 1);
        // With is_authentication set to 1, a click on the badge must pick up the new value, after
        // which the badge is GONE.
        click(badge);
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
    }

    @Test
    public void aProfileReplyAfterMainIsGoneIsStillStored() throws Exception {
        // The test builds MainActivity through an ActivityController, not launch, so it can drive
        // Main's lifecycle itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER)).setup();
        View root = tab(main.get(), TabMineFragment.class).getView();
        assertTrue(waitFor(() -> text(root, R.id.tv_fee).equals("125"))); // after Main's sign-in
        serverUser(PLATFORM_TUTOR).getJSONObject("profile").put("help_people", 40);
        root.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh();
        // Main is destroyed right after the refresh starts and before waitFor polls. The
        // help_people value of 40 must still reach ConfigHelper's stored expert info with no live
        // screen.
        main.pause().stop().destroy();
        assertTrue(waitFor(() -> ConfigHelper.instance().getConfig().getExpertInfo().getHelp_people() == 40));
    }
}
