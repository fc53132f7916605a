/*
 * Holds a status string and a list of category entries, each giving an id and a name as strings.
 */
package com.melterix.zhuanbei.model;

import java.util.List;

public class Cataory {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category entry, read through its two getters.
     */
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
