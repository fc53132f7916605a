package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean describing one waiter entry: its id, image, service and waiter
 * names, add time, status and msg.
 */
public class WaiterDetileInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is a primitive int, so it reads 0 when never set.
         */
        private int id;
        private String image;
        private String service_name;
        private String add_time;
        private String waiter_name;
        /**
         * This inner status is separate from the outer status field; each has its own getter.
         */
        private String status;
        private String msg;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getService_name() {
            return service_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getWaiter_name() {
            return waiter_name;
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
