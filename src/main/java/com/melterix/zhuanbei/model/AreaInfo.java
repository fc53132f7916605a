/*
 * Reply model for an area list: a status, and message, a list of areas each with id, level, adcode
 * and name. AreaAdapter shows only the name. Fields missing from the JSON stay null or 0 when Gson
 * fills it.
 */
package com.melterix.zhuanbei.model;

import java.util.List;

public class AreaInfo {
    private String status;
    private List<MessageBean> message;

    public String getStatus() {
        return status;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private int id;
        private int level;
        private String adcode;
        private String name;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getName() {
            return name;
        }
    }
}
