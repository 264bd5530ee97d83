/*
 * Scale list loaded once from QUESTION_GETLIST. onRowClick is not overridden, so tapping a row
 * does nothing.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;

/**
 * 测试量表：量表列表
 */
public class TestMySelfActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("测试量表", Constants.Net.QUESTION_GETLIST, false);
    }
}
