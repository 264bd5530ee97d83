/*
 * Occupation ranking list: loads COLLEGE_OCCUPATIONLIST right away with no search bar, and a
 * tapped row opens that occupation's detail through ThreeLibUtils.startOccupation with its id.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.beas.ItemInfo;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * 职业榜单：职业列表，点开职业详情
 */
public class CarrerClassesActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("职业榜单", Constants.Net.COLLEGE_OCCUPATIONLIST, false);
    }

    @Override
    protected void onRowClick(ItemInfo item) {
        ThreeLibUtils.startOccupation(this, item.id);
    }
}
