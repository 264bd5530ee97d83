/*
 * Occupation search: each button tap posts the keyword to COLLEGE_OCCUPATIONLIST, the same
 * endpoint as the ranking list, and a tapped row opens ThreeLibUtils.startOccupation with its id.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.beas.ItemInfo;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * 职业搜索：按关键字查职业，点开职业详情
 */
public class OccupationSearchActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("职业搜索", Constants.Net.COLLEGE_OCCUPATIONLIST, true);
    }

    @Override
    protected void onRowClick(ItemInfo item) {
        ThreeLibUtils.startOccupation(this, item.id);
    }
}
