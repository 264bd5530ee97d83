/*
 * Major search: each button tap posts the keyword to COLLEGE_MAJORALLLIST, and a tapped row opens
 * the major's detail through ThreeLibUtils.startMajor with its id.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.beas.ItemInfo;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * 专业搜索：按关键字查专业，点开专业详情
 */
public class MajorSearchActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("专业搜索", Constants.Net.COLLEGE_MAJORALLLIST, true);
    }

    @Override
    protected void onRowClick(ItemInfo item) {
        ThreeLibUtils.startMajor(this, item.id);
    }
}
