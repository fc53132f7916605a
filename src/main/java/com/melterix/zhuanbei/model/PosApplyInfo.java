package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean whose one field, isFacilitator, is kept as a string rather than a
 * boolean.
 */
public class PosApplyInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isFacilitator;

        public String getIsFacilitator() {
            return isFacilitator;
        }
    }
}
