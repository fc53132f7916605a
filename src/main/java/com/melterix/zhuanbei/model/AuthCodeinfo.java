/*
 * Reply model with a status, and data carrying authUrl and msg. Fields missing from the JSON stay
 * null.
 */
package com.melterix.zhuanbei.model;

public class AuthCodeinfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authUrl;
        private String msg;

        public String getAuthUrl() {
            return authUrl;
        }

        public String getMsg() {
            return msg;
        }
    }
}
