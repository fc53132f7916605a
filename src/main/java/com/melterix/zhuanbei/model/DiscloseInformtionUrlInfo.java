package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean with a url and a msg; read the URL as getData().getUrl().
 */
public class DiscloseInformtionUrlInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String msg;

        public String getUrl() {
            return url;
        }

        public String getMsg() {
            return msg;
        }
    }
}
