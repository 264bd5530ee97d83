package net.teldato.hierophant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.teldato.hierophant.AppTest;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The field (擅长领域) helpers: ids of the stored expert's field and their tag names from the column data. */
public class SysUtilTest extends AppTest {

    @Test
    public void tagNamesOfFieldIds() {
        // Tags 1..5 of the column data: 选课问题 性格分析 学习压力 人际沟通 情绪问题; 99 is none of them.
        assertEquals(Collections.emptyList(), SysUtil.filedTags(null));
        assertEquals(Collections.emptyList(), SysUtil.filedAllTags(""));
        // Only the first three ids count, an unknown one too.
        assertEquals(Arrays.asList("选课问题", "学习压力"), SysUtil.filedTags("1,99,3,4"));
        assertEquals(Arrays.asList("选课问题", "学习压力", "人际沟通", "情绪问题"), SysUtil.filedAllTags("1,99,3,4,5"));
        assertEquals("选课问题, 性格分析", SysUtil.fieldStrs("1,2"));
    }

    @Test
    public void idsOfTheStoredField() {
        ConfigHelper.instance().getConfig().getExpertInfo().setField("3,7,");
        assertEquals(Arrays.asList("3", "7"), SysUtil.fieldIds());
        assertTrue(SysUtil.hasField(7));
        assertFalse(SysUtil.hasField(37));
        assertEquals(Collections.emptyList(), SysUtil.fieldIds(null));
    }
}
