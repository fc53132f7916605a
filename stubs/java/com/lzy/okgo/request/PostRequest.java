// Stand-in for OkGo 3's PostRequest: a form-encoded POST through okhttp3, run off the main thread,
// reporting every step to the callback on the main looper; FIRST_CACHE_THEN_REQUEST hands the reply
// kept for the same URL and params to onCacheSuccess first. Cookies are kept for the process.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostRequest<T> {
    private static final Map<String, Cookie> COOKIES = new LinkedHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                COOKIES.put(cookie.name(), cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            return new ArrayList<>(COOKIES.values());
        }
    }).build();
    /**
     * This cache lives in memory and lasts only as long as the process. OkGo keeps its cache in a
     * database that outlasts the process.
     */
    private static final Map<String, Object> CACHE = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private final Request.Builder request = new Request.Builder();
    private final StringBuilder cacheKey;
    private CacheMode cacheMode;

    public PostRequest(String url) {
        this.url = url;
        cacheKey = new StringBuilder(url);
    }

    /**
     * The tag is dropped. In OkGo a tag lets the requests that carry it be cancelled together, so
     * these requests can't be cancelled by tag.
     */
    public PostRequest<T> tag(Object tag) {
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        if (value != null) {
            request.header(key, value);
        }
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        if (value != null) {
            form.add(key, value);
            cacheKey.append('&').append(key).append('=').append(value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        final String key = cacheKey.toString();
        callback.onStart(this);
        synchronized (CACHE) {
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && CACHE.containsKey(key)) {
                deliver(callback, new Response<>((T) CACHE.get(key), null), true);
            }
        }
        CLIENT.newCall(request.url(url).post(form.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (raw.code() == 404 || raw.code() >= 500) {
                    deliver(callback, new Response<T>(null, raw), false);
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    synchronized (CACHE) {
                        CACHE.put(key, body);
                    }
                    deliver(callback, new Response<>(body, raw), true);
                } catch (Throwable e) {
                    deliver(callback, new Response<T>(null, raw), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.getRawResponse() == null && success) {
                    callback.onCacheSuccess(response);
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
