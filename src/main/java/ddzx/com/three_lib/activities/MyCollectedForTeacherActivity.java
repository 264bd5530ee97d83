/*
 * Teacher favourites: a single video-favourites page, so initPages hides the tab strip and only
 * the pager shows.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.fragments.FragmentCollectVideo;

/**
 * 老师的收藏：收藏的视频
 */
public class MyCollectedForTeacherActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages("我的收藏", new String[]{"视频"}, new FragmentCollectVideo());
    }
}
