package com.teldato.nim.uikit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.teldato.nim.uikit.base.Sys;

/**
 * Holds the login and IM configuration, kept as JSON in SharedPreferences so it survives a restart.
 * The first getInstance() reads it, so Sys.init must have run.
 */
public class IMHelper {

    private static final String PREFS = "nim_kit_config";
    private static final String KEY = "config";
    private static IMHelper instance;
    private IMConfig config;

    private IMHelper() {
        String json = prefs().getString(KEY, "");
        config = json.equals("") ? new IMConfig() : JSON.parseObject(json, IMConfig.class);
    }

    public static synchronized IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }

    public IMConfig getConfig() {
        return config;
    }

    public void save() {
        prefs().edit().putString(KEY, JSON.toJSONString(config)).apply();
    }

    private SharedPreferences prefs() {
        return Sys.context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
