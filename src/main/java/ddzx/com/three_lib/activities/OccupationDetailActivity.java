/*
 * Occupation detail screen: the PASS_STRING extra is sent as "occupation_id" to
 * COLLEGE_OCCUPATIONINFO through initDetail, which fills the shared detail layout from the
 * response.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;

import java.util.HashMap;

/**
 * 职业详情，id 为 PASS_STRING
 */
public class OccupationDetailActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        map.put("occupation_id", getIntent().getStringExtra(Constants.PASS_STRING));
        initDetail("职业详情", Constants.Net.COLLEGE_OCCUPATIONINFO, map);
    }
}
