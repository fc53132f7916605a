package com.melterix.zhuanbei.model;

/**
 * Holds a status, a msg and POS device counts nested two levels deep. The counts are read as
 * getData().getData().getPos_total_num(), and likewise for the unactivated and used counts.
 */
public class PosNumberInfo {
    private String status;
    private String msg;
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * All three counts are strings, so convert them before comparing or adding.
             */
            private String pos_total_num;
            private String pos_unactivite_num;
            private String pos_use_num;

            public String getPos_total_num() {
                return pos_total_num;
            }

            public String getPos_unactivite_num() {
                return pos_unactivite_num;
            }

            public String getPos_use_num() {
                return pos_use_num;
            }
        }
    }
}
