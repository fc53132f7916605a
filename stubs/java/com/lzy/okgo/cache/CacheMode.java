// Stand-in for OkGo 3's CacheMode: the one mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    FIRST_CACHE_THEN_REQUEST
}
