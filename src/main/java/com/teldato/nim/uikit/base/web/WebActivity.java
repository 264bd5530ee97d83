package com.teldato.nim.uikit.base.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;

import org.greenrobot.eventbus.EventBus;

/**
 * The web screen of Web.open: a toolbar with the title and the page. The page reaches the app
 * through the JavaScript object "app".
 */
public class WebActivity extends UI {

    public static final String EXTRA_TITLE = "NimData_Title";
    public static final String EXTRA_URL = "NimData_Url";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_web);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        WebView webView = findViewById(R.id.nim_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AppInterface(), "app");
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public class AppInterface {

        /**
         * The activity page reports an enrolment change: activity_detail_id, status (2 = enrolled)
         * and the new number of participants. Called on a WebView thread, posted on the main one.
         */
        @JavascriptInterface
        public void onEnroll(final int id, final int status, final int num) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ActivityEvent("expert/api/ActivityDetail/activityDetailList", id, status, num));
                }
            });
        }
    }
}
