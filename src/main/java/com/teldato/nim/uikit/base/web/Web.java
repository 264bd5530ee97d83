package com.teldato.nim.uikit.base.web;

import android.content.Intent;

import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.Sys;

import java.util.TreeMap;

/**
 * Opens a page under Api.getWeex() in WebActivity, its params signed like a request (time, sign,
 * token) so the page can act for the user.
 */
public class Web {

    public static void open(String title, String path) {
        open(title, path, new TreeMap<String, String>());
    }

    public static void open(String title, String path, TreeMap<String, String> params) {
        String url = Api.getWeex() + path;
        Intent intent = new Intent(Sys.context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        intent.putExtra(WebActivity.EXTRA_URL, url + "?" + Api.getParamsUrl(Api.getVerifyParams(url, params)));
        Sys.context.startActivity(intent);
    }
}
