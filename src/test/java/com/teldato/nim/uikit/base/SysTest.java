/*
 * Checks Sys's helpers: toasts, the EditText input filters, account and tag parsing, the
 * fast-click guard, and the checks and colour chosen by the kit's stored user type.
 */
package com.teldato.nim.uikit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Toast;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class SysTest extends AppTest {

    @Test
    public void toastsShowTheirTextButNotAnEmptyOne() {
        Sys.toast("保存成功");
        Sys.toast("");
        // The empty toast is dropped, so only one of the two calls shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Sys.toastLong("请稍候");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void inputFiltersCapTheLengthAndRefuseEmojiAndLoneSymbols() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        Sys.setEtFilter(input, 3);
        input.setText("abcdef");
        // The length filter cuts the text to the cap: six letters with a cap of 3 keep "abc".
        assertEquals("abc", input.getText().toString());

        Sys.setEtEmojiFilter(input, 5);
        input.setText("hi\uD83D\uDE00");
        // An emoji anywhere in the text refuses the whole input, and a toast says why.
        assertEquals("", input.getText().toString());
        assertEquals("暂不支持表情", ShadowToast.getTextOfLatestToast());
        input.setText("!");
        assertEquals("", input.getText().toString());
        assertEquals("暂不支持特殊符号", ShadowToast.getTextOfLatestToast());
        input.setText("a!bcdefg");
        // A symbol among letters is kept, and only the length cap of 5 applies, which gives
        // "a!bcd".
        assertEquals("a!bcd", input.getText().toString());
    }

    @Test
    public void accountsTagsAndFastClicks() throws ReflectiveOperationException {
        // The eleven digits are cut out of the letters around them.
        assertEquals("13800000001", Sys.filterAccount("test13800000001demo"));
        assertEquals(Arrays.asList("1", "2", "3"), Sys.filedTags("1,2,3,6"));
        // A null tag string gives an empty list, not null.
        assertEquals(Collections.emptyList(), Sys.filedTags(null));

        Field last = Sys.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Moves the last accepted click far into the past so that the first check below is not
        // fast.
        last.setLong(null, -100000);
        assertFalse(Sys.isFastClick());
        // The first call was accepted, so a second call straight after it counts as fast.
        assertTrue(Sys.isFastClick());
        // 666 ms after the last accepted click a tap counts again.
        assertTrue(waitFor(() -> !Sys.isFastClick()));
    }

    @Test
    public void userTypesPickTheirChecksAndColour() {
        int[] colours = {R.color.nim_ddzx_student_blue_dark, R.color.nim_ddzx_lmsy_blue_dark,
                R.color.nim_ddzx_teacher_blue_dark, R.color.nim_ddzx_teacher_blue_dark};
        // Stores each utype from 1 to 4 in the kit's config. Types 1 and 2 are students, only 2
        // passes isRomaCareer, 3 is a platform teacher and 4 a school teacher; colours[utype - 1]
        // is the expected primary colour.
        for (int utype = 1; utype <= 4; utype++) {
            IMHelper.getInstance().getConfig().setUtype(utype);
            assertEquals(utype <= 2, Sys.isStudent());
            assertEquals(utype == 2, Sys.isRomaCareer());
            assertEquals(utype == 3, Sys.isPlatformTeacher());
            assertEquals(utype == 4, Sys.isSchoolTeacher());
            assertEquals(colours[utype - 1], Sys.colorPrimary());
        }
    }
}
