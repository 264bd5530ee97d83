/*
 * Article detail screen: the PASS_STRING extra is sent as "id" to ARTICLE_GETINFO through
 * initDetail, which fills the shared detail layout from the response.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import ddzx.com.three_lib.Constants;

import java.util.HashMap;

/**
 * 资讯详情，id 为 PASS_STRING
 */
public class ArticalDetailActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra(Constants.PASS_STRING));
        initDetail("资讯详情", Constants.Net.ARTICLE_GETINFO, map);
    }
}
