/*
 * Major detail screen: PASS_STRING is sent as "major_id" and COLLEGE_ID as "college_id" to
 * COLLEGE_GETCOLLEGEMAJORINFO through initDetail. When COLLEGE_ID is absent, getStringExtra
 * returns null and that null is put in the map.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;

import java.util.HashMap;

/**
 * 专业详情，id 为 PASS_STRING，院校 id 为 COLLEGE_ID（可为空）
 */
public class MajorDetailActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        map.put("major_id", getIntent().getStringExtra(Constants.PASS_STRING));
        map.put("college_id", getIntent().getStringExtra(Constants.COLLEGE_ID));
        initDetail("专业详情", Constants.Net.COLLEGE_GETCOLLEGEMAJORINFO, map);
    }
}
