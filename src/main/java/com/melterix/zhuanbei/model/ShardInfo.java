package com.melterix.zhuanbei.model;

/**
 * Holds a status and a data bean with a webpage URL, title, description and image URL, the four
 * pieces of a shared link.
 */
public class ShardInfo {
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
         * All four values are plain strings, read with no checks.
         */
        private String webpageUrl;
        private String title;
        private String descr;
        private String imageUrl;

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescr() {
            return descr;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
