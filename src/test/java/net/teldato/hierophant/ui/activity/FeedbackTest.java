/*
 * Tests the feedback form with photos, and provides helpers that other tests reuse: writing PNG
 * files into the app cache, returning a result from the photo picker, and tapping a row of the
 * showing list dialog. The form helper signs in, opens the screen, picks type option 1 and fills
 * in the content. lastFeedback reads the in-process backend's stored feedback list through
 * reflection while holding the Backend class lock. The tests check a submit with two photos, that
 * a failed or cancelled upload sends nothing until every photo uploads, and that removing a failed
 * photo lets a submit go through.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.ExpertProfileTest.byText;
import static net.teldato.hierophant.ui.activity.ExpertProfileTest.laidOut;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import backend.Backend;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;
import net.teldato.hierophant.data.AP;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Feedback with photos, and a submit whose uploads fail or are cancelled. */
public class FeedbackTest extends AppTest {

    /** A small PNG in the app's cache dir, as a photo on the device. */
    static String png(String name) throws Exception {
        return png(name, 8);
    }

    /** A PNG of random pixels: 720 a side makes about 1.5 MB, which the SDK uploads in chunks. */
    static String png(String name, int side) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Unseeded random pixels barely compress, so the file stays close to 3 bytes a pixel: 720
        // × 720 × 3 is about 1.5 MB.
        Random random = new Random();
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) image.setRGB(x, y, random.nextInt());
        // This overwrites any file of the same name, which the second test relies on to make the
        // emptied photo readable again.
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Answers the photo picker the screen just opened, as BGAPhotoPickerActivity does. */
    static void picked(Activity screen, String... paths) {
        Intent picker = started(BGAPhotoPickerActivity.class);
        // The result is delivered to the screen as if the picker had returned, with the paths in
        // their given order under the picker's selected-images extra.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Taps a row of the list dialog that is showing. */
    static void choose(int which) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        // The dialog's list is laid out first so that its child at index which exists before it is
        // clicked.
        laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(which).performClick();
    }

    private static View cell(FeedbackActivity feedback, int position) {
        // With no photos, position 0 is the cell that opens the picker; once photos are chosen,
        // they take positions from 0 in the order they were picked.
        return laidOut(feedback.layoutPhoto).findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the server replacement stored for the last feedback, or null. */
    private static JSONObject lastFeedback() throws ReflectiveOperationException {
        // db is a private static JSON object in the in-process backend, so reading it shows what
        // the server side actually stored.
        Field db = Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        synchronized (Backend.class) {
            JSONArray all = ((JSONObject) db.get(null)).getJSONArray("feedbacks");
            // Null when nothing has been stored, which the third test uses to show that a failed
            // upload sent nothing.
            return all.isEmpty() ? null : all.getJSONObject(all.size() - 1);
        }
    }

    /** Settings opens it; a type and the content are filled in. */
    private static FeedbackActivity form() throws Exception {
        signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER);
        FeedbackActivity.start();
        FeedbackActivity feedback = launch(started(FeedbackActivity.class));
        chooseType(feedback);
        feedback.etContent.setText("列表加载有点慢");
        return feedback;
    }

    private static void chooseType(FeedbackActivity feedback) throws Exception {
        click(feedback.layoutBtn.findViewById(R.id.btn_layout));
        // Option 1 of the type list is sent as type "2", as the first test checks.
        choose(1);
    }

    private static boolean thanksShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The thanks dialog is recognised by its message text, and it must also be showing.
        return dialog.isShowing() && byText(dialog.getWindow().getDecorView(), "感谢您对平台提出的意见或建议，我们会第一时间反馈您的问题") != null;
    }

    @Test
    public void feedbackSubmitsWithTwoPhotos() throws Exception {
        FeedbackActivity feedback = form();
        click(cell(feedback, 0));
        picked(feedback, png("1.png", 720), png("2.png"), png("3.png"));
        assertEquals("3/4", feedback.tvCount.getText().toString());
        click(cell(feedback, 1));
        // Tapping a photo opens the picker's preview screen rather than the picker itself.
        assertEquals("cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity", nextStarted().getComponent().getClassName());
        // The flag icon on the third photo removes it and leaves the first two.
        click(cell(feedback, 2).findViewById(R.id.iv_item_nine_photo_flag));
        assertEquals("2/4", feedback.tvCount.getText().toString());

        click(feedback.btnSubmit);
        assertTrue(waitFor(FeedbackTest::thanksShown));
        assertEquals("问题反馈提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = lastFeedback();
        assertEquals("2", sent.getString("type"));
        // The uploaded URLs are sent comma-joined, one for each photo that remains.
        assertEquals(2, sent.getString("pic_url").split(",").length);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void failedOrCancelledUploadsSendNothingUntilAllPhotosUpload() throws Exception {
        FeedbackActivity feedback = form();
        // An empty file fails to upload. The good photo is named so that it comes after it in the
        // screen's map of uploads, the order in which a partial result would slip through.
        String bad = png("bad.png");
        Files.write(new File(bad).toPath(), new byte[0]);
        String good = null;
        // A new name is tried until the HashMap order lists the good photo's path after the bad
        // one's.
        for (int i = 0; good == null || !lastKey(bad, good).equals(good); i++) {
            good = png(i + ".png");
        }
        click(cell(feedback, 0));
        picked(feedback, bad, good);
        click(feedback.btnSubmit);
        // This wait is expected to run out; no toast may appear within it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.btnSubmit.isEnabled());

        // The photo is readable again. This round is cancelled: the App posts this event when the
        // loading dialog is dismissed.
        png("bad.png");
        chooseType(feedback);
        click(feedback.btnSubmit);
        EventBus.getDefault().post(new ActivityEvent(AP.TUTOR_FEEDBACK));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertNull(ShadowToast.getTextOfLatestToast());

        chooseType(feedback);
        click(feedback.btnSubmit);
        assertTrue(waitFor(FeedbackTest::thanksShown));
        // On the third round both photos upload, so both URLs are sent.
        assertEquals(2, lastFeedback().getString("pic_url").split(",").length);
    }

    @Test
    public void aPhotoRemovedAfterItsUploadFailedNoLongerHoldsTheFormBack() throws Exception {
        FeedbackActivity feedback = form();
        String bad = png("bad.png");
        Files.write(new File(bad).toPath(), new byte[0]);
        click(cell(feedback, 0));
        picked(feedback, bad, png("good.png"));
        click(feedback.btnSubmit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertNull(lastFeedback());

        // Position 0 holds the emptied photo, picked first, and removing it leaves only the good
        // one.
        click(cell(feedback, 0).findViewById(R.id.iv_item_nine_photo_flag));
        chooseType(feedback);
        click(feedback.btnSubmit);
        assertTrue(waitFor(FeedbackTest::thanksShown));
        String sent = lastFeedback().getString("pic_url");
        // A single URL with no comma shows that the removed photo is neither sent nor waited for.
        assertTrue(sent, sent.matches("[^,]+"));
    }

    private static String lastKey(String... keys) {
        Map<String, String> map = new HashMap<>();
        for (String key : keys) map.put(key, "");
        // A HashMap lists keys in hash order, not in insertion order, so the last index, for
        // example 1 for two keys, is the key that a loop over the same map visits last.
        return new ArrayList<>(map.keySet()).get(keys.length - 1);
    }
}
