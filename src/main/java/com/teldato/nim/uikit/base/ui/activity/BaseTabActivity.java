package com.teldato.nim.uikit.base.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.common.activity.UI;

/**
 * A toolbar, a SmartTabLayout and a ViewPager of the subclass's fragments.
 * The layout holds R.id.toolbar, R.id.viewTab and R.id.viewPager.
 */
public abstract class BaseTabActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        initView();

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), getPagerItems(new FragmentPagerItems(this))));
        SmartTabLayout viewTab = findViewById(R.id.viewTab);
        viewTab.setViewPager(viewPager);
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract FragmentPagerItems getPagerItems(FragmentPagerItems pages);
}
