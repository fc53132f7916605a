package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean carrying a key, a token and a url, read as getData().getKey() and
 * so on.
 */
public class TokenAndKey {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String token;
        private String url;

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }
    }
}
