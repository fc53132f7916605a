package com.melterix.zhuanbei.model;

/**
 * Holds a status, a code and a data bean with an image, a name, a service name, and an sp name and
 * mobile.
 */
public class User {
    private String status;
    private String code;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The sp_ fields are distinct from name and servicename; each has its own getter.
     */
    public static class DataBean {
        private String image;
        private String name;
        private String servicename;
        private String sp_name;
        private String sp_mobile;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getServicename() {
            return servicename;
        }

        public String getSp_name() {
            return sp_name;
        }

        public String getSp_mobile() {
            return sp_mobile;
        }
    }
}
