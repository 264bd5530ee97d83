package net.teldato.hierophant.utils.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.teldato.nim.uikit.base.Sys;

/**
 * Holds the Config and keeps it as JSON in the application's SharedPreferences, so it survives a
 * restart. Changes are stored only by save().
 */
public class ConfigHelper {
    private static final String KEY = "config";
    private static ConfigHelper instance;
    private Config config = new Config();

    public static synchronized ConfigHelper instance() {
        if (instance == null) {
            // Assigned before loading: loading runs Config's setters, and their listeners may
            // come back here.
            instance = new ConfigHelper();
            String json = preferences().getString(KEY, null);
            if (json != null) {
                instance.config = JSON.parseObject(json, Config.class);
            }
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return Sys.context.getApplicationContext().getSharedPreferences("hierophant_config", Context.MODE_PRIVATE);
    }

    public Config getConfig() {
        return config;
    }

    public void save() {
        preferences().edit().putString(KEY, JSON.toJSONString(config)).commit();
    }
}
