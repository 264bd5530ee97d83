/*
 * Exercises the counseling time picker. The screen is opened with a stored pair of slots, each
 * slot's text opens a MaterialDialog holding a from wheel and a to wheel, and saving posts the
 * remaining slots on the EventBus, where the test instance records them. The test checks that a
 * range ending where it starts is refused, that a valid range replaces the slot, that the neutral
 * button clears a slot, and that save posts only the slot left.
 */
package net.teldato.hierophant.ui.activity;

import static net.teldato.hierophant.ui.activity.ExpertProfileTest.byText;
import static net.teldato.hierophant.ui.activity.LoginTest.assertToast;
import static net.teldato.hierophant.ui.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.contrarywind.view.WheelView;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

/** The counseling time picker; a slot must end after it starts. */
public class CounselingTimeTest extends AppTest {

    /**
     * The value of the last slots event, read after save.
     */
    private String posted;

    @Subscribe
    public void onTimes(ActivityEvent event) {
        if (event.getClassName().equals(CounselingTimeActivity.change_counseling_by_picker)) posted = event.getValue();
    }

    /** The profile opens it with the stored times. */
    private static CounselingTimeActivity open(String times) throws Exception {
        CounselingTimeActivity.start(times);
        return launch(started(CounselingTimeActivity.class));
    }

    private static MaterialDialog picker(CounselingTimeActivity times, int slot) throws Exception {
        // Slot 0 opens the first time text; any other number opens the second.
        click(slot == 0 ? times.tvTime1 : times.tvTime2);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Turns a wheel of the picker to an option (option i is hour i + 1). */
    private static void turn(MaterialDialog picker, int wheel, int option) {
        WheelView view = (WheelView) picker.findViewById(wheel);
        // The previous option is kept so the listener receives both the old and the new value.
        int old = view.getCurrentItem();
        view.setCurrentItem(option);
        ((ShadowNumberPicker) Shadow.extract(view)).getOnValueChangeListener().onValueChange(view, old, option);
    }

    @Test
    public void slotsArePickedCheckedDeletedAndSaved() throws Exception {
        EventBus.getDefault().register(this);
        CounselingTimeActivity times = open("09:00~12:00,14:00~17:00");
        assertEquals("09:00~12:00", times.tvTime1.getText().toString());
        MaterialDialog picker = picker(times, 1);
        // The second slot starts at 14:00, and option i is hour i + 1, so the from wheel sits at
        // option 13.
        assertEquals(13, ((WheelView) picker.findViewById(R.id.picker_from)).getCurrentItem());
        // Option 17 is 18:00 on both wheels, so the slot would end when it starts; it is refused
        // and the dialog stays open with the old text.
        turn(picker, R.id.picker_from, 17);
        turn(picker, R.id.picker_to, 17);
        click(picker.getActionButton(DialogAction.POSITIVE));
        assertToast("请选择正确的时间段");
        assertTrue(picker.isShowing());
        assertEquals("14:00~17:00", times.tvTime2.getText().toString());
        // Moving the end to option 18, which is 19:00, makes the valid slot 18:00~19:00, and the
        // dialog closes.
        turn(picker, R.id.picker_to, 18);
        click(picker.getActionButton(DialogAction.POSITIVE));
        assertFalse(picker.isShowing());
        assertEquals("18:00~19:00", times.tvTime2.getText().toString());

        // The neutral button deletes the first slot and leaves its text empty.
        click(picker(times, 0).getActionButton(DialogAction.NEUTRAL));
        assertEquals("", times.tvTime1.getText().toString());
        click(byText(times.findViewById(R.id.toolbar), "保存"));
        // Only the remaining slot is posted; the emptied first slot leaves no entry and no
        // separator.
        assertEquals("18:00~19:00", posted);
        assertTrue(times.isFinishing());
    }
}
