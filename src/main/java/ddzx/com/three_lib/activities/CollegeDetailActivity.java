/*
 * College detail screen: the PASS_STRING extra is sent as "college_id" to COLLEGE_GETCOLLEGEINFO
 * through initDetail, which fills the shared detail layout from the response.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;

import java.util.HashMap;

/**
 * 院校详情，id 为 PASS_STRING
 */
public class CollegeDetailActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        map.put("college_id", getIntent().getStringExtra(Constants.PASS_STRING));
        initDetail("院校详情", Constants.Net.COLLEGE_GETCOLLEGEINFO, map);
    }
}
