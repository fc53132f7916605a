/*
 * Holds a status and a msg, plus a nested data bean that carries a second msg of its own.
 */
package com.melterix.zhuanbei.model;

public class Code {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
