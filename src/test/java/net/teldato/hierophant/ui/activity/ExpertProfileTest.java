/*
 * Tests the expert profile form end to end. Shared helpers find a view by its exact text, lay out
 * a RecyclerView at a fixed width so its rows exist, find a row's value field from its title
 * label, and press the positive button of the showing dialog; the first two helpers are imported
 * by other test classes. One test opens the profile from the main screen as a school tutor, edits
 * every row, including a chunked avatar upload and results returned by the school, tags and time
 * screens, then saves and checks what was stored and served. The other saves a new platform
 * tutor's blank form repeatedly and checks each refusal in turn.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.FeedbackTest.choose;
import static net.teldato.hierophant.ui.activity.FeedbackTest.picked;
import static net.teldato.hierophant.ui.activity.FeedbackTest.png;
import static net.teldato.hierophant.ui.activity.LoginTest.assertToast;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.data.pojo.ExpertInfo;
import net.teldato.hierophant.ui.fragment.TabMineFragment;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.Request;

/** The expert profile, saved to the wait screen, and its validations in order. */
public class ExpertProfileTest extends AppTest {

    /** The view under root showing exactly this text. */
    static View byText(View root, String text) {
        // A depth-first search: the root itself is tested first, then each child subtree in order,
        // so the first match in view order wins and null means no view matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows of a list, laid out. */
    static RecyclerView laidOut(RecyclerView list) {
        // The width is exactly 480 and the height is unbounded, so the list can take as many rows
        // as it needs before being laid out at its measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    private static EditText value(ExpertProfileActivity profile, String title) {
        View label = byText(profile.layoutProfile, title);
        // A row's title label and its et_value field share one parent. A missing title gives null,
        // which the new-tutor test uses to show that the school row is absent.
        return label == null ? null : ((View) label.getParent()).findViewById(R.id.et_value);
    }

    private static void positive() throws Exception {
        // The dialog may appear only after a delay, so the wait lasts until the latest dialog is a
        // MaterialDialog that is showing before its positive button is pressed.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    private static void save(ExpertProfileActivity profile, String toast) throws Exception {
        // Each save is first confirmed in a dialog, and only after that does the screen show the
        // toast that is checked.
        click(profile.btnLogin);
        positive();
        assertToast(toast);
    }

    @Test
    public void schoolTutorEditsEveryRowAndSavesToTheWaitScreen() throws Exception {
        MainActivity main = launch(signedIn(SCHOOL_TUTOR, IM.UType.SCHOOL_TEACHER));
        // The row values come from the stored expert info, so the test waits until that info holds
        // the loaded name before opening the profile.
        assertTrue(waitFor(() -> ConfigHelper.instance().getConfig().getExpertInfo().getExperts_name().equals("林老师")));
        click(MainTest.tab(main, TabMineFragment.class).getView().findViewById(R.id.btn_profile));
        ExpertProfileActivity profile = launch(started(ExpertProfileActivity.class));
        assertEquals("厦门第一中学", value(profile, "在职学校").getText().toString());
        // Saving before any change is refused, so the first save only proves that the screen
        // detects an unchanged form.
        save(profile, "您没有修改任何信息哦");
        value(profile, "工号").setText("");
        save(profile, "工号不能为空");
        value(profile, "工号").setText("XM1002");

        click(value(profile, "性别"));
        // Option 0 of the gender list and option 3 of the education list give the two values
        // asserted next.
        choose(0);
        click(value(profile, "最高学历"));
        choose(3);
        assertEquals("男", value(profile, "性别").getText().toString());
        assertEquals("博士", value(profile, "最高学历").getText().toString());

        click(profile.btnAvatar);
        // The avatar button asks for confirmation before the photo picker opens, and picked then
        // answers that picker.
        positive();
        // At 720 pixels a side the PNG is large enough to be uploaded in chunks.
        String avatar = png("avatar.png", 720);
        picked(profile, avatar);
        assertToast("头像上传成功");
        assertTrue(waitFor(() -> profile.ivAvatar.getDrawable() instanceof BitmapDrawable));

        click(value(profile, "在职学校"));
        SchoolSelectActivity schools = launch(started(SchoolSelectActivity.class));
        assertTrue(waitFor(() -> schools.recyclerView.getAdapter().getItemCount() > 0));
        // The click goes to the parent of the school's label, which is the list row.
        click((View) byText(laidOut(schools.recyclerView), "厦门双十中学").getParent());
        assertTrue(schools.isFinishing());

        click(value(profile, "擅长领域"));
        CareerTagsSelectActivity tags = launch(started(CareerTagsSelectActivity.class));
        // After this tap the row shows two tags, which are stored as ids 2,3 below.
        click(byText(laidOut(tags.findViewById(R.id.recycler_view)), "选课问题"));
        click(tags.btnNext);

        click(value(profile, "咨询时间"));
        CounselingTimeActivity times = launch(started(CounselingTimeActivity.class));
        click(times.tvTime2);
        // Clearing the second slot with the neutral button leaves only the morning slot to save.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL));
        click(byText(times.findViewById(R.id.toolbar), "保存"));

        assertEquals("厦门双十中学", value(profile, "在职学校").getText().toString());
        assertEquals("性格分析, 学习压力", value(profile, "擅长领域").getText().toString());
        assertEquals("09:00~12:00", value(profile, "咨询时间").getText().toString());
        save(profile, "提交成功");
        // A successful save starts the wait screen in AUTH_WAIT mode and closes the profile.
        assertEquals(AuthActivity.AUTH_WAIT, started(AuthActivity.class).getIntExtra("NimData_Type", 0));
        assertTrue(profile.isFinishing());

        // Main reads the profile again when the profile screen closes.
        EventBus.getDefault().post(new ActivityEvent("expert/api/Expert/checkExpert"));
        // Option 0 chosen for gender is stored as sex 1, so this waits until the reloaded info
        // carries the saved values.
        assertTrue(waitFor(() -> ConfigHelper.instance().getConfig().getExpertInfo().getSex() == 1));
        ExpertInfo saved = ConfigHelper.instance().getConfig().getExpertInfo();
        // School 2 is the school picked from the list.
        assertEquals(2, saved.getTenure_school());
        assertEquals("2,3", saved.getField());
        assertEquals("09:00~12:00", saved.getCounseling());
        assertTrue(saved.getPic_url().startsWith("https://up.qiniu.service.example/"));
        // The same avatar URL is also passed on to the IM helper's config.
        assertEquals(saved.getPic_url(), IMHelper.getInstance().getConfig().getAvatar());
        // Fetching the stored URL with the app's own OkHttp client must return exactly the bytes
        // of the file written above, which proves the chunks were joined back into the original
        // file.
        byte[] served = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(saved.getPic_url()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(Paths.get(avatar)), served);
    }

    @Test
    public void newPlatformTutorProfileIsCheckedInOrder() throws Exception {
        signedIn("13800000003", IM.UType.PLATFORM_TEACHER);
        ExpertProfileActivity profile = launch(new Intent(RuntimeEnvironment.getApplication(), ExpertProfileActivity.class)
                .putExtra("NimData_Type", ExpertProfileActivity.TYPE_ADD));
        assertNull(value(profile, "在职学校"));
        // Each save reports the first check that fails, and filling that field moves the refusal
        // to the next check, so the order of the checks is itself under test.
        save(profile, "账号不能为空");
        value(profile, "账号").setText("chen3");
        save(profile, "姓名不能为空");
        value(profile, "姓名").setText("陈三");
        save(profile, "请选择性别");
        click(value(profile, "性别"));
        choose(1);
        save(profile, "请选择擅长领域");
        // What the tags screen posts when its choice is confirmed.
        EventBus.getDefault().post(new ActivityEvent(CareerTagsSelectActivity.change_field_by_profile, "6"));
        save(profile, "请上传资格认证证书");

        click(profile.findViewById(R.id.btn_certificate));
        positive();
        picked(profile, png("certificate.png"));
        assertToast("资格认证上传成功");
        save(profile, "请填写个人资质");
        EditText auth = profile.findViewById(R.id.et_personal_qualification);
        EditText introduction = profile.findViewById(R.id.et_personal_introduction);
        // 301 copies of one character is one over the 300-character limit. The length error
        // appears only after the introduction is filled, because the empty checks run before the
        // length checks.
        auth.setText(new String(new char[301]).replace('\0', '资'));
        save(profile, "请填写个人介绍");
        introduction.setText("升学规划");
        save(profile, "个人资质不得超过300字");
        auth.setText("生涯规划师");
        introduction.setText(new String(new char[301]).replace('\0', '介'));
        save(profile, "个人介绍不得超过300字");
        introduction.setText("升学规划");
        // All text checks now pass, the final refusal asks for the photo, and the screen stays
        // open.
        save(profile, "请上传您的照片");
        assertFalse(profile.isFinishing());
    }
}
