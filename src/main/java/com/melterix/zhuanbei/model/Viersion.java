package com.melterix.zhuanbei.model;

/**
 * Holds a url and a clearCache value, both strings, with no status field.
 */
public class Viersion {
    private String url;
    private String clearCache;

    public String getUrl() {
        return url;
    }

    public String getClearCache() {
        return clearCache;
    }
}
