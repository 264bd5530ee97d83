/*
 * Student favourites: a question-and-answer page and a video page, matched to the two tab titles
 * by index, so the tab strip is shown.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.fragments.FragmentCollectActivity;
import ddzx.com.three_lib.fragments.FragmentCollectVideo;

/**
 * 学生的收藏：问答、视频两个页签
 */
public class MyCollectedActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages("我的收藏", new String[]{"问答", "视频"}, new FragmentCollectActivity(), new FragmentCollectVideo());
    }
}
