/*
 * College search: with search on, initList shows the keyword bar and posts to
 * COLLEGE_GETCOLLEGELIST only on a button tap; a tapped row opens ThreeLibUtils.startCollege with
 * its id.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.beas.ItemInfo;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * 院校搜索：按关键字查院校，点开院校详情
 */
public class CollegeSearchActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("院校搜索", Constants.Net.COLLEGE_GETCOLLEGELIST, true);
    }

    @Override
    protected void onRowClick(ItemInfo item) {
        ThreeLibUtils.startCollege(this, item.id);
    }
}
