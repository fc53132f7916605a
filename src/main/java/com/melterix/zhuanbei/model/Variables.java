package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean wrapping one string value, read as getData().getValue().
 */
public class Variables {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
