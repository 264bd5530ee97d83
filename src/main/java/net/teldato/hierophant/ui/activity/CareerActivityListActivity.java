/*
 * Builds a two-tab screen on BaseTabActivity in which both tabs show TabCareerActivityFragment,
 * told apart only by the Type ordinal stored under "NimData_Type". getPagerItems adds the
 * recommended tab first, then the free tab, and returns the same collection it received.
 */
package net.teldato.hierophant.ui.activity;

import android.os.Bundle;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.base.ui.activity.BaseTabActivity;

import net.teldato.hierophant.R;
import net.teldato.hierophant.ui.fragment.TabCareerActivityFragment;

public class CareerActivityListActivity extends BaseTabActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base_tab;
    }

    @Override
    protected void initView() {
        setTitle("生涯活动");
    }

    @Override
    protected FragmentPagerItems getPagerItems(FragmentPagerItems pages) {
        Bundle recommendArgs = new Bundle();
        // The ordinal is passed, so reordering the enum constants changes which number each tab
        // receives; currently RECOMMEND is 0 and FREE is 1.
        recommendArgs.putInt("NimData_Type", Type.RECOMMEND.ordinal());
        pages.add(FragmentPagerItem.of("推荐活动", TabCareerActivityFragment.class, recommendArgs));

        Bundle freeArgs = new Bundle();
        freeArgs.putInt("NimData_Type", Type.FREE.ordinal());
        pages.add(FragmentPagerItem.of("免费活动", TabCareerActivityFragment.class, freeArgs));
        return pages;
    }

    public enum Type {
        RECOMMEND, FREE
    }

}
