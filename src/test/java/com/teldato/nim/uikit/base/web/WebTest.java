/*
 * Opens a titled web page through Web.open and checks the WebActivity it starts: the toolbar
 * title, and a loaded URL on the weex host that carries the given params plus a sign. It then
 * calls the page's "app" JavaScript interface the way an enrolment would and expects an
 * ActivityEvent on EventBus.
 */
package com.teldato.nim.uikit.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import net.teldato.hierophant.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WebTest extends AppTest {

    /**
     * Filled by onEvent once the test has registered with EventBus.
     */
    private final List<ActivityEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ActivityEvent event) {
        events.add(event);
    }

    @Test
    public void openShowsTheTitledPageWithItsParamsAndThePagePostsEnrolments() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("activity_detail_id", "2");
        // The path is relative; the URL check below expects it under the weex host.
        Web.open("生涯活动", "dist/myEvedetails.js", params);
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = launch(intent);
        assertEquals("生涯活动\n", texts(web.findViewById(R.id.toolbar)));
        WebView page = web.findViewById(R.id.nim_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://weex.service.example/dist/myEvedetails.js?"));
        TreeMap<String, String> query = Api.getUrlParams(url.substring(url.indexOf('?') + 1));
        assertEquals("2", query.get("activity_detail_id"));
        assertNotNull(query.get("sign"));

        // Registering only after the page has loaded means events holds just what onEnroll posts.
        EventBus.getDefault().register(this);
        ((WebActivity.AppInterface) shadowOf(page).getJavascriptInterface("app")).onEnroll(2, 2, 10);
        assertTrue(waitFor(() -> !events.isEmpty()));
        ActivityEvent event = events.get(0);
        assertEquals("expert/api/ActivityDetail/activityDetailList", event.getClassName());
        // The event carries onEnroll's three arguments in order as id, status and num, here 2, 2
        // and 10.
        assertEquals("2 2 10", event.getId() + " " + event.getStatus() + " " + event.getNum());
    }
}
