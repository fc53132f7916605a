package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean with a token, timestamp, type, client digest, msg and two flags.
 */
public class Info {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String timestamp;
        private String type;
        private String clientDigest;
        private String msg;
        /**
         * recommend and push_show are primitive booleans, so they read false whenever they are
         * never set.
         */
        private boolean recommend;
        private boolean push_show;

        public String getToken() {
            return token;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public String getClientDigest() {
            return clientDigest;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public boolean isPush_show() {
            return push_show;
        }

        public String getMsg() {
            return msg;
        }
    }
}
