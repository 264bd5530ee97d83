// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): cache modes; only "no cache" exists here.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
