/*
 * Followed colleges on one page; with a single fragment, initPages hides the tab strip.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.fragments.FragmentFocusCollege;

/**
 * 我的关注：关注的院校
 */
public class MyFocusActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages("我的关注", new String[]{"院校"}, new FragmentFocusCollege());
    }
}
