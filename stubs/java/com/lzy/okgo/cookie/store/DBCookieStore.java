// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): cookie store; keeps cookies per host in memory, not in a database.
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    /**
     * The context is ignored and cookies live only in this map, so they vanish with the process,
     * unlike OkGo's store, which keeps them in a database.
     */
    public DBCookieStore(Context context) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = loadCookie(url);
        for (Cookie cookie : newCookies) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            list.add(cookie);
        }
        cookies.put(url.host(), list);
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
        }
        return list;
    }
}
